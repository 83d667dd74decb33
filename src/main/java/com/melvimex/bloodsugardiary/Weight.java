/*
 * Collects the user's weight on a number picker whose range and default follow the kilograms or
 * pounds radio choice, writes the value and its unit under "mypref", and then hands off to
 * Congrats. The unit is written twice: once on every radio change and again on Next from whichever
 * button is checked. Any later reader of "WEIGHTUNIT" therefore sees the unit that matches the
 * stored weight. Back does not leave the screen; it opens a quit dialog whose buttons end the
 * process, open the app's store page or dismiss the dialog.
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

/**
 * Asks for weight in kilograms or pounds, stores both the value and the unit in "mypref", then
 * opens Congrats.
 */
public class Weight extends AppCompatActivity {
    NumberPicker WeightPicker;
    RadioGroup radioGroupWeight;
    SharedPreferences sharedPreferences;
    /**
     * Same file name that Main4Activity uses, so the launcher and this screen share one
     * preferences store.
     */
    public static final String mypreference = "mypref";
    /**
     * Holds the picker's raw number with no conversion between units.
     */
    public static final String Weightpref = "WEIGHT";
    /**
     * Stored as 0 for kilograms and 1 for pounds. The stored weight only has meaning together
     * with this unit.
     */
    public static final String WeightUnitPref = "WEIGHTUNIT";


    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        WeightPicker = findViewById(R.id.np);
        sharedPreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        Next = findViewById(R.id.nextButton);
        radioGroupWeight = findViewById(R.id.radioUnit);
        // Starts in the pounds range, 66 to 440 with 154 preselected. This matches the unit stored
        // when no button is checked.
        WeightPicker.setWrapSelectorWheel(false);
        WeightPicker.setMinValue(66);
        WeightPicker.setMaxValue(440);
        WeightPicker.setValue(154);

        // Each switch resets the picker to that unit's default, so a value picked before a unit
        // change is lost; for example, 180 in pounds becomes 70 after choosing kilograms.
        radioGroupWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Kilograms run 30 to 200 with default 70. Pounds run 66 to 440 with default 154.
                switch (checkedId) {
                    case R.id.radioKilograms:
                        sharedPreferences.edit().putInt(WeightUnitPref, 0).commit();
                        WeightPicker.setMinValue(30);
                        WeightPicker.setMaxValue(200);
                        WeightPicker.setValue(70);

                        break;
                    case R.id.radioPounds:
                        sharedPreferences.edit().putInt(WeightUnitPref, 1).commit();
                        WeightPicker.setMinValue(66);
                        WeightPicker.setMaxValue(440);
                        WeightPicker.setValue(154);

                        break;

                }
            }
        });

        // The unit is committed before the weight, so both keys are saved by the time Congrats
        // starts. Calling finish() first means Back from Congrats does not return here.
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked the id is -1, and pounds are stored.
                if (radioGroupWeight.getCheckedRadioButtonId() == R.id.radioKilograms) {
                    sharedPreferences.edit().putInt(WeightUnitPref, 0).commit();
                } else {
                    sharedPreferences.edit().putInt(WeightUnitPref, 1).commit();
                }
                sharedPreferences.edit().putInt(Weightpref, WeightPicker.getValue()).commit();
                finish();
                startActivity(new Intent(Weight.this, Congrats.class));

            }
        });
    }

    /**
     * Back never closes the screen by itself; only the dialog's buttons act.
     */
    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }

    /**
     * Built anew on every Back press; the Builder only supplies the holo light theme, and the
     * buttons are attached afterwards with setButton.
     */
    void viewQuitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Weight.this, AlertDialog.THEME_HOLO_LIGHT)
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setTitle("Quit");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                new YesListener());
        // Builds the store link from the running package name, so it follows the app id; this
        // screen keeps running after the link opens.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate Us",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                        startActivity(i);
                    }
                });
        // Cancels through the captured outer dialog rather than the callback's argument.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.cancel();
                    }
                });

        dialog.show();
    }

    /**
     * Positive-button handler; it starts no other screen, so nothing later in the setup flow runs
     * once it fires.
     */
    class YesListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog1, int which) {
            // Ends this activity and then the whole process.
            finish();
            System.exit(0);
        }
    }

}
