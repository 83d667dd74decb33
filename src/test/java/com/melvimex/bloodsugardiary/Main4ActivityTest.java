/*
 * Checks the launcher Main4Activity. With no setup done, it finishes and opens Hello. After
 * Congrats has run, it saves readings from the three fields, refuses a reading that lacks either
 * sugar value, lists what was saved and opens the week screen. Robolectric gives each test fresh
 * preferences and storage, so firstRunStartsTheSetupFlow sees the flag unset.
 */
package com.melvimex.bloodsugardiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {

    /** Goes through Congrats, which clears "firstrun", then starts the launcher. */
    private static Main4Activity afterSetup() {
        Robolectric.setupActivity(Congrats.class);
        Main4Activity main = Robolectric.setupActivity(Main4Activity.class);
        assertFalse(main.isFinishing());
        return main;
    }

    /**
     * Fills the fields and taps Save; passing "" leaves that field empty.
     */
    private static void save(Main4Activity main, String mgdl, String mmol, String pulse) {
        ((EditText) main.findViewById(R.id.mgdl)).setText(mgdl);
        ((EditText) main.findViewById(R.id.mmol)).setText(mmol);
        ((EditText) main.findViewById(R.id.pulse)).setText(pulse);
        main.findViewById(R.id.save).performClick();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunStartsTheSetupFlow() {
        Main4Activity main = Robolectric.setupActivity(Main4Activity.class);
        assertTrue(main.isFinishing());
        assertEquals(Hello.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedReadingsAreStoredAndListed() {
        Main4Activity main = afterSetup();
        save(main, "120", "6.7", "72");
        save(main, "140", "7.8", "");

        // A second handler reads the same database the screen wrote to.
        List<BloodPressure> logs = new DatabaseHandler(main).GetAllBpLogs();
        assertEquals(2, logs.size());
        assertEquals("120", logs.get(0).GetSystolic());
        assertEquals("6.7", logs.get(0).Getdiastolic());
        assertEquals("72", logs.get(0).GetHeartrate());
        assertEquals("", logs.get(1).GetHeartrate());
        // The stamp has a two-digit day, month, hour and minute, a four-digit year and an AM or PM
        // marker, matching the pattern the screen formats with.
        assertTrue(logs.get(1).GetDateTime().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d (AM|PM)"));
        assertEquals("", ((EditText) main.findViewById(R.id.mgdl)).getText().toString());

        ListView list = main.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Each row view is built straight from the adapter with no recycled view.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // A parsable stamp is split on the card: the first 10 characters form the date and the
        // text after the space forms the time.
        assertEquals(logs.get(1).GetDateTime().substring(0, 10), text(second, R.id.date));
        assertEquals(logs.get(1).GetDateTime().substring(11), text(second, R.id.time));
        assertEquals("120 MG/DL", text(first, R.id.sys));
        assertEquals("6.7 Mmol/L", text(first, R.id.dia));
        assertEquals("72 BPM", text(first, R.id.pul));
        // A reading with no pulse shows "-" instead of a BPM value.
        assertEquals("-", text(second, R.id.pul));

        // A reading saved under another locale is listed with its date as stored.
        new DatabaseHandler(main).addBP(new BloodPressure("", "130", "7.2", "01/03/2026 08:00 오후"));
        // The list only refreshes on Save, so a second save makes the directly added row appear,
        // at index 2.
        save(main, "150", "8.3", "");
        // An unparsable stamp is not split; the whole stored text lands in the date field.
        assertEquals("01/03/2026 08:00 오후", text(list.getAdapter().getView(2, null, list), R.id.date));
    }

    @Test
    public void emptySugarIsRefused() {
        Main4Activity main = afterSetup();
        // An empty sugar field in either position blocks the save, even when a pulse is present.
        save(main, "", "6.7", "72");
        save(main, "120", "", "72");
        assertEquals(0, new DatabaseHandler(main).getLogCount());
        assertEquals("Enter your blood sugar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void graphsButtonOpensWeek() {
        Main4Activity main = afterSetup();
        main.findViewById(R.id.graphs).performClick();
        assertEquals(week.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
