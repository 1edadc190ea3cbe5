/*
 * Static helpers that turn times and month indexes into display text and small date values: clock
 * strings, Hijri and Gregorian month names, a Hijri day clamp and a Calendar that keeps only the
 * time of day. They share no state. Each formatter is created per call and uses the default locale
 * and time zone.
 */
package app.prayer.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarobex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Converts "HH:mm" to 12-hour text and returns an empty string for empty, null or unparsable
     * input. The length-7 check pads single-digit hours: "9:05" gives "9:05 AM" and then "09:05
     * AM", while "12:30" stays "12:30 PM".
     */
    public static String formatTime12(String nextEvent) {
        String result = "";
        if (TextUtils.isEmpty(nextEvent))
            return result;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date parsedDate = sdf.parse(nextEvent);
            SimpleDateFormat twelveHoursSdf = new SimpleDateFormat("h:mm a");
            result = twelveHoursSdf.format(parsedDate);
            if (result.length() == 7)
                result = "0" + result;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Gives 12-hour digits without an AM/PM marker, so 13:05 and 01:05 both become "01:05".
     */
    public static String formatHourMinute12(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        return dateFormat.format(date);
    }


    /**
     * Clamps day to the length of the given month in the current Hijrah year. Here month is
     * ChronoField's 1-based value, and anything outside 1 to 12 throws DateTimeException. For
     * example, day 30 in a 29-day month returns 29.
     */
    public static int maxDaysInHijriMonth(int day, int month) {
        HijrahDate date = HijrahDate.now()
                .with(ChronoField.MONTH_OF_YEAR, month);

        int max = date.lengthOfMonth();

        return Math.min(day, max);

    }

    /**
     * Keeps only the hour and minute of time. Date fields, seconds and milliseconds are set to 0,
     * so two results from different days with the same clock minute compare equal.
     */
    public static Calendar resetToEpoch(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Takes a 0-based month, where 0 is Muharram and 11 is Dhu al-Hijjah. Any other value is
     * logged and returns the literal "NULL" string, not null.
     */
    public static String getHijriMonthName(Context context, int month) {

        switch (month) {
            case 0:
                return context.getString(R.string.hijrah_month_muharram);
            case 1:
                return context.getString(R.string.hijrah_month_safar);
            case 2:
                return context.getString(R.string.hijrah_month_rabi_al_awwal);
            case 3:
                return context.getString(R.string.hijrah_month_rabi_al_thani);
            case 4:
                return context.getString(R.string.hijrah_month_jumada_al_awwal);
            case 5:
                return context.getString(R.string.hijrah_month_jumada_al_thani);
            case 6:
                return context.getString(R.string.hijrah_month_rajab);
            case 7:
                return context.getString(R.string.hijrah_month_shaban);
            case 8:
                return context.getString(R.string.hijrah_month_ramadan);
            case 9:
                return context.getString(R.string.hijrah_month_shawwal);
            case 10:
                return context.getString(R.string.hijrah_month_dhu_al_qa_dah);
            case 11:
                return context.getString(R.string.hijrah_month_dhu_al_hijjah);
        }
        Log.d(DateUtils.class.getName(),
                "Error while getting islamic month name. month : " + month);
        return "NULL";
    }

    public static long minutesToMillis(int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * month indexes the resource array directly: it is 0-based, and an index past the end throws.
     */
    public static String getGregorianShortMonth(Context context, int month) {
        return context.getResources()
                .getStringArray(R.array.gregorian_months_short)[month];
    }

    public static String formatTime24(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }
}
