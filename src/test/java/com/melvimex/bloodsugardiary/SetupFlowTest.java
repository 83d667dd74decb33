/*
 * Walks the setup screens Hello, Age, Height, Weight and Congrats in order. Each Next tap must
 * finish the screen, open the next one and leave its value in "mypref". Picker ranges are checked
 * after each unit change, and Congrats is shown to clear "firstrun" as soon as it is created. A
 * second test checks that Back on every setup screen opens the quit dialog, and that Rate Us opens
 * the store page without closing the screen.
 */
package com.melvimex.bloodsugardiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {
    /**
     * Reads the same "mypref" file the screens write, through the test application.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("mypref", Context.MODE_PRIVATE);

    /** Taps Next and returns the name of the screen it opens; the screen finishes itself. */
    private static String next(Activity screen) {
        screen.findViewById(R.id.nextButton).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertRange(NumberPicker picker, int min, int max, int value) {
        assertEquals(min, picker.getMinValue());
        assertEquals(max, picker.getMaxValue());
        assertEquals(value, picker.getValue());
    }

    @Test
    public void eachScreenStoresItsValueAndOpensTheNext() {
        assertEquals(Age.class.getName(), next(Robolectric.setupActivity(Hello.class)));

        assertEquals(Height.class.getName(), next(Robolectric.setupActivity(Age.class)));
        // Age stores 36 with its picker left untouched.
        assertEquals(36, prefs.getInt("AGE", -1));

        Height height = Robolectric.setupActivity(Height.class);
        NumberPicker heightPicker = height.findViewById(R.id.np);
        // Clicking a radio button checks it, which fires the group's listener that resets the
        // picker.
        height.findViewById(R.id.radioCentimeters).performClick();
        assertRange(heightPicker, 80, 200, 130);
        height.findViewById(R.id.radioInches).performClick();
        assertRange(heightPicker, 30, 78, 50);
        height.findViewById(R.id.radioCentimeters).performClick();
        // The test switches back to centimetres before choosing 175, so HEIGHTUNIT ends up 0.
        heightPicker.setValue(175);
        assertEquals(Weight.class.getName(), next(height));
        assertEquals(175, prefs.getInt("HEIGHT", -1));
        assertEquals(0, prefs.getInt("HEIGHTUNIT", -1));

        Weight weight = Robolectric.setupActivity(Weight.class);
        NumberPicker weightPicker = weight.findViewById(R.id.np);
        weight.findViewById(R.id.radioKilograms).performClick();
        assertRange(weightPicker, 30, 200, 70);
        weight.findViewById(R.id.radioPounds).performClick();
        assertRange(weightPicker, 66, 440, 154);
        // 180 lies within the pounds range of 66 to 440, and pounds stay checked, so WEIGHTUNIT is
        // 1.
        weightPicker.setValue(180);
        assertEquals(Congrats.class.getName(), next(weight));
        assertEquals(180, prefs.getInt("WEIGHT", -1));
        assertEquals(1, prefs.getInt("WEIGHTUNIT", -1));

        Congrats congrats = Robolectric.setupActivity(Congrats.class);
        // Set up alone, without a Next tap, Congrats has already cleared the flag.
        assertFalse(prefs.getBoolean("firstrun", true));
        assertEquals(Main4Activity.class.getName(), next(congrats));
    }

    @Test
    public void backShowsQuitDialogWhoseRateUsOpensTheStorePage() {
        for (Class<? extends Activity> screen : Arrays.asList(Hello.class, Age.class, Height.class,
                Weight.class, Congrats.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Runs the work posted to the main thread, so the button's handler has started the
            // store activity before the test reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The link ends in the app's own package name.
            assertEquals("https://play.google.com/store/apps/details?id=com.melvimex.bloodsugardiary",
                    store.getDataString());
            // Rate Us leaves the screen open, unlike Yes.
            assertFalse(activity.isFinishing());
        }
    }
}
