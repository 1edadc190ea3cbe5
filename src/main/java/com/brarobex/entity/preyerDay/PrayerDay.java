/*
 * Carries one day's prayer schedule for a city and date. It holds six display times in time (0
 * sunrise, 1 Fajr, 2 Dhuhr, 3 Asr, 4 Maghrib, 5 Isha), six more in databaseTimes, single-day and
 * multi-day holiday markers, and a holiday entity. It can travel through an Android Parcel, copyOf
 * duplicates it, and getDeltas measures the gap between two HH:mm strings.
 */
package com.brarobex.entity.preyerDay;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.PrayerDayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

@SuppressWarnings("unused")
public class PrayerDay implements Parcelable {
    public static final String DELTAS_KEY = "deltas";
    /**
     * Holds six keys, sunrise first, which is the same count as the time and databaseTimes arrays.
     */
    public static final String[] KEY_DELTAS_IN_PREFS = {"sunrise", "time1", "time2", "time3", "time4", "time5"};

    public int id;
    public int cityId;
    public int month;
    public int day;

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String time1;
    public String time2;
    public String time3;
    public String time4;
    public String time5;
    public String sunrise;
    private int year;

    private HolidayEntity holidayEntity;

    /**
     * With this default six-entry array, an index outside 0 to 5 in getTimeById, setTime(int,
     * String) or the named getters throws ArrayIndexOutOfBoundsException.
     */
    private String[] time = new String[6];

    private String[] databaseTimes = new String[6];

    private PrayerDayUtils.MultiDayHoliday multiDayHoliday = PrayerDayUtils.MultiDayHoliday.NULL;
    private PrayerDayUtils.SingleDayHoliday singleDayHoliday = PrayerDayUtils.SingleDayHoliday.NULL;

    public PrayerDay() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them. year, holidayEntity and both
     * holiday markers are not in the parcel, so they come back as 0, null and NULL.
     */
    protected PrayerDay(Parcel in) {
        id = in.readInt();
        cityId = in.readInt();
        month = in.readInt();
        day = in.readInt();
        time1 = in.readString();
        time2 = in.readString();
        time3 = in.readString();
        time4 = in.readString();
        time5 = in.readString();
        sunrise = in.readString();
        time = in.createStringArray();
        databaseTimes = in.createStringArray();
    }

    /**
     * Parses both strings as HH:mm and returns end minus start in milliseconds, so "05:30" to
     * "06:45" gives 4,500,000 (75 minutes). An earlier end gives a negative value. An unparsable
     * string prints the trace and returns null, so callers must check for null before unboxing.
     */
    public static Long getDeltas(String startString, String endString){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try
        {
            java.util.Date startDate = new java.util.Date( format.parse(startString).getTime());
            java.util.Date endDate = new java.util.Date(format.parse(endString).getTime());
            return endDate.getTime() - startDate.getTime();
        }
        catch (ParseException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Copies the id, city, date and both time sets. The databaseTimes array is shared by
     * reference, while the time values go into the copy's own array; arraycopy throws if the
     * original's array is longer than six. year, the holidays and the time1 to time5 and sunrise
     * fields are not copied.
     */
    public static PrayerDay copyOf(PrayerDay original){
        PrayerDay toSave = new PrayerDay();
        toSave.id = original.id;
        toSave.cityId = original.cityId;
        toSave.month = original.month;
        toSave.day = original.day;
        toSave.setDatabaseTimes(original.databaseTimes);
        System.arraycopy(original.getTime(), 0, toSave.getTime(), 0, original.getTime().length);
        return toSave;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public HolidayEntity getHolidayEntity() {
        return holidayEntity;
    }

    public void setHolidayEntity(HolidayEntity holidayEntity) {
        this.holidayEntity = holidayEntity;
    }

    public String getTimeById(int id){
        return time[id];
    }

    public String getFajrTime() {
        return time[1];
    }
    public String getSunriseTime() {
        return time[0];
    }
    public String getDhuhrTime() {
        return time[2];
    }
    public String getAsrTime() {
        return time[3];
    }
    public String getMaghribTime() {
        return time[4];
    }
    public String getIshaTime() {
        return time[5];
    }

    public void setTime(int i, String time) { this.time[i] = time; }

    public void setDatabaseTime(int id, String time) { this.databaseTimes[id] = time; }
    public String getDatabaseTimeById(int id){ return databaseTimes[id]; }
    public String[] getDatabaseTimes() { return databaseTimes; }
    /**
     * Stores the given array itself, so later writes through either reference show in both.
     */
    public void setDatabaseTimes(String[] databaseTimes) { this.databaseTimes = databaseTimes; }

    public static final Creator<PrayerDay> CREATOR = new Creator<PrayerDay>() {
        @Override
        public PrayerDay createFromParcel(Parcel in) {
            return new PrayerDay(in);
        }

        @Override
        public PrayerDay[] newArray(int size) {
            return new PrayerDay[size];
        }
    };

    public String[] getTime() { return time; }

    /**
     * Stores the array itself rather than copying it, and returns this so calls can be chained.
     */
    public PrayerDay setTime(String[] time) {
        this.time = time;
        return this;
    }

    public PrayerDayUtils.MultiDayHoliday getMultiDayHoliday() { return multiDayHoliday; }

    public void setMultiDayHoliday(PrayerDayUtils.MultiDayHoliday multiDayHoliday) {
        this.multiDayHoliday = multiDayHoliday;
    }

    public PrayerDayUtils.SingleDayHoliday getSingleDayHoliday() { return singleDayHoliday; }

    public void setSingleDayHoliday(PrayerDayUtils.SingleDayHoliday singleDayHoliday) {
        this.singleDayHoliday = singleDayHoliday;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "PrayerDay{" +
                "id=" + id +
                ", cityId=" + cityId +
                ", month=" + month +
                ", day=" + day +
                ", year=" + getYear() +
                ", databaseTimes=" + Arrays.toString(databaseTimes) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cityId);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeString(time1);
        dest.writeString(time2);
        dest.writeString(time3);
        dest.writeString(time4);
        dest.writeString(time5);
        dest.writeString(sunrise);
        dest.writeStringArray(time);
        dest.writeStringArray(databaseTimes);
    }
}
