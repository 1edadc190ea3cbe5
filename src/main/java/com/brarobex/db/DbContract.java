/*
 * Holds the table and column names of the two local database tables, one for cities and one for
 * prayer days.
 */
package com.brarobex.db;

import android.provider.BaseColumns;

public class DbContract {

    /**
     * Abstract with only static constants, so it is never instantiated; BaseColumns adds the _ID
     * and _COUNT names alongside the explicit Id column.
     */
    public static abstract class CityTable implements BaseColumns {

        public static final String TABLE_NAME = "Cities";

        public static final String COLUMN_NAME_ID = "Id";
        public static final String COLUMN_NAME_NAME = "Name";
    }

    /**
     * Each row carries a city id, month and day columns, a Sunrise column and the columns Time1 to
     * Time5.
     */
    public static abstract class PrayerDayTable implements BaseColumns {

        public static final String TABLE_NAME = "PrayerDays";

        public static final String COLUMN_NAME_ID = "Id";
        public static final String COLUMN_NAME_CITY_ID = "CityId";
        public static final String COLUMN_NAME_MONTH = "Month";
        public static final String COLUMN_NAME_DAY = "Day";
        public static final String COLUMN_NAME_SUNRISE = "Sunrise";
        public static final String COLUMN_NAME_TIME_1 = "Time1";
        public static final String COLUMN_NAME_TIME_2 = "Time2";
        public static final String COLUMN_NAME_TIME_3 = "Time3";
        public static final String COLUMN_NAME_TIME_4 = "Time4";
        public static final String COLUMN_NAME_TIME_5 = "Time5";
    }
}
