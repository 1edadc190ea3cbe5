/*
 * Defines the database table and column names as string constants, with one nested class per
 * table, so that schema and query code can share the same literals instead of repeating them. Each
 * nested class is abstract and holds only static constants. Each one also implements BaseColumns,
 * so it inherits the platform's _ID and _COUNT names next to its own columns. The value of each
 * constant is the exact name the database sees.
 */
package com.brarobex.data.database;

import android.provider.BaseColumns;

public class DbContract {
    /**
     * Both "Id" here and the inherited _ID ("_id") are defined, and they are different column
     * names, so the two constants cannot be swapped for each other in a query or projection.
     */
    public abstract static class CityTable implements BaseColumns {
        public static final String TABLE_NAME = "Cities";
        public static final String COLUMN_NAME_ID = "Id";
        public static final String COLUMN_NAME_NAME = "Name";
        /**
         * Renaming a constant only changes Java references. Changing its string value changes
         * which column every query built from it addresses.
         */
        public static final String COLUMN_COUNTRY_NAME = "CountryName";
        public static final String COLUMN_JURISTIC_METHOD = "JuristicMethod";
        public static final String COLUMN_CALCULATION_METHOD = "CalculationMethod";
        public static final String COLUMN_ADJUSTING_METHOD = "AdjustingMethod";
        public static final String COLUMN_DELTAS_ID = "DeltasId";
        public static final String COLUMN_LATITUDE = "Latitude";
        public static final String COLUMN_LONGITUDE = "Longitude";
        public static final String COLUMN_GMT_OFFSET = "GmtOffset";
        public static final String COLUMN_IS_EXTERNAL = "IsExternal";
    }

    /**
     * Declares no id column of its own, so BaseColumns._ID is the only key name this class offers.
     * Its six delta columns are numbered 1 to 6.
     */
    public abstract static class DeltasTable implements BaseColumns {
        public static final String TABLE_NAME = "Deltas";
        public static final String COLUMN_DELTA_TIME_1 = "DeltaTime1";
        public static final String COLUMN_DELTA_TIME_2 = "DeltaTime2";
        public static final String COLUMN_DELTA_TIME_3 = "DeltaTime3";
        public static final String COLUMN_DELTA_TIME_4 = "DeltaTime4";
        public static final String COLUMN_DELTA_TIME_5 = "DeltaTime5";
        public static final String COLUMN_DELTA_TIME_6 = "DeltaTime6";
    }

    /**
     * Sunrise sits apart from the five numbered time columns, so any code that loops over Time1 to
     * Time5 has to handle Sunrise separately.
     */
    public abstract static class PrayerDayTable implements BaseColumns {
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

    /**
     * Holds only a CityId and an IsPinned flag, alongside the inherited _ID and _COUNT names.
     */
    public abstract static class FavoriteCityTable implements BaseColumns {
        public static final String TABLE_NAME = "FavoriteCities";
        public static final String COLUMN_CITY_ID = "CityId";
        public static final String COLUMN_IS_PINNED = "IsPinned";
    }

    /**
     * Seven generically named fields, A to G, plus a CultureCode column.
     */
    public abstract static class HadithTable implements BaseColumns {
        public static final String TABLE_NAME = "Hadiths";
        public static final String COLUMN_FIELD_A = "FieldA";
        public static final String COLUMN_FIELD_B = "FieldB";
        public static final String COLUMN_FIELD_C = "FieldC";
        public static final String COLUMN_FIELD_D = "FieldD";
        public static final String COLUMN_FIELD_E = "FieldE";
        public static final String COLUMN_FIELD_F = "FieldF";
        public static final String COLUMN_FIELD_G = "FieldG";
        public static final String COLUMN_CULTURE_CODE = "CultureCode";
    }
}
