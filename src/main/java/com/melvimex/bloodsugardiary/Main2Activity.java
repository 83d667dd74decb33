/*
 * Draws a line graph of four points on consecutive days starting now, each with a random y from 65
 * to 79, with dates as x labels and the y axis fixed between 0 and 100.
 */
package com.melvimex.bloodsugardiary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Main2Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Calendar calendar = Calendar.getInstance();


        GraphView graph = findViewById(R.id.graph);
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[0]);
        Random random = new Random();

        random.nextInt(15);

        graph.getViewport().setMinX(calendar.getTime().getTime());
        int i;
        for (i = 1; i < 5; i++) {
            // d3 is read before the day is added, so the first point is now and the last is three
            // days later, where MaxX ends.
            Date d3 = calendar.getTime();


            calendar.add(Calendar.DAY_OF_MONTH, 1);

            // maxDataPoints is i, the count after this append, so no point is dropped; scrollToEnd
            // is true.
            series.appendData(new DataPoint(d3, random.nextInt(15) + 65), true, i);

            graph.getViewport().setMaxX(d3.getTime());

        }

        graph.getViewport().setXAxisBoundsManual(true);
        graph.addSeries(series);

        graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
        // After the loop i is 5, so five labels span the four days.
        graph.getGridLabelRenderer().setNumHorizontalLabels(i);
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(100);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getGridLabelRenderer().setHumanRounding(false);
    }

}
