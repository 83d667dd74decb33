/*
 * Exercises DatabaseHandler under Robolectric: adding, counting, reading by id, updating and
 * deleting readings, plus the per-day and per-month averages over a list of readings. An average
 * comes back as a BloodPressure whose fields are decimal strings, so the tests compare text such
 * as "76.0".
 */
package com.melvimex.bloodsugardiary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storesReadsUpdatesDeletesAndAveragesReadings() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addBP(new BloodPressure("72", "120", "6.7", "01/03/2026 08:15 AM"));
        db.addBP(new BloodPressure("80", "140", "7.7", "01/03/2026 09:15 PM"));
        assertEquals(2, db.getLogCount());

        List<BloodPressure> logs = db.GetAllBpLogs();
        // Assumes GetAllBpLogs returns readings in the order they were added, so index 0 is the
        // 08:15 AM one.
        BloodPressure first = db.GetBP(logs.get(0).GetId());
        assertEquals("72", first.GetHeartrate());
        assertEquals("120", first.GetSystolic());
        assertEquals("6.7", first.Getdiastolic());
        assertEquals("01/03/2026 08:15 AM", first.GetDateTime());

        Date day = new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2026");
        BloodPressure average = db.GetAverageDay(logs, day);
        // Each field is the mean of both readings: (72+80)/2 = 76.0, (120+140)/2 = 130.0 and
        // (6.7+7.7)/2 = 7.2.
        assertEquals("76.0", average.GetHeartrate());
        assertEquals("130.0", average.GetSystolic());
        assertEquals("7.2", average.Getdiastolic());
        assertEquals("130.0", db.GetAverageMonth(logs, day).GetSystolic());

        first.SetSystolic("125");
        // The update reports one changed row as 1.
        assertEquals(1, db.updateBloodpressure(first));
        assertEquals("125", db.GetBP(first.GetId()).GetSystolic());

        db.deleteBloodpressure(first);
        assertEquals(1, db.getLogCount());
        assertEquals("140", db.GetAllBpLogs().get(0).GetSystolic());
    }

    @Test
    public void averagesTakeOnlyTheSameDayOrMonthAndTheReadingsWithAPulse() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        List<BloodPressure> logs = Arrays.asList(
                new BloodPressure("72", "100", "5.0", "01/03/2026 08:00 AM"),
                new BloodPressure("", "120", "6.0", "01/03/2026 09:00 PM"),
                // Saved under a Korean locale, so it doesn't parse and is left out.
                new BloodPressure("99", "999", "99.0", "01/03/2026 09:00 오후"),
                // The same weekday a week later, and the same month a year earlier.
                new BloodPressure("90", "200", "9.0", "08/03/2026 08:00 AM"),
                new BloodPressure("60", "300", "12.0", "01/03/2025 08:00 AM"));
        Date date = new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2026");

        // Only the first two readings count here. Systolic is (100+120)/2 = 110.0, and the reading
        // with an empty pulse is skipped for pulse alone, which leaves 72.0.
        BloodPressure day = db.GetAverageDay(logs, date);
        assertEquals("110.0", day.GetSystolic());
        assertEquals("5.5", day.Getdiastolic());
        assertEquals("72.0", day.GetHeartrate());

        // The month also takes the week-later reading: systolic is (100+120+200)/3 = 140.0 and
        // pulse is (72+90)/2 = 81.0.
        BloodPressure month = db.GetAverageMonth(logs, date);
        assertEquals("140.0", month.GetSystolic());
        assertEquals("81.0", month.GetHeartrate());
    }
}
