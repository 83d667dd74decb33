/*
 * Holds one logged reading as strings (heart rate, systolic, diastolic and a date-time text) plus
 * the integer row id; DatabaseHandler fills and stores it and CustomListAdapter shows it.
 */
package com.melvimex.bloodsugardiary;

public class BloodPressure {
    int Id;
    /**
     * Values stay as text; DatabaseHandler parses them with Double.parseDouble, and an empty heart
     * rate means none was entered.
     */
    String Heartrate, systolic, diastolic, DateTime;

    public  BloodPressure(){

    }

    public BloodPressure(int id, String heartrate, String systolic, String diastolic, String DateTime) {
        this.Id = id;
        this.Heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.DateTime = DateTime;
    }

    /**
     * Leaves Id at 0, for entries whose row id is not known, such as the day and month averages
     * DatabaseHandler builds.
     */
    public BloodPressure(String heartrate, String systolic, String diastolic, String DateTime) {
        this.Heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.DateTime = DateTime;
    }

    public int GetId() {
        return Id;
    }

    public void SetId(int id) {
        this.Id = id;
    }

    public String GetHeartrate() {
        return this.Heartrate;
    }

    public void SetHeartrate(String heartrate) {
        this.Heartrate = heartrate;
    }

    public String GetSystolic() {
        return this.systolic;
    }

    public void SetSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String Getdiastolic() {
        return this.diastolic;
    }

    public void Setdiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String GetDateTime() {
        return this.DateTime;
    }

    public void SetDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
}
