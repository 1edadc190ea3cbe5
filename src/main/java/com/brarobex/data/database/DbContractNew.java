/*
 * Names the SQLite tables and columns for cities, countries, cultures, localized text, prayer
 * days, hadith, favorite cities and deltas as string constants, with one abstract nested holder
 * per table. Code that builds SQL from these names depends on them matching the stored schema
 * exactly. Each holder implements BaseColumns, so it also inherits the _ID and _COUNT names, which
 * are distinct from the Id columns declared here.
 */
package com.brarobex.data.database;

import android.provider.BaseColumns;

public class DbContractNew {

    /**
     * Columns of the Cities table: keys, offset, three method settings and coordinates first, then
     * the external flag and the name and timezone columns.
     */
    public abstract static class CityTable implements BaseColumns {
        public static final String TABLE_NAME = "Cities";
        public static final String COLUMN_CITY_ID = "Id";
        public static final String COLUMN_NAME_ID = "NameId";
        public static final String COLUMN_COUNTRY_ID = "CountryId";
        public static final String COLUMN_DELTAS_ID = "DeltasId";
        public static final String COLUMN_GMT_OFFSET = "GMT";
        public static final String COLUMN_CALCULATION_METHOD = "CalculationMethod";
        public static final String COLUMN_JURISTIC_METHOD = "JuristicMethod";
        public static final String COLUMN_ADJUSTING_METHOD = "AdjustingMethod";
        public static final String COLUMN_LATITUDE = "Latitude";
        public static final String COLUMN_LONGITUDE = "Longitude";

        /**
         * isExternal and IsExternal differ only in letter case, and SQLite matches column names
         * regardless of case, so within one table both constants address the same column.
         */
        public static final String COLUMN_IS_EXTERNAL = "isExternal";
        public static final String COLUMN_IS_EXTERNAL_V2 = "IsExternal";
        public static final String COLUMN_CITY_NAME = "CityName";
        public static final String COLUMN_ADMIN_NAME = "AdminName";
        public static final String COLUMN_COUNTRY_NAME = "CountryName";
        public static final String COLUMN_LOC_CITY_NAME = "LocCityName";
        /**
         * A separate column from the GMT column named by COLUMN_GMT_OFFSET; the two constants are
         * not interchangeable.
         */
        public static final String COLUMN_GMT = "GmtWithoutDst";
        public static final String COLUMN_TIMEZONE_NAME = "TimezoneName";
    }

    /**
     * Countries carry default namaz and asr method columns next to their Id and NameId.
     */
    public abstract static class CountryTable implements BaseColumns {
        public static final String TABLE_NAME = "Countries";
        public static final String COLUMN_COUNTRY_ID = "Id";
        public static final String COLUMN_NAME_ID = "NameId";
        public static final String COLUMN_NAMAZ_METHOD = "DefaultNamazMethod";
        public static final String COLUMN_ASR_METHOD = "DefaultAsrMethod";
    }

    public abstract static class CultureTable implements BaseColumns {
        public static final String TABLE_NAME = "Cultures";
        public static final String COLUMN_CULTURE_ID = "Id";
        public static final String COLUMN_CODE = "Code";
        public static final String COLUMN_NAME = "Name";
    }

    /**
     * A Value is stored for each CultureId and DictionaryId pair.
     */
    public abstract static class LocalizationTable implements BaseColumns {
        public static final String TABLE_NAME = "Localizations";
        public static final String COLUMN_CULTURE_ID = "CultureId";
        public static final String COLUMN_DICTIONARY_ID = "DictionaryId";
        public static final String COLUMN_VALUE = "Value";
    }

    /**
     * Prayer days are addressed by CityId, Month and Day. There is no year column, so a stored day
     * is found by month and day alone. Time1 to Time5 and Sunrise hold that day's times.
     */
    public abstract static class PrayerDayTable implements BaseColumns {
        public static final String TABLE_NAME = "PrayerDays";
        public static final String COLUMN_PRAYER_DAY_ID = "Id";
        public static final String COLUMN_NAME_CITY_ID = "CityId";
        public static final String COLUMN_NAME_MONTH = "Month";
        public static final String COLUMN_NAME_DAY = "Day";
        public static final String COLUMN_NAME_TIME_1 = "Time1";
        public static final String COLUMN_NAME_TIME_2 = "Time2";
        public static final String COLUMN_NAME_TIME_3 = "Time3";
        public static final String COLUMN_NAME_TIME_4 = "Time4";
        public static final String COLUMN_NAME_TIME_5 = "Time5";
        public static final String COLUMN_NAME_SUNRISE = "Sunrise";
    }


    /**
     * Seven generic columns, FieldA to FieldG, plus a CultureId; no further meaning is given to
     * them here.
     */
    public abstract static class HadithTable implements BaseColumns {
        public static final String TABLE_NAME = "Hadith";
        public static final String COLUMN_HADITH_ID = "Id";
        public static final String COLUMN_CULTURE_ID = "CultureId";
        public static final String COLUMN_FIELD_A = "FieldA";
        public static final String COLUMN_FIELD_B = "FieldB";
        public static final String COLUMN_FIELD_C = "FieldC";
        public static final String COLUMN_FIELD_D = "FieldD";
        public static final String COLUMN_FIELD_E = "FieldE";
        public static final String COLUMN_FIELD_F = "FieldF";
        public static final String COLUMN_FIELD_G = "FieldG";

    }

    /**
     * Each row names a city by CityId and holds an IsPinned flag.
     */
    public abstract static class FavoriteCityTable implements BaseColumns {
        public static final String TABLE_NAME = "FavoriteCities";
        public static final String COLUMN_CITY_ID = "CityId";
        public static final String COLUMN_IS_PINNED = "IsPinned";
    }

    /**
     * Six DeltaTime columns and no id constant of its own, leaving only the inherited BaseColumns
     * names.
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
}
