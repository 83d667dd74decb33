/*
 * First onboarding screen: its next image replaces it with the Age screen, and nothing is stored.
 * Back opens a quit dialog: Yes finishes and ends the process, Rate Us opens the app's store
 * listing by package name, and No cancels the dialog.
 */
package com.melvimex.bloodsugardiary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Hello extends AppCompatActivity {
    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        Next = findViewById(R.id.nextButton);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting Age keeps this welcome screen off the back stack.
                finish();
                startActivity(new Intent(Hello.this, Age.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }

    void viewQuitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Hello.this, AlertDialog.THEME_HOLO_LIGHT)
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or a tap outside dismisses the dialog, the same as No.
        dialog.setCancelable(true);

        dialog.setTitle("Quit");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                new YesListener());
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate Us",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // ACTION_VIEW with a web address lets the system choose a handler, such as
                        // the store app or a browser.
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
            // exit(0) ends the whole process rather than only this activity, so the user leaves
            // setup entirely.
            System.exit(0);
        }
    }
}
