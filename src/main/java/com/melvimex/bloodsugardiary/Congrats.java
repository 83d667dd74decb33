/*
 * Final onboarding screen: on creation it stores "firstrun" as false in the "mypref" preferences,
 * and its next image replaces it with Main4Activity. Back opens the same quit dialog as the other
 * steps: Yes ends the process, Rate Us opens the store listing and No closes the dialog.
 */
package com.melvimex.bloodsugardiary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Congrats extends AppCompatActivity {
    ImageView Next;
    SharedPreferences sharedPreferences;
    public static final String mypreference = "mypref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);
        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Written in onCreate, not on tap, so merely reaching this screen marks setup as done,
        // even if the user quits here; commit blocks until it is stored.
        sharedPreferences.edit().putBoolean("firstrun", false).commit();
        Next = findViewById(R.id.nextButton);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the next activity keeps this screen off the back
                // stack.
                finish();
                startActivity(new Intent(Congrats.this, Main4Activity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }

    void viewQuitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Congrats.this, AlertDialog.THEME_HOLO_LIGHT)
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setTitle("Quit");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                new YesListener());
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate Us",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The store address uses the installed package name.
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                        startActivity(i);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.cancel();
                    }
                });

        dialog.show();
    }

    class YesListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog1, int which) {
            finish();
            // System.exit(0) stops the process, so nothing in the task survives the Yes choice.
            System.exit(0);
        }
    }
}
