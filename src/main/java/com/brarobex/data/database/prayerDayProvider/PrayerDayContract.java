package com.brarobex.data.database.prayerDayProvider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for accessing the PrayerDays data
 */

public final class PrayerDayContract {

    /**
     * The authority must equal the one declared for the provider, or content URIs built from it
     * will not resolve.
     */
    public final static String CONTENT_AUTHORITY = "com.brarobex.data.database.prayerDayProvider";
    public final static Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_PRAYER_DAYS = "prayer_days";


    private PrayerDayContract() {
    }

    /**
     * Inner class for the PrayerDays table
     */
    public static final class PrayerDayEntry implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PRAYER_DAYS);

        /**
         * The MIME type of {@link #CONTENT_URI} for a list of prayer days.
         */
        public static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_PRAYER_DAYS;

        /**
         * The MIME type of {@link #CONTENT_URI} for a single prayer day.
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_PRAYER_DAYS;

        /**
         * Names mirror DbContractNew.PrayerDayTable; renaming a column there needs the same change
         * here.
         */
        public final static String TABLE_NAME = "PrayerDays";
        /**
         * Unique ID number for the PrayerDay
         */
        public final static String ID = "Id";

        /**
         * City id of the prayerDay
         */
        public final static String COLUMN_CITY_ID = "CityId";

        /**
         * month for the prayerDay
         */
        public final static String COLUMN_MONTH = "Month";

        /**
         * day for the prayerDay
         */
        public final static String COLUMN_DAY = "Day";

        // Prayer times are stored in the Time1..Time5 columns
        public static final String COLUMN_FAJR = "Time1";

        public static final String COLUMN_DHUHR = "Time2";

        public static final String COLUMN_ASR = "Time3";

        public static final String COLUMN_MAGHRIB = "Time4";

        public static final String COLUMN_ISHA = "Time5";

        public static final String COLUMN_SUNRISE = "Sunrise";

    }
}
