/*
 * Setup step reached from Age: a number picker for height whose range depends on a unit radio
 * group, inches 30 to 78 (starting at 50) or centimeters 80 to 200 (starting at 130). The unit is
 * written under "HEIGHTUNIT" as 0 for centimeters and 1 for inches, both when the radio changes
 * and again on next, and the picked value under "HEIGHT"; then the Weight screen replaces this
 * one. Back opens the shared quit dialog instead of leaving.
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
import android.widget.RadioGroup;

public class Height extends AppCompatActivity {
    NumberPicker HeightPicker;
    RadioGroup radioGroupHeight;
    SharedPreferences sharedPreferences;
    public static final String mypreference = "mypref";
    public static final String Heightpref = "HEIGHT";
    /**
     * 0 means centimeters and 1 inches; the HEIGHT number is in whichever unit this holds.
     */
    public static final String HeightUnitPref = "HEIGHTUNIT";


    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height);
        HeightPicker = findViewById(R.id.np);
        sharedPreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        Next = findViewById(R.id.nextButton);
        radioGroupHeight = findViewById(R.id.radioUnit);
        HeightPicker.setWrapSelectorWheel(false);
        // Starts in the inches range, which matches the unit stored on next when no radio is
        // checked.
        HeightPicker.setMinValue(30);
        HeightPicker.setMaxValue(78);
        HeightPicker.setValue(50);

        radioGroupHeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioCentimeters:
                        // Switching unit replaces the range and resets the value to that unit's
                        // default instead of converting, so a chosen 60 inches becomes 130 cm.
                        sharedPreferences.edit().putInt(HeightUnitPref, 0).commit();
                        HeightPicker.setMinValue(80);
                        HeightPicker.setMaxValue(200);
                        HeightPicker.setValue(130);

                        break;
                    case R.id.radioInches:
                        sharedPreferences.edit().putInt(HeightUnitPref, 1).commit();
                        HeightPicker.setMinValue(30);
                        HeightPicker.setMaxValue(78);
                        HeightPicker.setValue(50);

                        break;

                }
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the unit again covers the case where the listener never fired; with no
                // radio checked the id is -1, so 1 (inches) is stored, matching the picker's
                // starting range.
                if (radioGroupHeight.getCheckedRadioButtonId() == R.id.radioCentimeters) {
                    sharedPreferences.edit().putInt(HeightUnitPref, 0).commit();
                } else {
                    sharedPreferences.edit().putInt(HeightUnitPref, 1).commit();
                }
                // Stored as the raw picker number in the selected unit, e.g. 170 for centimeters
                // or 67 for inches, with no conversion.
                sharedPreferences.edit().putInt(Heightpref, HeightPicker.getValue()).commit();
                // Finishing first keeps this step off the back stack.
                finish();
                startActivity(new Intent(Height.this, Weight.class));

            }
        });
    }

    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }

    void viewQuitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Height.this, AlertDialog.THEME_HOLO_LIGHT)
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
                        // The store address is built from the installed package name.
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
            // Ends the process after finishing this screen, so the user leaves setup entirely.
            System.exit(0);
        }
    }

}
