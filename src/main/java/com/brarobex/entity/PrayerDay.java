/*
 * Holds one day of prayer times for a city, with month, day, year, an optional holiday record and
 * where the day falls in single-day or multi-day holidays. The six times live in an array in the
 * order sunrise, Fajr, Dhuhr, Asr, Maghrib, Isha, alongside a second array of times as read from
 * the database. Parceling carries the ids, month, day, the string fields and both arrays, but not
 * year, the holiday record or the holiday markers. getDeltas gives the gap in milliseconds between
 * two HH:mm strings.
 */
package com.brarobex.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.PrayerDayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class PrayerDay implements Parcelable {

    private HolidayEntity holidayEntity;

    public static final String DELTAS_KEY = "deltas";
    /**
     * Keys for the six per-prayer deltas, in the same order as the time array: index 0 is sunrise
     * and indexes 1 to 5 line up with the Fajr through Isha getters.
     */
    public static final String[] KEY_DELTAS_IN_PREFS = new String[]{
            "sunrise",
            "time1",
            "time2",
            "time3",
            "time4",
            "time5"
    };
    public int id;
    public int cityId;
    public int month;
    public int day;
    public String time1;
    public String time2;
    public String time3;
    public String time4;
    public String time5;
    public String sunrise;

    /**
     * Both arrays start with six slots, indexed 0 sunrise, 1 Fajr, 2 Dhuhr, 3 Asr, 4 Maghrib, 5
     * Isha. The position-based getters and setters throw ArrayIndexOutOfBoundsException outside 0
     * to 5.
     */
    private String time[] = new String[6];
    private String databaseTimes[] = new String[6];

    // if this object represents a Holiday, for example Ramadayn, that lasts more than one day,
    // then need to know where this day is 1st, middle(s), last
    private PrayerDayUtils.MultiDayHoliday multiDayHoliday = PrayerDayUtils.MultiDayHoliday.NULL;

    // holidays that personate only in one day, for example, Eid al-Fitr
    private PrayerDayUtils.SingleDayHoliday singleDayHoliday = PrayerDayUtils.SingleDayHoliday.NULL;

    /**
     * Not parceled and not copied by copyOf, so in those copies it is 0.
     */
    private int year;

    public PrayerDay() {
    }

    /**
     * Reads values back in writeToParcel's order. year, holidayEntity and both holiday markers are
     * not in the parcel, so they keep their field defaults of 0, null and NULL. createStringArray
     * replaces the six-slot arrays with whatever length was written.
     */
    protected PrayerDay(Parcel in) {
        this.id = in.readInt();
        this.cityId = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.time1 = in.readString();
        this.time2 = in.readString();
        this.time3 = in.readString();
        this.time4 = in.readString();
        this.time5 = in.readString();
        this.sunrise = in.readString();
        this.time = in.createStringArray();
        this.databaseTimes = in.createStringArray();
    }

    /**
     * Copies the ids, month, day and display times into the new object's own array. Database
     * times, year and holiday fields stay at their defaults. The source's time array must hold at
     * most six entries, because the target array has the default length of six.
     */
    public static PrayerDay copyOf(PrayerDay model) {
        PrayerDay day = new PrayerDay();
        day.id = model.id;
        day.cityId = model.cityId;
        day.month = model.month;
        day.day = model.day;
        System.arraycopy(model.getTime(), 0, day.getTime(), 0, model.getTime().length);
        return day;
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

    public String getTimeById(int position) {
        return time[position];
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

    public void setTime(int position, String time) {
        this.time[position] = time;
    }

    public void setDatabaseTime(int position, String time) {
        this.databaseTimes[position] = time;
    }

    public String getDatabaseTimeById(int position) {
        return databaseTimes[position];
    }

    public String[] getDatabaseTimes() {
        return databaseTimes;
    }

    public void setDatabaseTimes(String[] databaseTimes) {
        this.databaseTimes = databaseTimes;
    }

    public String[] getTime() {
        return time;
    }

    /**
     * Stores the given array itself rather than a copy, so later changes made by the caller show
     * through getTime and the getters.
     */
    public PrayerDay setTime(String[] time) {
        this.time = time;
        return this;
    }

    public PrayerDayUtils.MultiDayHoliday getMultiDayHoliday() {
        return multiDayHoliday;
    }

    public void setMultiDayHoliday(PrayerDayUtils.MultiDayHoliday multiDayHoliday) {
        this.multiDayHoliday = multiDayHoliday;
    }

    public PrayerDayUtils.SingleDayHoliday getSingleDayHoliday() {
        return singleDayHoliday;
    }

    public void setSingleDayHoliday(PrayerDayUtils.SingleDayHoliday singleDayHoliday) {
        this.singleDayHoliday = singleDayHoliday;
    }

    /**
     * Delegates to Object, so two PrayerDay objects are equal only when they are the same
     * instance, and hashing is by identity.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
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
                ", time=" + Arrays.toString(time) +
                ", databaseTimes=" + Arrays.toString(databaseTimes) + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.cityId);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeString(this.time1);
        dest.writeString(this.time2);
        dest.writeString(this.time3);
        dest.writeString(this.time4);
        dest.writeString(this.time5);
        dest.writeString(this.sunrise);
        dest.writeStringArray(this.time);
        dest.writeStringArray(this.databaseTimes);
    }


    /**
     * Both strings are parsed with HH:mm onto the same base day, so the result is timestamp2 minus
     * timestamp1 in milliseconds. It is negative when the second time is earlier. For example,
     * 04:30 and 05:45 give 75 minutes, or 4,500,000. If either string fails to parse, the stack
     * trace is printed and null is returned.
     */
    @Nullable
    public static Long getDeltas(String timestamp1, String timestamp2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        Date date2;
        long timeinmillis = 0;
        try {
            date1 = new Date(dateFormat.parse(timestamp1).getTime());
            date2 = new Date(dateFormat.parse(timestamp2).getTime());
            timeinmillis = date2.getTime() - date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return timeinmillis;
    }

    public static final Creator<PrayerDay> CREATOR = new Creator<PrayerDay>() {
        @Override
        public PrayerDay createFromParcel(Parcel source) {
            return new PrayerDay(source);
        }

        @Override
        public PrayerDay[] newArray(int size) {
            return new PrayerDay[size];
        }
    };
}
