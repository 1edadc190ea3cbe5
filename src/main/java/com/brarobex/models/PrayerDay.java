/*
 * Holds one day's six times for a city, keyed by month and day, plus helpers to copy a day and to
 * measure the shift between two clock times. Indexed times live in two parallel six-slot string
 * arrays, time and databaseTimes, which the index-based getters and setters read and write
 * directly.
 */
package com.brarobex.models;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class PrayerDay {

  public int id;
  public int cityId;
  public int month;
  public int day;

  public String sunrise;
  public String time1;
  public String time2;
  public String time3;
  public String time4;
  public String time5;

  public static final String DELTAS_KEY = "deltas";
  public static final String[] KEY_DELTAS_IN_PREFS;

  static {
    // Six keys naming sunrise through time5, in that order.
    KEY_DELTAS_IN_PREFS = new String[]{"sunrise", "time1", "time2", "time3", "time4", "time5"};
  }

  // internals

  private String[] time = new String[6];
  /**
   * Both arrays start with six null slots; the whole-array setters can replace them with arrays of
   * any length.
   */
  private String[] databaseTimes = new String[6];

  /**
   * The index must be 0 to 5 for the default array, otherwise an ArrayIndexOutOfBoundsException is
   * thrown.
   */
  public String getTimeById(int index) {
    return time[index];
  }

  public void setTime(int index, String value) {
    time[index] = value;
  }

  public void setDatabaseTime(int index, String value) {
    databaseTimes[index] = value;
  }

  public String getDatabaseTimeById(int index) {
    return databaseTimes[index];
  }

  /**
   * Parses both strings as 24-hour HH:mm and returns newValue minus oldValue in milliseconds. For
   * "05:30" to "05:45" that is 900000, and a later-to-earlier pair gives a negative value. Returns
   * null when parsing throws a ParseException.
   */
  @Nullable
  public static Long getDeltas(String oldValue, String newValue) {
    SimpleDateFormat H_M = new SimpleDateFormat("HH:mm");
    Long returnValue = null;
    try {
      Date oldTime = new Date(H_M.parse(oldValue).getTime());
      Date newTime = new Date(H_M.parse(newValue).getTime());

      long delta = newTime.getTime() - oldTime.getTime();
      returnValue = delta;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * Copies id, cityId, month, day and the contents of time into a fresh instance, while the copy's
   * databaseTimes stays a new array of six nulls. The copy's time array has six slots, so the
   * original's array must not be longer.
   */
  public static PrayerDay copyOf(PrayerDay original) {
    PrayerDay prayerDayModel = new PrayerDay();
    prayerDayModel.id = original.id;
    prayerDayModel.cityId = original.cityId;
    prayerDayModel.month = original.month;
    prayerDayModel.day = original.day;
    System.arraycopy(original.getTime(), 0, prayerDayModel.getTime(), 0, original.getTime().length);
    return prayerDayModel;
  }

  // getters setters

  public String[] getDatabaseTimes() {
    return databaseTimes;
  }

  public void setDatabaseTimes(String[] databaseTimes) {
    this.databaseTimes = databaseTimes;
  }

  /**
   * Returns the live array, so writes through it change this day.
   */
  public String[] getTime() {
    return time;
  }

  public PrayerDay setTime(String[] time) {
    this.time = time;
    return this;
  }

  /**
   * Delegates to Object, so two days are equal only when they are the same instance.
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
        ", databaseTimes=" + Arrays.toString(databaseTimes) +
        '}';
  }
}
