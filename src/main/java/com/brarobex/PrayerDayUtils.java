/*
 * Finds entries in a PrayerDay array by month and day, and builds SimplifiedDateTime values for
 * now, the next Friday, tomorrow, a few minutes around now, and a prayer day's clock time. The
 * index lookups take their target date from these builders and scan the array from the start,
 * returning the first matching index. Today and Friday lookups return -1 on a miss, while the
 * tomorrow and explicit-date lookups return 0. Each builder reads Calendar.getInstance and adds 1
 * to its zero-based month, giving months 1-12 to match PrayerDay.month.
 */
package com.brarobex;

import android.util.Log;

import com.brarobex.models.PrayerDay;

import java.util.Calendar;
import java.util.Date;

public class PrayerDayUtils {

    /**
     * The year is not compared, so the first entry with today's month and day wins even if the
     * array spans several years.
     */
    public static int getTodayPrayerDayIndex(PrayerDay[] prayerDays) {
        SimplifiedDateTime now = getNowDateTime();
        final int month = now.month;
        final int day = now.day;
        boolean isPrayerDayExists;
        int dayIndex = -1;
        // An empty array skips the loop and returns -1; a null array throws NullPointerException.
        for (int i = 0; i != prayerDays.length; i++) {
            isPrayerDayExists = prayerDays[i].month == month && prayerDays[i].day == day;
            if (isPrayerDayExists) {
                dayIndex = i;
                return dayIndex;
            } else {
                dayIndex = -1;
            }
        }
        return dayIndex;
    }

    /**
     * Targets the Friday from getFridayDateTime, which is always after today, so on a Friday this
     * finds next week's entry, not today's.
     */
    public static int getFridayDayIndex(PrayerDay[] prayerDays) {
        Calendar calendar = Calendar.getInstance();
        SimplifiedDateTime friday = getFridayDateTime();
        final int month = friday.month;
        final int day = friday.day;
        Log.d("LOG_TAG1", "month = "+month+" day = "+day);
        boolean isPrayerDayExists;
        int dayIndex = -1;
        for (int i = 0; i != prayerDays.length; i++) {
            isPrayerDayExists = prayerDays[i].month == month && prayerDays[i].day == day;
            if (isPrayerDayExists) {
                dayIndex = i;
                Log.d("LOG_TAG1", "friday day index : "+dayIndex);
                return dayIndex;
            } else {
                dayIndex = -1;
            }
        }
        return dayIndex;
    }

    /**
     * A miss returns 0, the same value as a match on the first entry.
     */
    public static int getTomorrowPrayerDayIndex(PrayerDay[] prayerDays) {
        SimplifiedDateTime tomorrow = getTomorrowDateTime();
        int month = tomorrow.month;
        int day = tomorrow.day;
        boolean isPrayerDayExists;
        int dayIndex = 0;
        for (int i = 0; i != prayerDays.length; i++) {
            isPrayerDayExists = prayerDays[i].month == month && prayerDays[i].day == day;
            if (isPrayerDayExists) {
                dayIndex = i;
                return dayIndex;
            } else {
                dayIndex = 0;
            }
        }
        return dayIndex;
    }


    /**
     * Only month and day of dateTime are used; hour, minute and year are ignored, and a miss
     * returns 0.
     */
    public static int getPrayerDayIndex(PrayerDay[] prayerDays, SimplifiedDateTime dateTime) {
        final int month = dateTime.month;
        final int day = dateTime.day;
        boolean isPrayerDayExists;
        int dayIndex = 0;
        for (int i = 0; i != prayerDays.length; i++) {
            isPrayerDayExists = prayerDays[i].month == month && prayerDays[i].day == day;
            if (isPrayerDayExists) {
                dayIndex = i;
                return dayIndex;
            } else {
                dayIndex = 0;
            }
        }
        return dayIndex;
    }

    /**
     * Current local time cut to the minute; seconds and milliseconds are dropped.
     */
    public static SimplifiedDateTime getNowDateTime() {
        Calendar c = Calendar.getInstance();
        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,      // jan = 0
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)
        );
    }

    /**
     * Returns the first Friday strictly after today, keeping the current hour and minute.
     */
    public static SimplifiedDateTime getFridayDateTime() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // Stepping off a Friday first makes the loop run to the following Friday. For example,
        // Wednesday adds 2 days, Saturday adds 6, Friday adds 7.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        while(c.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,      // jan = 0
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)
        );
    }

    /**
     * Calendar.add borrows across hour, day and year, so 00:02 becomes 23:58 of the previous day.
     */
    public static SimplifiedDateTime getLessThanNowDateTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -4);
        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,      // jan = 0
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)
        );
    }

    /**
     * Rolls over hours, days and years, so 23:59 on the last day of the year becomes 00:00 of the
     * first day of the next year.
     */
    public static SimplifiedDateTime getMoreThanNowDateTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 1);
        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,      // jan = 0
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)
        );
    }

    /**
     * Same clock time one day ahead; month ends roll over, so the 31st of January becomes the 1st
     * of February.
     */
    public static SimplifiedDateTime getTomorrowDateTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,      // jan = 0
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)
        );
    }

    /**
     * Combines the current year with the prayer day's month and day and an "HH:mm" time, e.g.
     * "05:30" gives hour 5, minute 30. A null time gives 00:00. A time without a colon leaves one
     * part and throws ArrayIndexOutOfBoundsException, and non-numeric parts make Integer.valueOf
     * throw NumberFormatException.
     */
    public static SimplifiedDateTime getDateTimeOfPrayerDay(PrayerDay prayerDay, String time) {
        Calendar c = Calendar.getInstance();
        // The array is replaced by the split result when time is non-null, so its size then
        // depends on the input.
        String[] hoursAndMinutes = new String[2];
        if (time != null) {
            hoursAndMinutes = time.split(":");
        } else {
            hoursAndMinutes[0] = "00";
            hoursAndMinutes[1] = "00";
        }
        return new SimplifiedDateTime(
                c.get(Calendar.YEAR),
                prayerDay.month,
                prayerDay.day,
                Integer.valueOf(hoursAndMinutes[0]),
                Integer.valueOf(hoursAndMinutes[1])
        );
    }

}
