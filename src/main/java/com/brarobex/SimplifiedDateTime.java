/*
 * Holds a local date and time to the minute in public mutable fields, with months 1-12 as
 * PrayerDayUtils builds them, and orders two such values field by field.
 */
package com.brarobex;

public class SimplifiedDateTime {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public SimplifiedDateTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Returns -1, 0 or 1, and the first differing field decides, checked from year down to minute.
     * The result starts at 1, so every branch where dateTime1 is larger just falls through. For
     * example, 10:05 against 10:07 on the same day gives -1. Fields are compared raw without range
     * checks, and a null argument throws NullPointerException.
     */
    public static int compare(SimplifiedDateTime dateTime1, SimplifiedDateTime dateTime2) {
        int comparison = 1;
        if (dateTime1.year <= dateTime2.year) {
            if (dateTime1.year < dateTime2.year) {
                comparison = -1;
            } else if (dateTime1.month <= dateTime2.month) {
                if (dateTime1.month < dateTime2.month) {
                    comparison = -1;
                } else if (dateTime1.day <= dateTime2.day) {
                    if (dateTime1.day < dateTime2.day) {
                        comparison = -1;
                    } else if (dateTime1.hour <= dateTime2.hour) {
                        if (dateTime1.hour < dateTime2.hour) {
                            comparison = -1;
                        } else if (dateTime1.minute <= dateTime2.minute) {
                            if (dateTime1.minute < dateTime2.minute) {
                                comparison = -1;
                            } else {
                                comparison = 0;
                            }
                        }
                    }
                }
            }
        }
        return comparison;
    }

}
