package com.brarobex.utils;

import android.util.Log;
import android.util.SparseArray;


import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class TimezoneUtil {
    private static final String TAG = "TimezoneUtil";

    /**
     * Fallback zone ids keyed by GMT offset in hours.
     */
    private static final SparseArray<String> defaultTimezones = new SparseArray<>();


    /**
     * Fallback timezone ids by GMT offset in hours.
     */
    static {
        // In the tz database, Etc/GMT signs are inverted: "Etc/GMT+3" is UTC-3. That is why key -3
        // maps to "Etc/GMT+3".
        defaultTimezones.put(0, "Etc/GMT0");
        defaultTimezones.put(-1, "Etc/GMT+1");
        defaultTimezones.put(-2, "Etc/GMT+2");
        defaultTimezones.put(-3, "Etc/GMT+3");
        defaultTimezones.put(-4, "Etc/GMT+4");
        defaultTimezones.put(-5, "Etc/GMT+5");
        defaultTimezones.put(-6, "Etc/GMT+6");
        defaultTimezones.put(-7, "Etc/GMT+7");
        defaultTimezones.put(-8, "Etc/GMT+8");
        defaultTimezones.put(-9, "Etc/GMT+9");
        defaultTimezones.put(-10, "Etc/GMT+10");
        defaultTimezones.put(-11, "Etc/GMT+11");
        defaultTimezones.put(-12, "Etc/GMT+12");
        defaultTimezones.put(1, "Etc/GMT-1");
        defaultTimezones.put(2, "Etc/GMT-2");
        defaultTimezones.put(3, "Etc/GMT-3");
        defaultTimezones.put(4, "Etc/GMT-4");
        defaultTimezones.put(5, "Etc/GMT-5");
        defaultTimezones.put(6, "Etc/GMT-6");
        defaultTimezones.put(7, "Etc/GMT-7");
        defaultTimezones.put(8, "Etc/GMT-8");
        defaultTimezones.put(9, "Etc/GMT-9");
        defaultTimezones.put(10, "Etc/GMT-10");
        defaultTimezones.put(11, "Etc/GMT-11");
        defaultTimezones.put(12, "Etc/GMT-12");
    }

    /**
     * Check if string is android timeZone or it should be replaced by a default one for the given GMT offset
     *
     * @param timeZoneId input android timeZone string
     * @param gmtOffset GMT offset in hours
     * @return android timeZone from args or replacement
     */
    static String checkTimezone(String timeZoneId, int gmtOffset){
        // An id unknown to the platform is replaced by the fallback. An offset outside -12 to 12
        // has no fallback and yields null.
        String[] availableIds = TimeZone.getAvailableIDs();
        List<String> idsList = Arrays.asList(availableIds);
        if(!idsList.contains(timeZoneId)){
            timeZoneId = defaultTimezones.get(gmtOffset);
        }
        return timeZoneId;
    }

    /**
     * get dst for given date at specific timezone
     * @param timeZoneId
     * @return dst in hours
     */
    public static float getDstForTimeAndZone(String timeZoneId, java.time.LocalDate localDate){
        return getDstForTimeAndZone(timeZoneId, new LocalDate(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth()));
    }

    /**
     * get dst for given date at specific timezone
     * @param timeZoneId
     * @return dst in hours
     */
    public static float getDstForTimeAndZone(String timeZoneId, LocalDate localDate){

        // Europe/Istanbul always reports 0 hours of DST.
        if(timeZoneId.equals("Europe/Istanbul")){
            return 0;
        }

        float hour = TimeUnit.HOURS.toMillis(1);
        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
        // toDate gives local midnight in the default zone. Shifting by 12 hours keeps the checked
        // instant on the same calendar day.
        Date now = localDate.toDate();
        // check at noon of the given date
        now = new Date(now.getTime() + TimeUnit.HOURS.toMillis(12));
        if(tz.useDaylightTime()){
            // DST savings converted to hours: 3600000 ms gives 1.0, and a 30-minute shift gives
            // 0.5.
            float dst = tz.getDSTSavings() / hour;
            if(tz.inDaylightTime(now)){
                Log.d(TAG, "getDstForTimeAndZone: " + dst + ", date - " + now.toString());
                return dst;
            }
            Log.d(TAG, "getDstForTimeAndZone: 0" + ", date - " + now.toString());
            return 0;
        }
        Log.d(TAG, "getDstForTimeAndZone: " + "dont use");
        return 0;
    }

    public static int getCurrentGmt(String tz){
        Log.d(TAG, "timezone: " + tz);
        // Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
        return (int)(TimeZone.getTimeZone(tz).getOffset(new Date().getTime()) / TimeUnit.HOURS.toMillis(1));
    }

    /**
     * get gmt without daylight saving time
     * @param tz
     * @return
     */
    public static int getCleanGmt(String tz){
        org.joda.time.LocalDate dateNow = LocalDate.now();
        // The total offset at today's date minus today's DST gives the standard offset. For
        // example, a summer offset of 2 minus DST of 1 gives 1. The hour division truncates before
        // the float subtraction.
        return (int)(TimeZone.getTimeZone(tz).getOffset(dateNow.toDate().getTime())
                / TimeUnit.HOURS.toMillis(1) - getDstForTimeAndZone(tz, dateNow));
    }
}
