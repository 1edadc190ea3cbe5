/*
 * Static helpers that turn "HH:mm" timetable strings into Date, Calendar and 12-hour text, read
 * per-city time deltas, schedule the next salawat reminder from settings, and convert between
 * Gregorian and Islamic dates with Joda-Time. Most string converters parse with "HH:mm" into a
 * Date on the epoch day and then reformat it, and most log a parse failure and return null or an
 * empty string instead of throwing. The Islamic helpers build a DateTime at the current hour in
 * one chronology, view the same instant in the other, and reduce it to a LocalDate through
 * toLocalDate. getAlarmTimeForSalawat both reads and writes SettingsManager.
 */
package com.brarobex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.MinuteHour;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.model.namaz.AbstractNamaz;

import java.time.LocalTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class DateUtils {

    /**
     * Twelve month names in calendar order, so index 0 is January, matching the 0-based
     * Calendar.MONTH values.
     */
    public static final String[] CALENDAR_RUSSIAN_MONTHS = new String[]{
            "Январь",
            "Февраль",
            "Март",
            "Апрель",
            "Май",
            "Июнь",
            "Июль",
            "Август",
            "Сентябрь",
            "Октябрь",
            "Ноябрь",
            "Декабрь"
    };


    /**
     * Minutes to milliseconds, e.g. 5 gives 300000.
     */
    public static long getMillisFromMinutes(int minute) {
        return TimeUnit.MINUTES.toMillis(minute);
    }

    /**
     * SimpleDateFormat patterns: "h" is the 1–12 hour without a leading zero and "a" is the AM/PM
     * marker.
     */
    public static final String PATTERN_12_HOURS = "h:mm a";
    public static final String PATTERN_12_HOURS_AM_PM = "a";
    public static final String PATTERN_12_HOURS_WITHOUT_SPACE = "h:mma";
    public static final String PATTERN_12_HOURS_DIGITS = "h:mm";
    public static final String PATTERN_HH_MM = "HH:mm";
    /**
     * 24-hour pattern without a leading zero on the hour, used by parseWithoutFirstZero.
     */
    private final static String TIME_PATTERN = "H:mm";
    public static final int DATE_UTILS_OFFSET = 1900;
    /**
     * The "\n" is copied literally into the output, so formatted text spans two lines.
     */
    public static final String HHnMM = "HH\nMM";
    public static final String hhnMM = "hh\nMM";
    /**
     * 60 * 60 * 1000.
     */
    public static final int HOUR_IN_MILLIS = 3600000;
    private static final String TAG = DateUtils.class.getSimpleName();
    /**
     * Values returned by provideHijjriOffset.
     */
    private static final int HIJRI_OFFSET_PLUS_ONE = 1;
    private static final int HIJRI_OFFSET_ZERO = 0;

    /**
     * Both strings are parsed onto the same epoch day, so the difference of their millisecond
     * values is the signed minute gap, first minus second: "13:05" and "12:30" give 35, swapped
     * they give -35. Returns null if either string fails to parse.
     */
    public static Long calculateDeltaMin(String first, String second){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        try {
            Date firstDate = format.parse(first);
            Date secondDate = format.parse(second);

            long timeInFirst = firstDate.getTime();
            long timeInSecond = secondDate.getTime();
            long delta = (timeInFirst - timeInSecond) / (60 * 1000);


            return delta;
        } catch (ParseException e){
            Log.e(TAG, "calculateDeltaMin() called with: first = [" + first + "], second = [" + second + "]", e);
        }

        return null;


    }

    /**
     * Parses "HH:mm" into a Date on the epoch day in the default zone, or returns null when
     * parsing fails.
     */
    public static Date toDate(String string) {
        DateFormat dateFormat = new SimpleDateFormat(PATTERN_HH_MM);
        Date date = null;

        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            Log.e(TAG, "toDate: parse error" + " string = " + string, e);
        }

        return date;
    }

    /**
     * The calendar takes toDate's result, so its date part is the epoch day, not today.
     */
    public static Calendar toCalendar(String string) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate(string));
        return calendar;
    }

    /**
     * Locale.ENGLISH fixes the marker text, e.g. 13:05 gives "1:05 PM".
     */
    public static String toAmPm(Date date) {
        return new SimpleDateFormat(PATTERN_12_HOURS, Locale.ENGLISH).format(date);
    }

    /**
     * Reformats "HH:mm" as "h:mm a" and pads a one-digit hour: "09:15" becomes "9:15 AM" (7
     * characters) and then "09:15 AM". Null, empty or unparsable input gives "". The marker
     * follows the default locale because no Locale is passed.
     */
    public static String convertTo12HoursString(String time) {
        DateFormat dateFormat;
        if (!TextUtils.isEmpty(time)) {
            try {
                dateFormat = new SimpleDateFormat(DateUtils.PATTERN_HH_MM);
                Date date = dateFormat.parse(time);
                dateFormat = new SimpleDateFormat(DateUtils.PATTERN_12_HOURS);
                String result = dateFormat.format(date);

                if (result.length() == 7) {
                    result = "0" + result;
                }

                return result;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Formatting and then reparsing with "HH:mm" drops the date, seconds and milliseconds, leaving
     * hour and minute on the epoch day. Returns null if the reparse fails.
     */
    public static Date getOnlyTime(Date date){
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        Date parsedDate = null;
        try {
            parsedDate = simpleDateformat.parse(simpleDateformat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * "hh" is zero-padded, so the first seven characters are the time, the space and the first
     * letter of the marker: "01:05 PM" gives "01:05 P".
     */
    public static String convertTo12HoursStringAP(Date date) {

        DateFormat dateFormat;
            dateFormat = new SimpleDateFormat("hh:mm a");
            return  dateFormat.format(date).substring(0,7);

    }

    /**
     * Zero-padded 12-hour time with no marker: 13:05 gives "01:05".
     */
    public static String convertTo12HoursString(Date date){
        DateFormat dateFormat = new SimpleDateFormat("hh:mm");
        return dateFormat.format(date);
    }

    /**
     * Formats as "h:mma", lower-cases it and drops the last character, keeping one marker letter.
     * A five-character result gets a leading zero: "09:15" gives "9:15AM", then "9:15a", then
     * "09:15a".
     */
    public static String convertTo12HoursStringLittleLetter(String time) {
        DateFormat dateFormat;
        if (!TextUtils.isEmpty(time)) {
            try {
                dateFormat = new SimpleDateFormat(PATTERN_HH_MM);
                Date date = dateFormat.parse(time);
                dateFormat = new SimpleDateFormat(PATTERN_12_HOURS_WITHOUT_SPACE);
                String result = dateFormat.format(date);
                result = result.toLowerCase().substring(0, result.length() - 1);
                if (result.length() == 5) {
                    result = "0" + result;
                }
                return result;

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Reparses through "H:mm" to drop the hour's leading zero: "09:05" gives "9:05". Null, empty
     * or unparsable input gives "".
     */
    public static String parseWithoutFirstZero(String time) {
        DateFormat dateFormat;
        if (!TextUtils.isEmpty(time)) {
            try {
                dateFormat = new SimpleDateFormat(PATTERN_HH_MM);
                Date date = dateFormat.parse(time);
                dateFormat = new SimpleDateFormat(TIME_PATTERN);
                return dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }
        return "";
    }

    /**
     * "hh" is the zero-padded 12-hour hour, and the pattern's newline splits the two fields across
     * lines.
     */
    public static String convertTo12HoursBreakLine(Date date) {
        return new SimpleDateFormat(hhnMM, Locale.ENGLISH).format(date);
    }

    /**
     * Same layout as convertTo12HoursBreakLine, but the first field is the 24-hour "HH".
     */
    public static String convertTo24HoursBreakLine(Date date) {
        return new SimpleDateFormat(HHnMM, Locale.ENGLISH).format(date);
    }

    /**
     * 12-hour time without a marker, padded to five characters: "21:40" gives "9:40", then
     * "09:40".
     */
    public static String convertTo12HoursOnlyDigits(String time) {
        DateFormat dateFormat;
        if (!TextUtils.isEmpty(time)) {
            try {
                dateFormat = new SimpleDateFormat(PATTERN_HH_MM);
                Date date = dateFormat.parse(time);
                dateFormat = new SimpleDateFormat(PATTERN_12_HOURS_DIGITS);

                String result = dateFormat.format(date);
                if (result.length() == 4) {
                    result = "0" + result;
                }
                return result;

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * Returns only the marker, e.g. "21:40" gives "PM" under an English default locale, or "" on
     * empty or unparsable input.
     */
    public static String convertTo12HoursOnlyAmPm(String time) {
        DateFormat dateFormat;
        if (!TextUtils.isEmpty(time)) {
            try {
                dateFormat = new SimpleDateFormat(PATTERN_HH_MM);
                Date date = dateFormat.parse(time);
                dateFormat = new SimpleDateFormat(PATTERN_12_HOURS_AM_PM);
                return dateFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    public static String toString(Date date){
        return new SimpleDateFormat(PATTERN_HH_MM).format(date);
    }

    /**
     * Splits on ":" and reads the first two parts, so "05:30" and "05:30:00" both give hour 5 and
     * minute 30. Any failure is logged, and the MinuteHour is returned with whatever was set
     * before it: "7" sets hour 7, then fails on the missing minute.
     */
    public static MinuteHour getMinuteHourTime(String sLongDate) {
        MinuteHour minHours = new MinuteHour();
        try {
            String[] mArray = sLongDate.split(":");
            minHours.setHour(Integer.parseInt(mArray[0]));
            minHours.setMinute(Integer.parseInt(mArray[1]));
        } catch (Exception e) {
            Log.e("Date", "Error while parse date. Message : " + e.getMessage());
        }
        return minHours;
    }



    /**
     * Returns the current city's deltas field itself. Without a current city it returns six zeros,
     * so callers can index 0 to 5 either way.
     */
    public static Long[] getDeltas(Context context){
        SettingsManager settingsManager = new SettingsManager(context);
        City currentCity = settingsManager.getCurrentCity();
        if (currentCity != null) {
            return currentCity.deltas;
        } else {
            Long[] deltas = new Long[6];
            for(int i = 0; i < deltas.length; i++){
                deltas[i] = 0L;
            }
            return deltas;
        }


    }

    /**
     * Unlike getDeltas, this reads the deltas from the database by the city's deltasId, with the
     * same six-zero fallback for a null city.
     */
    public static Long[] getCityDeltas(City city){
        if (city != null) {
            return DbNew.readDeltasWithId(city.deltasId);
        } else {
            Long[] deltas = new Long[6];
            for(int i = 0; i < deltas.length; i++){
                deltas[i] = 0L;
            }
            return deltas;
        }

    }

    /**
     * The delta is in milliseconds and may be negative. Only hour and minute are printed back, so
     * crossing midnight wraps: "23:50" plus 1200000 gives "00:10". Returns null on a parse
     * failure.
     */
    public static String applyDelta(String src, Long delta){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        try {
            Date srcDate = new Date(format.parse(src).getTime() + delta);

            return  format.format(srcDate);
        } catch (ParseException | StackOverflowError e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Keys are the 1-based months 1 to 12, and February follows isLeapYear: 2024 maps to 29 and
     * 1900 to 28.
     */
    public static HashMap<Integer, Integer> getDaysQuantityForMonths (int year){
        HashMap<Integer, Integer> monthsMap = new HashMap<>();

        monthsMap.put(1, 31);
        monthsMap.put(2, isLeapYear(year) ? 29 : 28);
        monthsMap.put(3, 31);
        monthsMap.put(4, 30);
        monthsMap.put(5, 31);
        monthsMap.put(6, 30);
        monthsMap.put(7, 31);
        monthsMap.put(8, 31);
        monthsMap.put(9, 30);
        monthsMap.put(10, 31);
        monthsMap.put(11, 30);
        monthsMap.put(12, 31);

        return monthsMap;
    }

    /**
     * Divisible by 4, except centuries not divisible by 400: 2000 and 2024 are leap years, 1900 is
     * not.
     */
    public static boolean isLeapYear(int year) {
        return  year % 4 == 0 && (year % 400 == 0 || year % 100 != 0);
    }

    /**
     * Picks the next reminder instant. It starts at midnight of today, or of the coming Friday in
     * Friday-only mode. It steps forward by the stored interval until the time is no longer in the
     * past. It then pushes the time into the daily start–end window copied onto that day. The
     * result is stored through SettingsManager and returned.
     */
    public static long getAlarmTimeForSalawat(Context context) {
        SettingsManager settingsManager = new SettingsManager(context);

        Calendar nextTime = Calendar.getInstance();
        nextTime.setTime(new Date());
        // If today is already Friday the loop does not run, and today is kept.
        if(settingsManager.isSalawatOnFridaysEnabled()) {
            while (nextTime.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                nextTime.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Counting from midnight puts every candidate on a grid of whole intervals from the start
        // of the day.
        nextTime.set(Calendar.HOUR_OF_DAY, 0);
        nextTime.set(Calendar.MINUTE, 0);
        nextTime.set(Calendar.SECOND,0 );
        nextTime.set(Calendar.MILLISECOND, 0);

        // Only the time of day of the stored start is kept. Year, month and date come from
        // nextTime, which is still that day's midnight here.
        Calendar startPeriod = Calendar.getInstance();
        startPeriod.setTimeInMillis(settingsManager.getSalawatStartPeriod());
        startPeriod.set(Calendar.YEAR, nextTime.get(Calendar.YEAR));
        startPeriod.set(Calendar.MONTH, nextTime.get(Calendar.MONTH));
        startPeriod.set(Calendar.DATE, nextTime.get(Calendar.DATE));

        Calendar endPeriod = Calendar.getInstance();
        endPeriod.setTimeInMillis(settingsManager.getSalawatEndPeriod());

        endPeriod.set(Calendar.YEAR, nextTime.get(Calendar.YEAR));
        endPeriod.set(Calendar.MONTH, nextTime.get(Calendar.MONTH));
        endPeriod.set(Calendar.DATE, nextTime.get(Calendar.DATE));

        // Calendar.HOUR_OF_DAY is the 24-hour field, so this pushes the end a day forward only for
        // end times in the 00 hour.
        if (endPeriod.get(Calendar.HOUR_OF_DAY) == 0)
            endPeriod.add(Calendar.DATE, 1);

        // With a two-hour interval and the time now 09:30, the steps run 00:00, 02:00 … 08:00 and
        // stop at 10:00.
        while (nextTime.getTimeInMillis() < new Date().getTime()){
            nextTime.setTime(new Date(nextTime.getTimeInMillis() + settingsManager.getSalawatInterval()));
        }

        Log.d("LOG_TAG", "salawat start period : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd").format(startPeriod.getTime()) +
                "; salawat end period : " + new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd").format(endPeriod.getTime()));
        // Если мы вышли за границы времени для отпарвки салаватов, то переходим к следующему дню

        if (endPeriod.getTimeInMillis() < nextTime.getTimeInMillis()) {
            // Both ends move by the same single day, so the window keeps its length.
            startPeriod.add(Calendar.DATE, 1);
            endPeriod.add(Calendar.DATE, 1);
        }

        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(0);

        endDay.set(Calendar.MINUTE, 0);
        endDay.set(Calendar.HOUR_OF_DAY, 18);

        // The first grid step on or after the start is chosen, which lands after the start when
        // the start is off the grid: interval 2h, start 09:30 and candidate 06:00 give 08:00, then
        // 10:00. After the shift above, this loop carries the time past midnight into the next
        // day.
        if (startPeriod.getTimeInMillis() > nextTime.getTimeInMillis() || endPeriod.getTimeInMillis() < nextTime.getTimeInMillis()) {
            while (nextTime.getTimeInMillis() < startPeriod.getTimeInMillis())
                nextTime.setTime(new Date(nextTime.getTimeInMillis() + settingsManager.getSalawatInterval()));
        }


        settingsManager.setSalawatTime(nextTime.getTimeInMillis());



        return nextTime.getTimeInMillis();
    }

    /**
     * Keeps the hour and minute of the instant in the default zone and writes the same fixed
     * values into the date, second and millisecond fields. Calendars built here from different
     * days therefore differ only in hour and minute.
     */
    public static Calendar getCalendarOnlyWithHourAndMinute(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.DATE,0);
        calendar.set(Calendar.MONTH,0);
        calendar.set(Calendar.YEAR,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }

    /**
     * Expects a 0-based month from 0 to 11. Any other value is logged, and the literal "NULL" is
     * returned.
     */
    public static String getHijriMonthByNumber(Context context, int month) {
        switch (month) {
            case 0:
                return context.getString(R.string.islamic_month_0);

            case 1:
                return context.getString(R.string.islamic_month_1);

            case 2:
                return context.getString(R.string.islamic_month_2);

            case 3:
                return context.getString(R.string.islamic_month_3);

            case 4:
                return context.getString(R.string.islamic_month_4);

            case 5:
                return context.getString(R.string.islamic_month_5);

            case 6:
                return context.getString(R.string.islamic_month_6);

            case 7:
                return context.getString(R.string.islamic_month_7);

            case 8:
                return context.getString(R.string.islamic_month_8);

            case 9:
                return context.getString(R.string.islamic_month_9);

            case 10:
                return context.getString(R.string.islamic_month_10);

            case 11:
                return context.getString(R.string.islamic_month_11);

        }
        Log.d(DateUtils.class.getName(), "Error while getting islamic month name. month : " + month);
        return "NULL";
    }

    /**
     * Unlike getHijriMonthByNumber this is 1-based: month 1 reads element 0. A value outside 1 to
     * the array length throws ArrayIndexOutOfBoundsException.
     */
    public static String getShortHijriMonthByNumber(Context context, int month) {
        return context.getResources().getStringArray(R.array.islamic_short_moths)[month - 1];
    }

    /**
     * Also 1-based, so month 1 reads element 0 of the array.
     */
    public static String getShortGregorianMonthByNumber(Context context, int month) {
        return context.getResources().getStringArray(R.array.gregorian_short_moths)[month - 1];
    }

    /**
     * Whole-hour offset to a "GMT" zone id: 3 gives "GMT+3", -5 gives "GMT-5" because
     * String.valueOf already supplies the minus, 0 gives "GMT", and null gives the device default.
     */
    public static TimeZone getTimezoneBasedOnOffset(Integer offset) {
        TimeZone timeZone;
        if (offset == null) {
            return TimeZone.getDefault();
        }
        if (offset == 0) {
            return TimeZone.getTimeZone("GMT");
        } else if (offset > 0) {
            timeZone = TimeZone.getTimeZone("GMT+" + String.valueOf(offset));
        } else {
            timeZone = TimeZone.getTimeZone("GMT" + String.valueOf(offset));
        }
        return timeZone;
    }

    /**
     * Builds the prayer day at the current hour in the ISO chronology and adds daysFromToday. It
     * then returns the same instant viewed in IslamicChronology, so only the field values change.
     */
    public static DateTime getIslamicDateForPrayerDay(PrayerDay prayerDay, int daysFromToday) {
        int year = prayerDay.getYear();
        int month = prayerDay.getMonth();
        int dayOfMonth = prayerDay.getDay();
        DateTime isoBasedJoda = new DateTime(
                year,
                month,
                dayOfMonth,
                LocalTime.now().getHour(),
                0,
                ISOChronology.getInstance());
        isoBasedJoda = isoBasedJoda.plusDays(daysFromToday);
        Log.d(TAG, "getIslamicDateForPrayerDay: ISO - " + isoBasedJoda);
        return isoBasedJoda.withChronology(IslamicChronology.getInstance());
    }

    /**
     * Gregorian date on which the given Islamic day and month fall in the current Islamic year,
     * which is taken from provideCurrentIslamicDate.
     */
    public static LocalDate provideGregorianDateForCurrentYear(int islamicDay, int islamicMonth) {
        LocalDate islamicDate = provideCurrentIslamicDate();
        return provideGregorianDate(islamicDay, islamicMonth, islamicDate.getYear());
    }

    /**
     * Same as provideGregorianDateForCurrentYear, but yearsFromCurrent shifts the Islamic year, so
     * 1 gives next year's occurrence.
     */
    public static LocalDate provideGregorianDateForCurrentYearPlusYears(int islamicDay, int islamicMonth, int yearsFromCurrent) {
        int currentIslamicYear = provideCurrentIslamicDate().getYear();
        return provideGregorianDate(islamicDay, islamicMonth, currentIslamicYear + yearsFromCurrent);
    }

    /**
     * Calendar.MONTH is 0-based while Joda months are 1-based, hence the increment: March is 2 and
     * becomes 3.
     */
    public static LocalDate provideCurrentIslamicDate() {

        Calendar gregorianCalendar = Calendar.getInstance();
        int month = gregorianCalendar.get(Calendar.MONTH);
        month++;
        int day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        int year = gregorianCalendar.get(Calendar.YEAR);

        return provideIslamicDate(day, month, year);
    }

    /**
     * Joda checks the fields, so a day past the end of the Islamic month, such as 30 in a 29-day
     * month, throws IllegalFieldValueException.
     */
    public static LocalDate provideGregorianDate(int islamicDay, int islamicMonth, int islamicYear) {
        DateTime islamicDate = new DateTime(
                islamicYear,
                islamicMonth,
                islamicDay,
                LocalTime.now().getHour(),
                0,
                IslamicChronology.getInstance()
        );
        DateTime gregorianDate = islamicDate.withChronology(ISOChronology.getInstance());
        return toLocalDate(gregorianDate);
    }

    /**
     * Inverse of provideGregorianDate: 1-based Gregorian fields in, Islamic LocalDate out, since
     * toLocalDate keeps the Islamic chronology.
     */
    public static LocalDate provideIslamicDate(int gregorianDay, int gregorianMonth, int gregorianYear) {
        DateTime gregorianDate = new DateTime(
                gregorianYear,
                gregorianMonth,
                gregorianDay,
                LocalTime.now().getHour(),
                0,
                ISOChronology.getInstance()
        );
        DateTime islamicDate = gregorianDate.withChronology(IslamicChronology.getInstance());
        return toLocalDate(islamicDate);
    }

    /**
     * Clamps min to the length of Islamic month maxMonth in the current Islamic year: min 30 in a
     * 29-day month gives 29, and min 15 stays 15.
     */
    public static int getAvailableDayOfIslamicMonth(int min, int maxMonth) {

        int currentYear = provideCurrentIslamicDate().getYear();
        LocalDate localDate = new LocalDate(currentYear, maxMonth, 1, IslamicChronology.getInstanceUTC());
        int max = localDate.dayOfMonth().withMaximumValue().getDayOfMonth();
        return Math.min(min, max);
    }

    /**
     * Same conversion as getIslamicDateForPrayerDay, with year, month and day read from a
     * Calendar, whose month is raised to Joda's 1-based value.
     */
    public static DateTime provideIslamicForDate(Calendar originCalendar, int daysFromCurrent) {


        int month = originCalendar.get(Calendar.MONTH);
        month++;
        int day = originCalendar.get(Calendar.DAY_OF_MONTH);
        int year = originCalendar.get(Calendar.YEAR);

        DateTime isoBasedJoda = new DateTime(
                year,
                month,
                day,
                LocalTime.now().getHour(),
                0,
                ISOChronology.getInstance());

        isoBasedJoda = isoBasedJoda.plusDays(daysFromCurrent);

        return isoBasedJoda.withChronology(IslamicChronology.getInstance());
    }

    /** The Islamic date of the given day, shifted by the stored Hijri corrections. */
    public static LocalDate provideIslamicDateWithCorrections(Calendar calendar, SettingsManager settingsManager) {
        // This toLocalDate is Joda's own DateTime method, not this class's helper.
        return provideIslamicForDate(calendar, settingsManager.getTotalIslamicCorrectionWithOffset()).toLocalDate();
    }

    /**
     * month is the 0-based Calendar value, e.g. month 2 and day 15 mean 15 March. The other fields
     * come from the current instant.
     */
    public static DateTime provideIslamicForDate(int month, int day, int year, int daysFromCurrent) {
        Calendar originCalendar = Calendar.getInstance();
        originCalendar.set(Calendar.MONTH, month);
        originCalendar.set(Calendar.DAY_OF_MONTH, day);
        originCalendar.set(Calendar.YEAR, year);

        return provideIslamicForDate(originCalendar, daysFromCurrent);
    }

    /**
     * Returns 1 for a namaz index above 4, and for index 1 when isBeforeMidnight holds. Every
     * other case returns 0.
     */
    public static int provideHijjriOffset(AbstractNamaz namaz) {
        int index = namaz.getNamazIndex();
        if (index > 4) {
            return HIJRI_OFFSET_PLUS_ONE;
        }

        if (index == 1) {
            if (isBeforeMidnight()){
                return HIJRI_OFFSET_PLUS_ONE;
            }
        }
        return HIJRI_OFFSET_ZERO;
    }

    /**
     * Truncates the time left until the next midnight to whole hours and tests for fewer than six.
     * At 18:00:00 exactly the result is 6 and false. One second later it is 5 and true.
     */
    private static boolean isBeforeMidnight() {
        GregorianCalendar midnight = new GregorianCalendar();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        midnight.add(Calendar.DATE, 1);

        Calendar currentTime = new GregorianCalendar();
        long midnightMills = midnight.getTimeInMillis();
        long nowMills = currentTime.getTimeInMillis();

        long difference = Math.abs(midnightMills - nowMills);

        return TimeUnit.MILLISECONDS.toHours(difference) < 6;


    }

    /**
     * Returns {month, day} with a 0-based month in both modes, so the Hijri month is lowered by
     * one. Outside HAJRA mode, prayerDay and daysFromNow are not used.
     */
    public static int[] getTodayDate(Calendar originCalendar, PrayerDay prayerDay, int daysFromNow, WidgetUtils.WidgetMonthMode widgetMonthMode){
        int[] today = new int[2];


        if (widgetMonthMode.equals(WidgetUtils.WidgetMonthMode.HAJRA)) {
            DateTime hijjriForPrayerDay = DateUtils.getIslamicDateForPrayerDay(prayerDay, daysFromNow);

            today[0] = hijjriForPrayerDay.getMonthOfYear() - 1;
            today[1] = hijjriForPrayerDay.getDayOfMonth();
        } else {
            today[0] = originCalendar.get(Calendar.MONTH);
            today[1] = originCalendar.get(Calendar.DATE);
        }

        return today;
    }

    /**
     * Cloning leaves dateSource unchanged. Seconds and milliseconds are kept from dateSource, not
     * timeSource.
     */
    public static Calendar makeCalendarWithDateAndTime(Calendar dateSource, Calendar timeSource){
        Calendar calendar = (Calendar) dateSource.clone();

        calendar.set(Calendar.HOUR_OF_DAY, timeSource.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, timeSource.get(Calendar.MINUTE));


        return calendar;
    }

    /**
     * Unlike toCalendar, this throws ParseException on bad input and parses in the English locale.
     * The date part is the epoch day.
     */
    public static Calendar convertTimetableToCalendar(String time) throws ParseException {
        Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
        Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        return gregorianCalendar;
    }

    /**
     * Works on a clone, so the original is unchanged. The add rolls over month and year ends: 31
     * December gives 1 January.
     */
    public static Calendar makeNextDay(Calendar originDay){
        Calendar nextDay = (Calendar) originDay.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        return nextDay;
    }

    /**
     * provideCurrentIslamicDate relies on this to read the Hijri year from the Islamic result.
     */
    public static LocalDate toLocalDate(DateTime dateTime) {
        // Fields are read in the date's own zone and the original chronology is kept, so the day
        // matches the local date even near midnight.
        DateTime copy = dateTime;
        return new LocalDate(
                copy.getYear(),
                copy.getMonthOfYear(),
                copy.getDayOfMonth(),
                dateTime.getChronology()
        );
    }

}
