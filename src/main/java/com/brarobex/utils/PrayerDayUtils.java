/*
 * Finds which PrayerDay record (1-based month and day, with times as "HH:mm" strings) matches
 * today, tomorrow, the next Friday or a given date, builds SimplifiedDateTime snapshots from the
 * device Calendar, and turns timetable strings into Date or Calendar values for scheduling. Index
 * lookups compare only month and day, so the year is ignored and the first match wins. Duha time
 * is interpolated inside a window from 20 minutes after sunrise to 10 minutes before Dhuhr. The
 * next Fajr alarm is today's or tomorrow's Fajr minus the offset read from Preferences.INSTANCE.
 * The methods keep no state of their own.
 */
package com.brarobex.utils;

import android.util.Log;

import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.page.qibla.manager.Preferences;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PrayerDayUtils
{
    private static final String TAG = "PrayerDayUtils";

    public enum SingleDayHoliday
    {
        MUTABLE,
        IMMUTABLE,
        NULL
    }

    public enum MultiDayHoliday
    {
        START,
        BODY,
        END,
        NULL
    }


    /***
     * get index of PrayerDay array
     * that is equal to current date
     *
     * @param prayerDays
     * @param timezoneGmt
     * @return index of PrayerDay array or -1
     */
    public static int getTodayPrayerDayIndex(PrayerDay[] prayerDays, Integer timezoneGmt)
    {
        // Today is read in the zone that DateUtils.getTimezoneBasedOnOffset gives for timezoneGmt,
        // not in the device zone. A null array, or no record with the same month and day, gives
        // -1.
        SimplifiedDateTime today = getLessThenNowDateTimeWithOffset(timezoneGmt);

        final int currentMonth = today.month;
        final int currentDay = today.day;

        if (null != prayerDays) {
            for (int counter = 0; counter != prayerDays.length; ++counter) {
                if (prayerDays[counter].month == currentMonth && prayerDays[counter].day == currentDay) {
                    return counter;
                }
            }
        }

        return -1;
    }

    public static int getPrayerDayIndex(List<PrayerDay> prayerDays, Calendar day)
    {
        // Calendar.MONTH is zero-based while PrayerDay.month is 1-based, so March (2) is compared
        // as 3. The list must not be null, and no match returns -1.
        for (int counter = 0; counter < prayerDays.size(); ++counter) {
            PrayerDay prayerDay = prayerDays.get(counter);
            if (prayerDay.month == (day.get(Calendar.MONTH) + 1)
                    && prayerDay.day == (day.get(Calendar.DAY_OF_MONTH))) {
                return counter;
            }
        }
        return -1;
    }

    /**
     * get index of PrayerDay array
     * that is equal to current friday date
     *
     * @param prayerDays of month
     * @return index of PrayerDay array
     */
    public static int getFridayDayIndex(PrayerDay[] prayerDays) {

        // Matches the next Friday, which is never today even when today is a Friday (see
        // getFridayDateTime).
        SimplifiedDateTime friday = getFridayDateTime();

        final int currentMonth = friday.month;
        final int currentDay = friday.day;

        Log.d("LOG_TAG1", "month = " + currentMonth + " day = " + currentDay);

        // Unlike getTodayPrayerDayIndex, a null array is not checked here.
        for (int counter = 0; counter != prayerDays.length; ++counter) {
            if (prayerDays[counter].month == currentMonth && prayerDays[counter].day == currentDay) {
                Log.d("LOG_TAG1", "friday day index : " + counter);
                return counter;
            }
        }

        return -1;
    }

    /**
     * get index of prayerDays which match to next day
     *
     * @param prayerDays
     * @return index of prayerDays or zero
     */
    public static int getTomorrowPrayerDayIndex(PrayerDay[] prayerDays) {

        SimplifiedDateTime tomorrow = getTomorrowDateTime();

        final int nextMonth = tomorrow.month;
        final int nextDay = tomorrow.day;

        // Returns 0 when nothing matches, so a caller cannot tell a missing day from a match on
        // the first record.
        for (int counter = 0; counter != prayerDays.length; ++counter) {
            if (prayerDays[counter].month == nextMonth && prayerDays[counter].day == nextDay) {
                return counter;
            }
        }

        return 0;
    }

    /**
     * get index of prayerDays which match to given day
     *
     * @param prayerDays
     * @param dateTime
     * @return index of prayerDays or zero
     */
    public static int getPrayerDayIndex(PrayerDay[] prayerDays, SimplifiedDateTime dateTime) {
        final int month = dateTime.month;
        final int day = dateTime.day;

        // Only month and day are matched, and the fallback is 0, the same as in
        // getTomorrowPrayerDayIndex.
        for (int counter = 0; counter != prayerDays.length; ++counter) {
            if (prayerDays[counter].month == month && prayerDays[counter].day == day) {
                return counter;
            }
        }

        return 0;
    }

    public static SimplifiedDateTime getNowDateTime() {
        // Uses the device default zone and stores the month 1-based so it can be compared with
        // PrayerDay.month.
        Calendar calendar = Calendar.getInstance();
        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    /**
     * return details of next(nearest) friday
     * @return
     */
    public static SimplifiedDateTime getFridayDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Day 6 is Calendar.FRIDAY. Stepping once before the loop moves a Friday on to the
        // following Friday. Wednesday gives the Friday 2 days ahead, and Friday gives the Friday 7
        // days ahead. Hour and minute stay at the current time.
        if(calendar.get(Calendar.DAY_OF_WEEK) == 6){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        while(calendar.get(Calendar.DAY_OF_WEEK) != 6){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    /***
     * get current date and time minus 4 minutes
     *
     * @return current date and time minus 4 minutes
     */
    public static SimplifiedDateTime getLessThanNowDateTime() {

        Calendar calendar = Calendar.getInstance();

        // Calendar.add carries across boundaries, so 00:02 on 1 January becomes 23:58 on 31
        // December of the previous year.
        calendar.add(Calendar.MINUTE, -4);

        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    public static SimplifiedDateTime getLessThenNowDateTimeWithOffset(Integer timezoneGmt) {

        // Reads the current wall clock in the zone derived from timezoneGmt, with no minutes
        // subtracted.
        Calendar calendar = Calendar.getInstance(DateUtils.getTimezoneBasedOnOffset(timezoneGmt));

        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    /**
     * get current date and time plus 1 minute
     *
     * @return current date and time plus 1 minute
     */
    public static SimplifiedDateTime getMoreThanNowDateTime() {
        Calendar calendar = Calendar.getInstance();
        // The carry also applies here, so 23:59 becomes 00:00 of the next day.
        calendar.add(Calendar.MINUTE, 1);


        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    public static SimplifiedDateTime getTomorrowDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Tomorrow keeps the current hour and minute, and the carry handles month and year ends.
        calendar.add(Calendar.DATE, 1);

        return new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );
    }

    public static SimplifiedDateTime getDateTimeOfPrayerDay(PrayerDay prayerDay, String prayerTime) {
        Calendar calendar = Calendar.getInstance();
        // In December, a 1 January record belongs to the coming year. Every other record takes the
        // current year. For example, on 31 December a record for 1/1 gets year + 1.
        if (prayerDay.month == 1 && prayerDay.day == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER)
            calendar.add(Calendar.YEAR, 1);

        String[] hourMin = new String[2]; // hour and minute
        // A null time gives midnight. "05:30" splits into hour 5 and minute 30. Parts that are not
        // numeric make Integer.valueOf throw NumberFormatException.
        if (null != prayerTime) {
            hourMin = prayerTime.split(":");
        } else {
            hourMin[0] = "00";
            hourMin[1] = "00";
        }

        SimplifiedDateTime simplifiedDateTime = new SimplifiedDateTime(
                calendar.get(Calendar.YEAR),
                prayerDay.month,
                prayerDay.day,
                Integer.valueOf(hourMin[0]),
                Integer.valueOf(hourMin[1])
        );

        return simplifiedDateTime;
    }


    /***
     *
     * @param prayerDay
     * @param year
     * @param justTime time in format HH:mm
     * @return
     */
    public static Date getPrayerDayDate(PrayerDay prayerDay, int year, String justTime) {
        // The "HH:mm" text is parsed to a Date, and hour and minute are formatted back out
        // separately, so "18:45" yields 18 and 45.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        SimpleDateFormat sdfh = new SimpleDateFormat("HH");
        SimpleDateFormat sdfm = new SimpleDateFormat("mm");


        Date date = null;
        try {
            date = sdf.parse(justTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        int hour = Integer.parseInt(sdfh.format(date));
        int minute = Integer.parseInt(sdfm.format(date));


        // The month goes back to zero-based for GregorianCalendar. Seconds and milliseconds are
        // zero, and the default zone is used.
        GregorianCalendar calendar = new GregorianCalendar(
                year,
                prayerDay.month - 1,
                prayerDay.day,
                hour,
                minute
        );

        return calendar.getTime();
    }

    /***
     *
     * @param prayerDay
     * @param year
     * @param justTime time in format HH:mm
     * @return
     */
    public static Calendar getPrayerDayCalendar(PrayerDay prayerDay, int year, String justTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        SimpleDateFormat sdfh = new SimpleDateFormat("HH");
        SimpleDateFormat sdfm = new SimpleDateFormat("mm");


        // If parsing fails, the exception is only printed and hour and minute keep -1234. The
        // lenient GregorianCalendar then carries those values backward into earlier days.
        int hour = -1234;
        int minute = -1234;
        Date date;
        try {
            date = sdf.parse(justTime);
            hour = Integer.parseInt(sdfh.format(date));
            minute = Integer.parseInt(sdfm.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = new GregorianCalendar(
                year,
                prayerDay.month - 1,
                prayerDay.day,
                hour,
                minute
        );

        return calendar;
    }

    /**
     * Returns today's Duha time if it is still after todayDate, otherwise tomorrow's.
     * tomorrowPrayerDay must hold the times for the day after todayDate.
     */
    public static Date determineNextDuha(Calendar todayDate,
                                         PrayerDay todayPrayerDay,
                                         PrayerDay tomorrowPrayerDay,
                                         int duhaOffset) {
        try {
            String todayDateStringSunrise = todayPrayerDay.getSunriseTime();
            Calendar todaySunriseDate = DateUtils.convertTimetableToCalendar(todayDateStringSunrise);

            String todayDateStringDhuhr = todayPrayerDay.getDhuhrTime();
            Calendar todayDhuhrDate = DateUtils.convertTimetableToCalendar(todayDateStringDhuhr);

            Calendar tomorrowDate = DateUtils.makeNextDay(todayDate);

            String tomorrowDateStringSunrise = tomorrowPrayerDay.getSunriseTime();
            Calendar tomorrowSunriseDate = DateUtils.convertTimetableToCalendar(tomorrowDateStringSunrise);

            String tomorrowDateStringDhuhr = tomorrowPrayerDay.getDhuhrTime();
            Calendar tomorrowDhuhrDate = DateUtils.convertTimetableToCalendar(tomorrowDateStringDhuhr);

            //create calendars today
            todaySunriseDate = DateUtils.makeCalendarWithDateAndTime(todayDate, todaySunriseDate);
            todayDhuhrDate = DateUtils.makeCalendarWithDateAndTime(todayDate, todayDhuhrDate);

            //create calendars tomorrow
            tomorrowSunriseDate = DateUtils.makeCalendarWithDateAndTime(tomorrowDate, tomorrowSunriseDate);
            tomorrowDhuhrDate = DateUtils.makeCalendarWithDateAndTime(tomorrowDate, tomorrowDhuhrDate);

            // Clones keep the minute shifts from changing the combined sunrise and Dhuhr
            // calendars.
            Calendar from = (Calendar) todaySunriseDate.clone();
            Calendar to = (Calendar) todayDhuhrDate.clone();
            //add 20 minutes to start and subtract 10 minutes from end
            from.add(Calendar.MINUTE, 20);
            to.add(Calendar.MINUTE, -10);
            Date duhaDate = calculateShiftedDate(from, to, duhaOffset);
            // The test is strictly before, so a Duha time equal to todayDate moves on to
            // tomorrow's window.
            if (todayDate.getTime().before(duhaDate))
            {
                return duhaDate;
            }

            //add 20 minutes to start and subtract 10 minutes from end
            from = (Calendar) tomorrowSunriseDate.clone();
            to = (Calendar) tomorrowDhuhrDate.clone();
            from.add(Calendar.MINUTE, 20);
            to.add(Calendar.MINUTE, -10);
            duhaDate = calculateShiftedDate(from, to, duhaOffset);
            if (todayDate.getTime().before(duhaDate))
            {
                return duhaDate;
            }

        } catch (ParseException pe)
        {
            Log.d(TAG, "Timetable date form PrayerDay doesn't match pattern HH:mm");
        }
        // Reached both after a logged ParseException and when neither window lies after todayDate.
        throw new IllegalArgumentException("Given prayer days don't contain valid salatAlDuha");
    }

    public static Date increaseDateWhenTimeInPast(Date now, Date target){

        // Adds exactly one day, and only when now is strictly after target. Target 05:00 with now
        // 10:00 on the same day gives 05:00 the next day. A target two days behind is still in the
        // past afterwards.
        if(now.after(target)){
            Calendar calendar = (Calendar) new GregorianCalendar();
            calendar.setTime(target);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTime();
        }else{
            return target;
        }
    }

    /**
     * method for calculating salatAlDuha time
     * the range begins 20 minutes after sunrise and ends 10 minutes before Dhuhr
     * result lies at duhaOffset percent of the way through that range
     * @param todayDate
     * @param todayPrayerDay
     * @param duhaOffset percent of the range
     * @return
     * @throws ParseException
     */
    public static Date calculateSalatAlDuha(Calendar todayDate,
                                         PrayerDay todayPrayerDay,
                                         int duhaOffset) throws ParseException {
        // Same window as the first step of determineNextDuha, but with no fallback to tomorrow,
        // and a ParseException reaches the caller.
        String todayDateStringSunrise = todayPrayerDay.getSunriseTime();
        Calendar todaySunriseDate = DateUtils.convertTimetableToCalendar(todayDateStringSunrise);

        String todayDateStringDhuhr = todayPrayerDay.getDhuhrTime();
        Calendar todayDhuhrDate = DateUtils.convertTimetableToCalendar(todayDateStringDhuhr);

        //create calendars today
        todaySunriseDate = DateUtils.makeCalendarWithDateAndTime(todayDate, todaySunriseDate);
        todayDhuhrDate = DateUtils.makeCalendarWithDateAndTime(todayDate, todayDhuhrDate);

        Calendar from = (Calendar) todaySunriseDate.clone();
        Calendar to = (Calendar) todayDhuhrDate.clone();
        //add 20 minutes to start and subtract 10 minutes from end
        from.add(Calendar.MINUTE, 20);
        to.add(Calendar.MINUTE, -10);
        return calculateShiftedDate(from, to, duhaOffset);
    }

    private static Date calculateShiftedDate(Calendar from, Calendar to, int offsetPercent){
        // from + (to - from) * percent / 100 in long milliseconds. Sunrise 06:00 and Dhuhr 12:00
        // give a window of 06:20 to 11:50 (330 minutes). Offset 50 adds 165 minutes, giving 09:05.
        // An offset of 0 gives from and 100 gives to.
        return new Date((from.getTimeInMillis() + ((to.getTimeInMillis() - from.getTimeInMillis())*offsetPercent)/100 ));
    }

    public static LocalDateTime calculateAlDuhaTime(LocalDateTime from, LocalDateTime to, int offsetPercent, ZoneOffset offset) {
        // The same interpolation in whole epoch seconds: nanoseconds become 0, and the division
        // truncates toward zero.
        long fromEpoch = from.toEpochSecond(offset);
        return LocalDateTime.ofEpochSecond(fromEpoch + ((to.toEpochSecond(offset) - fromEpoch)*offsetPercent)/100, 0, offset);
    }

    /**
     * this method calculates time of fajr alarm
     * it ensures that prayer days list is correct, up to date
     * @param prayerDays
     * @param now should be not null also should represent current time, it is used to match data in prayerDays object
     * @return
     */
    public static Long getNextFajrAlarm(List<PrayerDay> prayerDays, Calendar now) throws ParseException {
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Record 0 must be today and record 1 tomorrow. Only the day of month is checked, and a
        // mismatch throws with the list's text.
        if(prayerDays.size() < 2
                || prayerDays.get(0) == null
                || prayerDays.get(1) == null
                || prayerDays.get(0).day != now.get(Calendar.DAY_OF_MONTH)
                || prayerDays.get(1).day != tomorrow.get(Calendar.DAY_OF_MONTH)){
            throw new IllegalArgumentException(prayerDays.toString());
        }
        Calendar fajrToday = (Calendar) DateUtils.makeCalendarWithDateAndTime(
                now,
                DateUtils.convertTimetableToCalendar(prayerDays.get(0).getFajrTime())
        ).clone();
        //alarm goes off before fajr by the configured offset
        fajrToday.add(Calendar.MILLISECOND, -Preferences.INSTANCE.getFajrAlarmOffset().getMills());

        // The alarm must be strictly after now. Otherwise tomorrow's Fajr is used, and the result
        // is epoch milliseconds.
        if(fajrToday.after(now)){
            //is valid prayer time
            return fajrToday.getTimeInMillis();
        }
        //fajrToday is currently not valid so alarm is set to tomorrow fajr
        Calendar fajrTomorrow = (Calendar) DateUtils.makeCalendarWithDateAndTime(
                tomorrow,
                DateUtils.convertTimetableToCalendar(prayerDays.get(1).getFajrTime())
        ).clone();
        fajrTomorrow.add(Calendar.MILLISECOND, -Preferences.INSTANCE.getFajrAlarmOffset().getMills());
        // If tomorrow's shifted Fajr is also not after now, the records cannot serve, so the
        // method throws.
        if(!fajrTomorrow.after(now)){
            throw new IllegalArgumentException("wrong prayer days: " + prayerDays.toString() + ", now: " + now.getTimeInMillis());
        }
        return fajrTomorrow.getTimeInMillis();
    }
}
