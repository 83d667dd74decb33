/*
 * Shows a number picker for the user's age (0 to 100, starting at 36) and, when the next image is
 * tapped, saves the chosen value as an int under "AGE" in the private "mypref" preferences, then
 * replaces itself with the Height screen. Pressing back does not leave the step; it opens a quit
 * dialog whose Yes ends the whole process, whose Rate Us opens the app's store listing and whose
 * No closes the dialog.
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
import android.widget.NumberPicker;

public class Age extends AppCompatActivity {
    NumberPicker AgePicker;
    ImageView Next;
    SharedPreferences sharedPreferences;
    public static final String mypreference = "mypref";
    /**
     * Key under which the picked age is stored in the "mypref" file.
     */
    public static final String Agepref = "AGE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        sharedPreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        AgePicker = findViewById(R.id.np);
        Next = findViewById(R.id.nextButton);
        AgePicker.setMinValue(0);
        AgePicker.setMaxValue(100);
        AgePicker.setValue(36);
        // With wrapping off, scrolling stops at 0 and 100 instead of jumping from one end to the
        // other.
        AgePicker.setWrapSelectorWheel(false);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the age is stored before this screen closes and
                // the next one starts.
                sharedPreferences.edit().putInt(Agepref, AgePicker.getValue()).commit();
                // Finishing first removes this screen from the back stack, so back on the next
                // screen never returns here.
                finish();
                startActivity(new Intent(Age.this, Height.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }

    void viewQuitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Age.this, AlertDialog.THEME_HOLO_LIGHT)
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
                        // The store address is built from the running package name, so it follows
                        // whatever id the app is installed under.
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
            // exit(0) ends the process after finishing, so no activity below this one in the task
            // is resumed.
            System.exit(0);
        }
    }
}
