/*
 * Drives the week and Main2Activity screens under Robolectric and inspects their GraphView series.
 * Readings are seeded through DatabaseHandler before each activity is set up. The tests check the
 * plotted MG/DL values on each tab, the value shown when a point is tapped, the tab buttons'
 * backgrounds, which graph is visible and how many ad requests are logged.
 */
package com.melvimex.bloodsugardiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GraphsTest {

    /**
     * Checks only the middle series, the MG/DL values, to within 0.001.
     */
    private static void assertSeries(GraphView graph, double lowest, double highest) {
        // week adds pulse, MG/DL and Mmol/L in that order.
        List<Series> series = graph.getSeries();
        assertEquals(3, series.size());
        assertEquals(lowest, series.get(1).getLowestValueY(), 0.001);
        assertEquals(highest, series.get(1).getHighestValueY(), 0.001);
    }

    /** Shows which graph is visible and which button is highlighted, after a tap on button. */
    private static void assertTab(week screen, int button, int graph) {
        screen.findViewById(button).performClick();
        // The tapped button must carry the buttond background and every other button the
        // buttongrey one; only the matching graph is VISIBLE and the other two are GONE.
        for (int[] tab : new int[][]{{R.id.day, R.id.graph}, {R.id.month, R.id.graphMonth},
                {R.id.year, R.id.graphYear}}) {
            Button b = screen.findViewById(tab[0]);
            assertEquals(tab[0] == button ? R.drawable.buttond : R.drawable.buttongrey,
                    shadowOf(b.getBackground()).getCreatedFromResId());
            assertEquals(tab[1] == graph ? View.VISIBLE : View.GONE,
                    screen.findViewById(tab[1]).getVisibility());
        }
    }

    @Test
    public void weekPlotsTodaysReadingsAndShowsOneGraphPerButton() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        String now = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date());
        // Readings saved under another locale don't parse here, and are left out of every graph.
        String korean = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.KOREA).format(new Date());
        // Korean-format rows sit both before and after the two current ones, so the test shows
        // they are skipped wherever they fall in the table.
        db.addBP(new BloodPressure("90", "200", "9.0", korean));
        db.addBP(new BloodPressure("70", "100", "5.5", now));
        db.addBP(new BloodPressure("80", "140", "7.7", now));
        db.addBP(new BloodPressure("90", "200", "9.0", korean));
        week screen = Robolectric.setupActivity(week.class);

        GraphView day = screen.findViewById(R.id.graph);
        // The day graph plots each reading, 100 and 140. The month and year graphs each hold the
        // single value 120, which is the mean of those two.
        assertSeries(day, 100, 140);
        assertSeries((GraphView) screen.findViewById(R.id.graphMonth), 120, 120);
        assertSeries((GraphView) screen.findViewById(R.id.graphYear), 120, 120);

        // A tap on the 140 point, where GraphView drew it, shows its value.
        day.layout(0, 0, 400, 400);
        // Drawing once lays out the content area that the touch coordinates below depend on.
        day.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        double minute = day.getSeries().get(1).getLowestValueX();
        // The x axis spans the 1440 minutes of a day, and the y axis runs from 0 to 250 with y
        // growing downward. The point therefore sits at its minute's fraction of the width and at
        // 1 − 140/250 = 0.44 of the height.
        float x = (float) (day.getGraphContentLeft() + minute / 1440 * day.getGraphContentWidth());
        float y = (float) (day.getGraphContentTop() + (1 - 140.0 / 250) * day.getGraphContentHeight());
        long t = SystemClock.uptimeMillis();
        // A down and then an up at the same spot, 50 ms apart, make the tap.
        day.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        day.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Systolic: 140", ShadowToast.getTextOfLatestToast());

        assertTab(screen, R.id.month, R.id.graphMonth);
        assertTab(screen, R.id.year, R.id.graphYear);
        assertTab(screen, R.id.day, R.id.graph);
    }

    @Test
    public void weekRequestsTheBannerAndTheInterstitial() {
        week screen = Robolectric.setupActivity(week.class);
        // The banner's unit id must match the string resource. Counting the "Starting ad request."
        // lines under the Ads tag expects one request for the banner and one for the interstitial.
        assertEquals(screen.getString(R.string.banner),
                ((AdView) screen.findViewById(R.id.adView)).getAdUnitId());
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.equals("Starting ad request.")) {
                requests++;
            }
        }
        assertEquals(2, requests);
    }

    @Test
    public void main2PlotsFourGeneratedDaysFromToday() {
        // Times are taken before the activity starts, and the one-minute tolerance below absorbs
        // the gap.
        Calendar days = Calendar.getInstance();
        long today = days.getTimeInMillis();
        days.add(Calendar.DAY_OF_MONTH, 3);
        Main2Activity screen = Robolectric.setupActivity(Main2Activity.class);
        Series series = ((GraphView) screen.findViewById(R.id.graph)).getSeries().get(0);
        int points = 0;
        // Counts every point by iterating x from 0 up to the largest double.
        for (Iterator<?> values = series.getValues(0, Double.MAX_VALUE); values.hasNext(); values.next()) {
            points++;
        }
        assertEquals(4, points);
        assertEquals(today, series.getLowestValueX(), 60000);
        assertEquals(days.getTimeInMillis(), series.getHighestValueX(), 60000);
        // Each generated value lies between 65 and 79 inclusive.
        assertTrue(series.getLowestValueY() >= 65 && series.getHighestValueY() <= 79);
    }
}
