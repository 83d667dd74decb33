/*
 * Shows three line charts of the entries returned by DatabaseHandler.GetAllBpLogs: one for today,
 * one for the current month and one for the current year, with buttons that pick which chart is
 * visible. onCreate binds the views and builds every chart once. Each builder re-reads the whole
 * log list and parses each entry's date-time string with the pattern "dd/MM/yyyy hh:mm aa". It
 * keeps only entries in its period and appends systolic, diastolic and, when present, heart-rate
 * values to three coloured series. The day chart plots raw readings at minute-of-day positions,
 * while the month and year charts plot aggregates from DatabaseHandler at day-of-month and month
 * positions.
 */
package com.melvimex.bloodsugardiary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Within this class the charts are built only from onCreate, so entries stored while this activity
 * stays open appear only after it is created again.
 */
public class week extends AppCompatActivity {
    AdRequest adRequest;
    GraphView graph;
    GraphView graphMonth;
    GraphView graphYear;
    Button btnAll;
    Button btnDay;
    Button btnMonth;
    Button btnYear;
    private DatabaseHandler db;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week);

        // The banner and the interstitial share one AdRequest; the interstitial's unit id comes
        // from the string resource R.string.inter.
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        mInterstitialAd.loadAd(adRequest);

        // The three GraphView fields must be bound before the SetGraph calls below, because those
        // methods dereference them directly.
        graph = findViewById(R.id.graph);
        graphMonth=findViewById(R.id.graphMonth);
        graphYear=findViewById(R.id.graphYear);
        db = new DatabaseHandler(this);
        btnAll=findViewById(R.id.all);
        // btnAll is hidden and gets no listener here, yet every other button's click still resets
        // its background to grey.
        btnAll.setVisibility(View.GONE);
        btnDay=findViewById(R.id.day);btnMonth=findViewById(R.id.month);btnYear=findViewById(R.id.year);
        // Each of the three listeners follows one pattern: mark its own button with the buttond
        // drawable, grey out the other three, show its graph and hide the other two, so after any
        // click exactly one chart is visible.
        btnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDay.setBackgroundResource(R.drawable.buttond);
                btnMonth.setBackgroundResource(R.drawable.buttongrey);
                btnYear.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);

                graph.setVisibility(View.VISIBLE);
                graphMonth.setVisibility(View.GONE);
                graphYear.setVisibility(View.GONE);

            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMonth.setBackgroundResource(R.drawable.buttond);
                btnDay.setBackgroundResource(R.drawable.buttongrey);
                btnYear.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);

                graphMonth.setVisibility(View.VISIBLE);
                graph.setVisibility(View.GONE);
                graphYear.setVisibility(View.GONE);

            }
        });
        btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnYear.setBackgroundResource(R.drawable.buttond);
                btnDay.setBackgroundResource(R.drawable.buttongrey);
                btnMonth.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);

                graphYear.setVisibility(View.VISIBLE);
                graphMonth.setVisibility(View.GONE);
                graph.setVisibility(View.GONE);

            }
        });

        // Each builder queries the database on its own, so the log list is read three times during
        // onCreate; their order does not matter because each writes only to its own GraphView.
        SetGraphDay();
        SetGraphYear();
        SetMonthGraph();
        // The legend text is each series' title, so the red systolic line is labelled "MG/DL" and
        // the yellow diastolic line "Mmol/L".
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphMonth.getLegendRenderer().setVisible(true);
        graphMonth.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphYear.getLegendRenderer().setVisible(true);
        graphYear.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

    }

    /**
     * Each SetGraph method declares a local bpLogs that hides this field, so the plotted entries
     * come from those locals.
     */
    private List<BloodPressure> bpLogs = new ArrayList<BloodPressure>();
    public void SetMonthGraph() {

        // The x axis holds day-of-month values from Date.getDate (1 to 31); manual bounds keep it
        // fixed at 0..31 whichever days have data.
        graphMonth.getViewport().setMinX(0);
        graphMonth.getViewport().setMaxX(31);
        graphMonth.getViewport().setXAxisBoundsManual(true);

        // set manual Y bounds
        graphMonth.getViewport().setMinY(0);
        // Y is fixed at 0..250 on all three charts, so a reading above 250 falls outside the
        // visible range.
        graphMonth.getViewport().setMaxY(250);
        graphMonth.getViewport().setYAxisBoundsManual(true);

        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphMonth);
        staticLabelsFormatter.setHorizontalLabels(new String[] {"1", "4","7", "11","14", "18", "21","25","28", "31"});
        graphMonth.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

        graphMonth.getGridLabelRenderer().setHorizontalAxisTitle("Days");

        graphMonth.getGridLabelRenderer().setHumanRounding(false);
        graphMonth.getGridLabelRenderer().setNumHorizontalLabels(11);
        graphMonth.getGridLabelRenderer().setHighlightZeroLines(false);

        // This local DatabaseHandler hides the db field; the full list is read here and narrowed
        // to the current month in the loop below.
        DatabaseHandler db = new DatabaseHandler(this);
        /**
         * READ ALL
         */
        Log.d("Reading: ", "Reading all contacts..");
        List<BloodPressure> bpLogs = db.GetAllBpLogs();
        // series carries systolic values in red and series2 diastolic values in yellow, whatever
        // their titles say; series3 carries heart rate in green.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
        series.setTitle("MG/DL");
        series.setColor(Color.argb(255, 255, 0, 0));
        series.setDrawDataPoints(true);
        series.setThickness(4);
        LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>();
        series2.setTitle("Mmol/L");
        series2.setDrawDataPoints(true);
        series2.setColor(Color.argb(255, 255, 255, 0));
        series2.setThickness(4);
        LineGraphSeries<DataPoint> series3 = new LineGraphSeries<DataPoint>();
        series3.setTitle("Pulse");
        series3.setDrawDataPoints(true);
        series3.setColor(Color.argb(255, 0, 255, 0));
        series3.setThickness(4);

        // The toast casts y to int, which truncates, so an averaged value of 121.6 is shown as
        // 121.
        series.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Systolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series2.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Diastolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series3.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Pulse: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });

        // hh is the 1-12 hour and aa the AM/PM marker, so "02:30 PM" parses to hour 14. A string
        // that does not fit the pattern throws ParseException, and the continue below skips that
        // entry. Parsing uses the default time zone, the same one Calendar.getInstance uses in the
        // isDateIn checks.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date d = null;
        // appendData with scrollToEnd true and a cap of 100 keeps only the newest 100 points per
        // series. GraphView also requires each appended x to be no smaller than the previous one,
        // so the order of bpLogs decides whether the x values stay non-decreasing.
        for (BloodPressure cn : bpLogs) {
            Log.d("Blood Pressure: ",
                    "Id: " + cn.GetDateTime() + " ,Heartrate: " + cn.GetHeartrate() + " ,Systolic: "
                            + cn.GetSystolic() + "Diastolic: " + cn.Getdiastolic() + "Date Time:" + cn.GetDateTime());
            try {
                d = sdf.parse(cn.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            if (isDateInCurrentMonth(d)) {
                // The plotted value is the average of all logs of that day, not this entry's own
                // reading, so a day with three entries gets three identical points at the same x.
                BloodPressure b = db.GetAverageDay(bpLogs, d);
                // Pulse is optional: an entry with an empty heartrate adds no pulse point, and the
                // plotted pulse is the average of that day's readings that have one.
                if (!cn.GetHeartrate().equals(""))
                    series3.appendData(new DataPoint(d.getDate(), Double.parseDouble(b.GetHeartrate())), true, 100);
                series.appendData(new DataPoint(d.getDate(), Double.parseDouble(b.GetSystolic())), true, 100);
                series2.appendData(new DataPoint(d.getDate(), Double.parseDouble(b.Getdiastolic())), true, 100);
            }
        }
        // Pulse is added first, so systolic and diastolic are drawn over it and follow it in the
        // legend.
        graphMonth.addSeries(series3);
        graphMonth.addSeries(series);
        graphMonth.addSeries(series2);
    }
    /**
     * Creating the Graph

     */
    public void SetGraphYear() {

        // set manual x bounds to have nice steps
        graphYear.getViewport().setMinX(0);
        // x takes Date.getMonth values, 0 for January to 11 for December, so the plotted month is
        // zero-based while the labels below are one-based.
        graphYear.getViewport().setMaxX(11);
        graphYear.getViewport().setXAxisBoundsManual(true);

        // set manual Y bounds
        graphYear.getViewport().setMinY(0);
        graphYear.getViewport().setMaxY(250);
        graphYear.getViewport().setYAxisBoundsManual(true);

        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphYear);
        // With human rounding off, four labels over 0..11 sit at about 0, 3.7, 7.3 and 11, shown
        // as "1", "5", "9" and "12".
        staticLabelsFormatter.setHorizontalLabels(new String[] {"1", "5","9", "12"});
        graphYear.getGridLabelRenderer().setHumanRounding(false);
        graphYear.getGridLabelRenderer().setNumHorizontalLabels(4);
        graphYear.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);



        graphYear.getGridLabelRenderer().setHorizontalAxisTitle("Months");

        DatabaseHandler db = new DatabaseHandler(this);
        /**
         * READ ALL
         */

        List<BloodPressure> bpLogs = db.GetAllBpLogs();
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
        series.setTitle("MG/DL");
        series.setColor(Color.argb(255, 255, 0, 0));
        series.setDrawDataPoints(true);
        series.setThickness(4);
        LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>();
        series2.setTitle("Mmol/L");
        series2.setDrawDataPoints(true);
        series2.setColor(Color.argb(255, 255, 255, 0));
        series2.setThickness(4);
        LineGraphSeries<DataPoint> series3 = new LineGraphSeries<DataPoint>();
        series3.setTitle("Pulse");
        series3.setDrawDataPoints(true);
        series3.setColor(Color.argb(255, 0, 255, 0));
        series3.setThickness(4);

        series.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Systolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series2.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Diastolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series3.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Pulse: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date d = null;
        for (BloodPressure cn : bpLogs) {
            Log.d("Blood Pressure: ", "Id: " + cn.GetDateTime() + " ,Heartrate: " + cn.GetHeartrate() + " ,Systolic: " + cn.GetSystolic() + "Diastolic: " + cn.Getdiastolic() + "Date Time:" + cn.GetDateTime());
            try {
                d = sdf.parse(cn.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }


            // month is read before the year filter, but entries from other years are skipped, so
            // March of another year never shares x = 2 with this year's March.
            int month = d.getMonth();
            if (isDateInCurrentYear(d)) {
                // As in the month chart, the y values come from b, the aggregate GetAverageMonth
                // returns for this entry's date, not from cn, so every entry of one month adds a
                // point at the same x; cn still decides whether a pulse point is added.
                BloodPressure b = db.GetAverageMonth(bpLogs, d);
                if (!cn.GetHeartrate().equals(""))
                    series3.appendData(new DataPoint(month, Double.parseDouble(b.GetHeartrate())), true, 100);
                series.appendData(new DataPoint(month, Double.parseDouble(b.GetSystolic())), true, 100);
                series2.appendData(new DataPoint(month, Double.parseDouble(b.Getdiastolic())), true, 100);
            }
        }
        graphYear.addSeries(series3);
        graphYear.addSeries(series);
        graphYear.addSeries(series2);
    }
    /**
     * Creating the Graph

     */
    public void SetGraphDay() {

        // Create the Label formatter
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        // Five labels across 0..1440 land at 0, 360, 720, 1080 and 1440 minutes: midnight, 6 a.m.,
        // noon, 6 p.m. and the next midnight.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"12 a.m", "6 a.m","12 p.m", "6 p.m","12 a.m"});

        graph.getViewport().setMinX(0);
        // x is the minute of the day, 0 to 1439 for real readings, so the axis ends one minute
        // past the latest possible reading.
        graph.getViewport().setMaxX(1440);
        graph.getViewport().setXAxisBoundsManual(true);

        // set manual Y bounds
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(250);
        graph.getViewport().setYAxisBoundsManual(true);

        //Graph Options
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        graph.getGridLabelRenderer().setNumHorizontalLabels(5);
        graph.getGridLabelRenderer().setHumanRounding(false);
        graph.getGridLabelRenderer().setHorizontalAxisTitle("Hours");



        DatabaseHandler db = new DatabaseHandler(this);
        /**
         * READ ALL
         */

        List<BloodPressure> bpLogs = db.GetAllBpLogs();
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
        series.setTitle("MG/DL");
        series.setColor(Color.argb(255, 255, 0, 0));
        series.setDrawDataPoints(true);
        series.setThickness(4);
        LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>();
        series2.setTitle("Mmol/L");
        series2.setDrawDataPoints(true);
        series2.setColor(Color.argb(255, 255, 255, 0));
        series2.setThickness(4);
        LineGraphSeries<DataPoint> series3 = new LineGraphSeries<DataPoint>();
        series3.setTitle("Pulse");
        series3.setDrawDataPoints(true);
        series3.setColor(Color.argb(255, 0, 255, 0));
        series3.setThickness(4);

        series.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Systolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series2.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Diastolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        series3.setOnDataPointTapListener(new OnDataPointTapListener() {

            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {


                Toast.makeText(week.this, "Pulse: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date d = null;
        // The starting 1 is never plotted, because minuteOfDay is reassigned after every
        // successful parse and a failed parse skips the entry.
        int minuteOfDay=1;
        for (BloodPressure cn : bpLogs) {
            Log.d("Blood Pressure: ", "Id: " + cn.GetDateTime() + " ,Heartrate: " + cn.GetHeartrate() + " ,Systolic: " + cn.GetSystolic() + "Diastolic: " + cn.Getdiastolic() + "Date Time:" + cn.GetDateTime());
            try {
                d = sdf.parse(cn.GetDateTime());
                // minutes since midnight
                int minutes=d.getMinutes();
                int hours=d.getHours();
                // For example, 06:45 AM gives hours 6 and minutes 45, so minuteOfDay = 6*60+45 =
                // 405.
                minuteOfDay=minutes+(hours*60);

            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }


            // Unlike the month and year charts, this one plots cn's own readings, one point per
            // entry, so two entries logged in the same minute give two points at the same x.
            if (isDateInCurrentDay(d))
            {

                if (!cn.GetHeartrate().equals(""))
                    series3.appendData(new DataPoint(minuteOfDay, Double.parseDouble(cn.GetHeartrate())), true, 100);
                // A non-numeric systolic or diastolic string makes Double.parseDouble throw
                // NumberFormatException, which is not caught in this method.
                series.appendData(new DataPoint(minuteOfDay, Double.parseDouble(cn.GetSystolic())), true, 100);
                series2.appendData(new DataPoint(minuteOfDay, Double.parseDouble(cn.Getdiastolic())), true, 100);
            }
        }


        graph.addSeries(series3);
        graph.addSeries(series);
        graph.addSeries(series2);
    }

    /**
     * True when the date falls on today, judged by matching week of year, day of year and year in
     * the default calendar.
     */
    public static boolean isDateInCurrentDay(Date date) {
        Calendar now = Calendar.getInstance();
        int cWeek = now.get(Calendar.WEEK_OF_YEAR);
        int cDay = now.get(Calendar.DAY_OF_YEAR);
        int cYear = now.get(Calendar.YEAR);

        Calendar specifiedDate = Calendar.getInstance();
        specifiedDate.setTime(date);
        int sWeek = specifiedDate.get(Calendar.WEEK_OF_YEAR);
        int sYear = specifiedDate.get(Calendar.YEAR);
        int sDay = specifiedDate.get(Calendar.DAY_OF_YEAR);

        // Equal DAY_OF_YEAR and YEAR already fix a single date in the same calendar, so a matching
        // week follows from them.
        return cWeek == sWeek && cYear == sYear && cDay == sDay;
    }
    /**
     * True when both the month and the year match now, so the same month of an earlier year is
     * rejected; both calendars use the default time zone and locale.
     */
    public static boolean isDateInCurrentMonth(Date date) {
        Calendar now = Calendar.getInstance();
        int cMonth = now.get(Calendar.MONTH);
        int cYear = now.get(Calendar.YEAR);

        Calendar specifiedDate = Calendar.getInstance();
        specifiedDate.setTime(date);
        int sMonth = specifiedDate.get(Calendar.MONTH);
        int sYear = specifiedDate.get(Calendar.YEAR);

        return cMonth == sMonth && cYear == sYear;
    }

    /**
     * True when the date's Calendar.YEAR equals the current one, with no check on month or day.
     */
    public static boolean isDateInCurrentYear(Date date) {
        // Get Calendar object set to the current date and time
        Calendar calNow = Calendar.getInstance();
        // get the year value
        int yearNow = calNow.get( Calendar.YEAR ) ;

        // Get Calendar object set to the date and time of the given Date object
        Calendar calSpecified = Calendar.getInstance() ;
        calSpecified.setTime( date ) ;
        // get the year value
        int yearSpecified = calSpecified.get( Calendar.YEAR ) ;

        return (
                (yearNow == yearSpecified) ) ;

    }
}
