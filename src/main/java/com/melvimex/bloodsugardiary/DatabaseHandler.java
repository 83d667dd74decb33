/*
 * Stores readings in one SQLite table, "bplog" in the "bpmanager" database, with an integer id key
 * and every value column as TEXT. Inserts, updates and deletes go through ContentValues and an id
 * match; reads rebuild BloodPressure objects column by column in the order id, heart rate,
 * systolic, diastolic, date-time. The two averaging methods work on a list the caller already
 * holds and need each DateTime in the "dd/MM/yyyy hh:mm aa" form; logs that don't parse are
 * skipped.
 */
package com.melvimex.bloodsugardiary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "bpmanager";

    // Log table name
    private static final String TABLE_BP = "bplog";

    // Blood Pressure Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_DIA = "diastolic";
    private static final String KEY_SYS = "systolic";
    private static final String KEY_HEARTRATE = "heartrate";
    private static final String KEY_DATETIME = "datetime";

    /**
     * Lets callers choose another file name, cursor factory or version; the other constructor uses
     * "bpmanager" and version 1.
     */
    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of the rowid, so inserts that omit it get the next
        // number automatically.
        String CREATE_BP_TABLE = "CREATE TABLE " + TABLE_BP + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HEARTRATE + " TEXT," + KEY_SYS
                + " TEXT," + KEY_DIA + " TEXT," + KEY_DATETIME + " TEXT" + ")";
        db.execSQL(CREATE_BP_TABLE);
    }

    /**
     * Any version increase discards all stored logs, since the table is dropped and rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BP);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new log
    void addBP(BloodPressure bp) {
        // The database is closed after each insert; the next getWritableDatabase call reopens it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HEARTRATE, bp.GetHeartrate());
        values.put(KEY_DIA, bp.Getdiastolic());
        values.put(KEY_SYS, bp.GetSystolic());
        values.put(KEY_DATETIME, bp.GetDateTime());

        // Inserting Row
        db.insert(TABLE_BP, null, values);
        db.close(); // Closing database connection
    }

    // Getting single log
    BloodPressure GetBP(int id) {
        // Expects a row with this id; on an empty cursor moveToFirst returns false and the
        // getString calls below throw.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_BP, new String[]{KEY_ID,
                        KEY_HEARTRATE, KEY_SYS, KEY_DIA, KEY_DATETIME}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Column indexes follow the projection in the query above.
        BloodPressure bp = new BloodPressure(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        cursor.close();
        return bp;
    }


    // average of the logs on the same calendar day as the given date
    public BloodPressure GetAverageDay(List<BloodPressure> bp, Date date) {
        // x counts the matched logs and divides the sugar sums; hr counts those with a heart rate.
        int x =0;
        int hr =0;
        double heartrateAverage =0;
        double systolic=0;
        double diastolic=0;

        // Same pattern as the stored text: hh is 1 to 12 and the AM/PM marker picks the half of
        // the day, so 12:30 AM parses to just after midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date1 =null;




        for (BloodPressure cnt : bp) {
            try {
                // A text that does not match is printed and skipped, adding to neither count.
                date1 =sdf.parse(cnt.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }

            // The Date getters compare in the device's default time zone; the time of day in date
            // plays no part.
            if (date1.getDate()==date.getDate() && date1.getMonth()==date.getMonth() && date1.getYear()==date.getYear()){
                // An empty heart rate adds 0 and is not counted in hr, so 72 and "" average to 72.
                if (cnt.GetHeartrate().equals("")){
                    heartrateAverage +=0;
                }else {
                    heartrateAverage +=Double.parseDouble(cnt.GetHeartrate());
                    hr+=1;
                }

                // Systolic and diastolic must be numeric text; parseDouble throws
                // NumberFormatException otherwise, ending the whole call.
                systolic +=Double.parseDouble(cnt.GetSystolic());
                diastolic +=Double.parseDouble(cnt.Getdiastolic());
                x+=1;
            }


        }

        // Example: two matching logs with systolic 100 and 140 give 240 / 2 = 120.0, stored as
        // "120.0". If nothing matched, x is 0 and the double division gives NaN, so the fields
        // read "NaN"; with no heart rates, hr is 0 and the heart rate reads "NaN".
        heartrateAverage = heartrateAverage/hr;
        systolic = systolic/x;
        diastolic = diastolic/x;

        String avHr = String.valueOf(heartrateAverage);
         String sys = String.valueOf(systolic);
          String dia = String.valueOf(diastolic);
            // The result's date-time is the given date formatted with its own time, and its id
            // stays 0.
            String dateTime = sdf.format(date);

        BloodPressure averageDay = new BloodPressure(avHr,sys,dia,dateTime);


        return averageDay;
    }



// average of the logs whose month and year match the given date
public BloodPressure GetAverageMonth(List<BloodPressure> bp, Date date) {
    int x = 0;
    int hr = 0;
    double heartrateAverage = 0;
    double systolic = 0;
    double diastolic = 0;

    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
    Date date1 = null;
    for (BloodPressure cnt : bp) {

        try {
            date1 = sdf.parse(cnt.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
            continue;
        }

        // Day of month is ignored, so every log in that calendar month counts, whatever its day.
        if (date1.getMonth() == date.getMonth() && date1.getYear() == date.getYear()) {
            if (cnt.GetHeartrate().equals("")) {
                heartrateAverage +=0;
            } else {
                heartrateAverage += Double.parseDouble(cnt.GetHeartrate());
                hr += 1;
            }
            systolic += Double.parseDouble(cnt.GetSystolic());
            diastolic += Double.parseDouble(cnt.Getdiastolic());
            x +=1;
        }
    }
    // Same averaging as the day version: sums divided by their counts, giving NaN when a count is
    // 0.
    heartrateAverage = heartrateAverage / hr;
    systolic = systolic / x;
    diastolic = diastolic / x;

    String avHr = String.valueOf(heartrateAverage);
    String sys = String.valueOf(systolic);
    String dia = String.valueOf(diastolic);
    String dateTime = sdf.format(date);

    BloodPressure averageMonth = new BloodPressure(avHr,sys,dia,dateTime);

    return averageMonth;
}


    // Getting all logs
    public List<BloodPressure> GetAllBpLogs() {
        List<BloodPressure> bpLogs = new ArrayList<BloodPressure>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the writable database and leaves it open; with no ORDER BY, rows come back in
        // SQLite's default order.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_BP, null);
        if (cursor.moveToFirst()) {
            do {
                BloodPressure bpLog = new BloodPressure();
                // The id is read as text and parsed back to an int.
                bpLog.SetId(Integer.parseInt(cursor.getString(0)));
                bpLog.SetHeartrate(cursor.getString(1));
                bpLog.SetSystolic(cursor.getString(2));
                bpLog.Setdiastolic(cursor.getString(3));
                bpLog.SetDateTime(cursor.getString(4));

                // Adding log to the list
                bpLogs.add(bpLog);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return bpLogs;
    }

    // Updating single BloodPressure
    public int updateBloodpressure(BloodPressure bp) {
        // Returns the number of rows changed: 1 when a row has bp's id, 0 otherwise.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HEARTRATE, bp.GetHeartrate());
        values.put(KEY_SYS, bp.GetSystolic());
        values.put(KEY_DIA, bp.Getdiastolic());
        values.put(KEY_DATETIME, bp.GetDateTime());


        // updating row
        return db.update(TABLE_BP, values, KEY_ID + " = ?",
                new String[]{String.valueOf(bp.GetId())});
    }

    // Deleting single BloodPressure
    public void deleteBloodpressure(BloodPressure bp) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by id only, so bp's other fields need not match the stored row.
        db.delete(TABLE_BP, KEY_ID + " = ?",
                new String[]{String.valueOf(bp.GetId())});
        db.close();
    }

    // Getting log count
    public int getLogCount() {
        String countQuery = "SELECT  * FROM " + TABLE_BP;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching every row and reading the cursor's size.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
