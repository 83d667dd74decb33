/*
 * Adapts a list of BloodPressure logs to rows of the historycard layout, one row per log in list
 * order, using the list position as the item id. Each row splits the stored date-time text into
 * date and time, labels the systolic and diastolic values with units, and shows "-" for an empty
 * heart rate.
 */
package com.melvimex.bloodsugardiary;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    /**
     * Held by reference, so the adapter reads whatever the caller's list contains when a row is
     * drawn.
     */
    private List<BloodPressure> bpLogs;
    private Activity activity;
    private LayoutInflater inflater;


    public CustomListAdapter(Activity activity, List<BloodPressure> bpLogs) {
        this.activity = activity;
        this.bpLogs = bpLogs;

    }


    @Override
    public int getCount() {
        return bpLogs.size();
    }

    @Override
    public Object getItem(int location) {
        return bpLogs.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes and do not match the
        // database row id.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View customView = inflater.inflate(R.layout.historycard, null);
        java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(activity);
        TextView date = customView.findViewById(R.id.date);
        TextView time = customView.findViewById(R.id.time);
        TextView sys = customView.findViewById(R.id.sys);
        TextView dia = customView.findViewById(R.id.dia);
        TextView pulse = customView.findViewById(R.id.pul);


        // getting log data for the row
        BloodPressure bpLog = bpLogs.get(position);

        Double systolic = Double.parseDouble(bpLog.GetSystolic());
        Double dia2 = Double.parseDouble(bpLog.Getdiastolic());

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // A stored DateTime that matches this 12-hour pattern, with an AM/PM marker in the default
        // locale, is shown as separate date and time parts; any other is shown as stored.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");

        Date date1 = null;
        try {
            // On success the date field gets the dd/MM/yyyy part and the time field the hh:mm aa
            // part; on failure the whole text goes in the date field and the time field keeps the
            // layout's own text.
            date1 = sdf1.parse(bpLog.GetDateTime());
            date.setText(sdf.format(date1));
            time.setText(sdf2.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
            date.setText(bpLog.GetDateTime());
        }

        // Systolic is labeled MG/DL and diastolic Mmol/L, each appended to the stored text
        // unchanged.
        sys.setText(bpLog.GetSystolic() + " MG/DL");
        dia.setText(bpLog.Getdiastolic() + " Mmol/L");
        // Only an exactly empty string shows "-"; any other text, even spaces, is shown followed
        // by BPM.
        if (bpLog.GetHeartrate().equals("")) {
            pulse.setText("-");
        } else {
            pulse.setText(bpLog.GetHeartrate() + " BPM");
        }

        return customView;
    }


}
