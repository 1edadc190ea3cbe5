/*
 * Holds a date and time as plain public int fields, month 1-based as PrayerDayUtils fills it, and
 * orders two of them field by field.
 */
package com.brarobex.utils;

public class SimplifiedDateTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public SimplifiedDateTime(
            int year, int month,
            int day, int hour,
            int minute
    ) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Checks year, month, day, hour and minute in that order and returns 1, -1 or 0 at the first
     * difference. Fields are not normalized, so both sides must use the same ranges.
     */
    public static int compare(SimplifiedDateTime time, SimplifiedDateTime arg){
    	if(time.year > arg.year) return 1;
    	if(time.year < arg.year) return -1;
    	if(time.month > arg.month) return 1;
    	if(time.month < arg.month) return -1;
    	if(time.day > arg.day) return 1;
    	if(time.day < arg.day) return -1;
    	if(time.hour > arg.hour) return 1;
    	if(time.hour < arg.hour) return -1;
    	if(time.minute > arg.minute) return 1;
    	if(time.minute < arg.minute) return -1;
    	return 0;
    }
}
