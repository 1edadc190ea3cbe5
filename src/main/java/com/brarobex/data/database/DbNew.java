/*
 * Reads and writes cities, their delta rows and their prayer-day rows in the SQLite database that
 * DatabaseManager hands out, pairing every db(label) with done(label), mostly in a finally block.
 * Cities come through CITY_SELECT, which joins each city to its localized name, and readCityWithId
 * also attaches the city's deltas. Prayer days are read by city, month and day, and the Rx methods
 * wrap the same reads so they run at subscription. For an external city,
 * calculateExternalCityPrayerDays runs getPrayerTimes for each day of the current year, and
 * writePrayerDays swaps the result in as the city's rows in one transaction.
 */
package com.brarobex.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseManager;

import com.brarobex.data.database.DbContractNew.CityTable;
import com.brarobex.data.database.DbContractNew.DeltasTable;
import com.brarobex.data.database.DbContractNew.FavoriteCityTable;
import com.brarobex.data.database.DbContractNew.LocalizationTable;
import com.brarobex.data.database.DbContractNew.PrayerDayTable;
import com.brarobex.entity.City;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.math.PrayerTimeCalculator;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Static access to the shipped SQLite database (schema in DbContractNew), opened through
 * app.database.DatabaseManager.
 */
public final class DbNew {
    /**
     * Index i into this array is the time index used by setDatabaseTime and getDatabaseTimeById: 0
     * is sunrise and 1 to 5 are the five times. readPrayerDay, writePrayerDays and the reordering
     * in calculateExternalCityPrayerDays all depend on this order.
     */
    private static final String[] TIME_COLUMNS = {PrayerDayTable.COLUMN_NAME_SUNRISE, PrayerDayTable.COLUMN_NAME_TIME_1,
            PrayerDayTable.COLUMN_NAME_TIME_2, PrayerDayTable.COLUMN_NAME_TIME_3, PrayerDayTable.COLUMN_NAME_TIME_4,
            PrayerDayTable.COLUMN_NAME_TIME_5};
    /**
     * The LEFT JOIN keeps a city that has no localization row, and its name is then read as null.
     * A name stored once per culture joins several rows to one city, and queryCities folds them
     * back to one with GROUP BY. The join key is the city's name id, the same value
     * writeExternalCities stores as the localization dictionary id.
     */
    private static final String CITY_SELECT = "SELECT c.*, l.Value AS " + CityTable.COLUMN_CITY_NAME + " FROM "
            + CityTable.TABLE_NAME + " c LEFT JOIN " + LocalizationTable.TABLE_NAME + " l ON l."
            + LocalizationTable.COLUMN_DICTIONARY_ID + " = c." + CityTable.COLUMN_NAME_ID;

    private DbNew() {
    }

    /**
     * The label names the caller to DatabaseManager, and each caller passes the same label to done
     * when it has finished, so opens and finishes stay paired.
     */
    private static SQLiteDatabase db(String method) {
        return DatabaseManager.Companion.getOrCreateInstance().openDatabase(method);
    }

    private static void done(String method) {
        DatabaseManager.Companion.getOrCreateInstance().finishDatabase(method);
    }

    // ---- cities

    private static City readCity(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must carry every city column plus the aliased name, as CITY_SELECT provides.
        City city = new City();
        city.id = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_CITY_ID));
        city.name = c.getString(c.getColumnIndexOrThrow(CityTable.COLUMN_CITY_NAME));
        city.deltasId = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_DELTAS_ID));
        int gmt = c.getColumnIndexOrThrow(CityTable.COLUMN_GMT_OFFSET);
        // A NULL offset stays null, because getInt alone would read it as 0 and it would look like
        // a real offset.
        city.gmtOffset = c.isNull(gmt) ? null : c.getInt(gmt);
        city.calculationMethod = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_CALCULATION_METHOD));
        city.juristicMethod = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_JURISTIC_METHOD));
        city.adjustingMethod = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_ADJUSTING_METHOD));
        city.latitude = c.getString(c.getColumnIndexOrThrow(CityTable.COLUMN_LATITUDE));
        city.longitude = c.getString(c.getColumnIndexOrThrow(CityTable.COLUMN_LONGITUDE));
        // Any nonzero stored value counts as external.
        city.isExternal = c.getInt(c.getColumnIndexOrThrow(CityTable.COLUMN_IS_EXTERNAL_V2)) != 0;
        city.setTimeZoneId(c.getString(c.getColumnIndexOrThrow(CityTable.COLUMN_TIMEZONE_NAME)));
        return city;
    }

    /**
     * where is pasted into the SQL text before GROUP BY, so values must go in through ?
     * placeholders in args, and the clause must not hold its own GROUP BY or ORDER BY. The result
     * is an empty list when nothing matches.
     */
    private static List<City> queryCities(String where, String... args) {
        List<City> cities = new ArrayList<>();
        try (Cursor c = db("queryCities").rawQuery(CITY_SELECT + " WHERE " + where + " GROUP BY c."
                + CityTable.COLUMN_CITY_ID, args)) {
            while (c.moveToNext()) {
                cities.add(readCity(c));
            }
        } finally {
            // try-with-resources closes the cursor before this finally block runs, so the database
            // is finished only after the cursor is gone.
            done("queryCities");
        }
        return cities;
    }

    /**
     * Returns null for an unknown id, and otherwise the first matching city with its six deltas
     * attached. When no Deltas row has the city's delta id, those deltas are six nulls.
     */
    public static City readCityWithId(int cityId) {
        List<City> cities = queryCities("c." + CityTable.COLUMN_CITY_ID + " = ?", String.valueOf(cityId));
        if (cities.isEmpty()) {
            return null;
        }
        City city = cities.get(0);
        city.setDeltas(readDeltasWithId(city.deltasId));
        return city;
    }

    public static City readCityById(int cityId) {
        return readCityWithId(cityId);
    }

    /**
     * A prefix search on the localized name, so "Ber" becomes LIKE 'Ber%'. SQLite's LIKE ignores
     * case only for ASCII letters, and a % or _ inside name acts as a wildcard.
     */
    public static List<City> getCitiesStartsWith(String name) {
        return queryCities("l." + LocalizationTable.COLUMN_VALUE + " LIKE ?", name + "%");
    }

    /**
     * The name and country ids start as 0, and the external flag is always 1, whatever
     * city.isExternal holds. writeExternalCities replaces the name id before inserting. A null
     * gmtOffset is stored as NULL.
     */
    private static ContentValues cityValues(City city) {
        ContentValues values = new ContentValues();
        values.put(CityTable.COLUMN_CITY_ID, city.id);
        values.put(CityTable.COLUMN_NAME_ID, 0);
        values.put(CityTable.COLUMN_COUNTRY_ID, 0);
        values.put(CityTable.COLUMN_DELTAS_ID, city.deltasId);
        values.put(CityTable.COLUMN_GMT_OFFSET, city.gmtOffset);
        values.put(CityTable.COLUMN_CALCULATION_METHOD, city.calculationMethod);
        values.put(CityTable.COLUMN_JURISTIC_METHOD, city.juristicMethod);
        values.put(CityTable.COLUMN_ADJUSTING_METHOD, city.adjustingMethod);
        values.put(CityTable.COLUMN_LATITUDE, city.latitude);
        values.put(CityTable.COLUMN_LONGITUDE, city.longitude);
        values.put(CityTable.COLUMN_IS_EXTERNAL_V2, 1);
        values.put(CityTable.COLUMN_TIMEZONE_NAME, city.getTimeZoneId());
        return values;
    }

    /**
     * Stores a city found outside the shipped table (e.g. through geonames) as an external city.
     * A city already in the table keeps its row; only its methods are written.
     */
    public static void writeExternalCity(City city) {
        writeExternalCities(new City[]{city});
    }

    /**
     * For each non-null city, this reserves the next dictionary id and tries the insert with
     * CONFLICT_IGNORE. A return of -1 means the insert was ignored: the existing row keeps its
     * fields, and only its three methods are updated through assignCalculationMethodsForCity,
     * which opens and finishes under its own label. On a real insert the name is copied into
     * Localization once per Cultures id. Example: if the highest dictionary id is 5400, the new
     * city gets name id 5401, and each culture gets a row 5401 holding the city's name.
     */
    public static void writeExternalCities(City[] cities) {
        SQLiteDatabase db = db("writeExternalCities");
        try {
            for (City city : cities) {
                if (city == null) continue;
                // The caller's object is marked external even when its row already existed.
                city.isExternal = true;
                ContentValues values = cityValues(city);
                // The id is taken on the same handle before the insert; nextNameId opens nothing
                // of its own.
                long nameId = nextNameId(db);
                values.put(CityTable.COLUMN_NAME_ID, nameId);
                if (db.insertWithOnConflict(CityTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                    assignCalculationMethodsForCity(city.id, city.calculationMethod, city.juristicMethod, city.adjustingMethod);
                } else {
                    // The name is stored for every culture, as the shipped names are.
                    db.execSQL("INSERT OR IGNORE INTO " + LocalizationTable.TABLE_NAME + " (" + LocalizationTable.COLUMN_CULTURE_ID
                            + ", " + LocalizationTable.COLUMN_DICTIONARY_ID + ", " + LocalizationTable.COLUMN_VALUE
                            + ") SELECT Id, ?, ? FROM Cultures", new Object[]{nameId, city.name});
                }
            }
        } finally {
            done("writeExternalCities");
        }
    }

    /**
     * Returns one more than the highest dictionary id, or 1 when the table is empty and MAX gives
     * NULL. It uses the caller's open handle and leaves done to the caller.
     */
    private static long nextNameId(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT MAX(" + LocalizationTable.COLUMN_DICTIONARY_ID + ") FROM "
                + LocalizationTable.TABLE_NAME, null)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) + 1 : 1;
        }
    }

    /**
     * Sets or clears the external flag on the row with this id. An unknown id updates no row, and
     * nothing reports it.
     */
    public static void makeCityExternal(int cityId, boolean isExternal) {
        ContentValues values = new ContentValues();
        values.put(CityTable.COLUMN_IS_EXTERNAL_V2, isExternal ? 1 : 0);
        db("makeCityExternal").update(CityTable.TABLE_NAME, values, CityTable.COLUMN_CITY_ID + " = ?",
                new String[]{String.valueOf(cityId)});
        done("makeCityExternal");
    }

    /**
     * Overwrites only the three method columns of the city's row and leaves the other columns as
     * they are. An unknown id changes nothing.
     */
    public static void assignCalculationMethodsForCity(int cityId, int calculationMethod, int juristicMethod, int adjustingMethod) {
        ContentValues values = new ContentValues();
        values.put(CityTable.COLUMN_CALCULATION_METHOD, calculationMethod);
        values.put(CityTable.COLUMN_JURISTIC_METHOD, juristicMethod);
        values.put(CityTable.COLUMN_ADJUSTING_METHOD, adjustingMethod);
        db("assignCalculationMethodsForCity").update(CityTable.TABLE_NAME, values, CityTable.COLUMN_CITY_ID + " = ?",
                new String[]{String.valueOf(cityId)});
        done("assignCalculationMethodsForCity");
    }

    /**
     * Fills the city's methods with those stored for it; a city not in the table keeps its own.
     */
    public static City getAutomaticallyMethods(Context context, City city) {
        // The stored row is read along with its deltas, but only the three method ints are copied.
        // The same city object is changed in place and returned.
        City stored = readCityWithId(city.id);
        if (stored != null) {
            city.calculationMethod = stored.calculationMethod;
            city.juristicMethod = stored.juristicMethod;
            city.adjustingMethod = stored.adjustingMethod;
        }
        return city;
    }

    /**
     * favouriteCity.getCity() must not be null. SQLiteDatabase.insert returns -1 instead of
     * throwing when a constraint rejects the row, so a rejected insert passes here without notice.
     */
    public static void writeFavoriteCity(FavouriteCity favouriteCity) {
        ContentValues values = new ContentValues();
        values.put(FavoriteCityTable.COLUMN_CITY_ID, favouriteCity.getCity().id);
        values.put(FavoriteCityTable.COLUMN_IS_PINNED, favouriteCity.isPinned() ? 1 : 0);
        db("writeFavoriteCity").insert(FavoriteCityTable.TABLE_NAME, null, values);
        done("writeFavoriteCity");
    }

    // ---- deltas

    public static Long[] readDeltasWithId(int deltasId) {
        // The array always has six entries, holding DeltaTime1 to DeltaTime6 at indexes 0 to 5.
        // They stay null when no row has this id, and a NULL cell in a found row reads as 0 from
        // getLong.
        Long[] deltas = new Long[6];
        try (Cursor c = db("readDeltasWithId").rawQuery("SELECT * FROM " + DeltasTable.TABLE_NAME + " WHERE Id = ?",
                new String[]{String.valueOf(deltasId)})) {
            if (c.moveToFirst()) {
                for (int i = 0; i < 6; i++) {
                    deltas[i] = c.getLong(c.getColumnIndexOrThrow("DeltaTime" + (i + 1)));
                }
            }
        } finally {
            done("readDeltasWithId");
        }
        return deltas;
    }

    /**
     * Writes deltas[index] into the city's Deltas row, creating the row (and linking it to the
     * city) when the city has none yet.
     */
    public static void addDeltasToCityWithIndex(int cityId, Long[] deltas, int index) {
        // Index 0 to 5 picks DeltaTime1 to DeltaTime6, so index 2 writes deltas[2] into
        // DeltaTime3. A missing city returns early, and the finally block still finishes the
        // database.
        SQLiteDatabase db = db("addDeltasToCityWithIndex");
        try {
            City city = readCityWithId(cityId);
            if (city == null) return;
            ContentValues values = new ContentValues();
            values.put("DeltaTime" + (index + 1), deltas[index]);
            // When deltasId is 0 the update is skipped, and when it is nonzero but matches no row
            // the update returns 0. Either way a new row holding just this one delta is inserted,
            // and its row id is written back as the city's deltas id, so later calls update that
            // row.
            if (city.deltasId == 0 || db.update(DeltasTable.TABLE_NAME, values, "Id = ?",
                    new String[]{String.valueOf(city.deltasId)}) == 0) {
                long rowId = db.insert(DeltasTable.TABLE_NAME, null, values);
                ContentValues link = new ContentValues();
                link.put(CityTable.COLUMN_DELTAS_ID, rowId);
                db.update(CityTable.TABLE_NAME, link, CityTable.COLUMN_CITY_ID + " = ?", new String[]{String.valueOf(cityId)});
            }
        } finally {
            done("addDeltasToCityWithIndex");
        }
    }

    // ---- prayer days

    private static PrayerDay readPrayerDay(Cursor c) {
        // Each string is stored both as the day's database time and as its current time. The six
        // named fields are then copied back from the database times in TIME_COLUMNS order, so
        // sunrise comes from index 0.
        PrayerDay day = new PrayerDay();
        day.id = c.getInt(c.getColumnIndexOrThrow(PrayerDayTable.COLUMN_PRAYER_DAY_ID));
        day.cityId = c.getInt(c.getColumnIndexOrThrow(PrayerDayTable.COLUMN_NAME_CITY_ID));
        day.month = c.getInt(c.getColumnIndexOrThrow(PrayerDayTable.COLUMN_NAME_MONTH));
        day.day = c.getInt(c.getColumnIndexOrThrow(PrayerDayTable.COLUMN_NAME_DAY));
        for (int i = 0; i < TIME_COLUMNS.length; i++) {
            String time = c.getString(c.getColumnIndexOrThrow(TIME_COLUMNS[i]));
            day.setDatabaseTime(i, time);
            day.setTime(i, time);
        }
        day.sunrise = day.getDatabaseTimeById(0);
        day.time1 = day.getDatabaseTimeById(1);
        day.time2 = day.getDatabaseTimeById(2);
        day.time3 = day.getDatabaseTimeById(3);
        day.time4 = day.getDatabaseTimeById(4);
        day.time5 = day.getDatabaseTimeById(5);
        return day;
    }

    /**
     * Rows come out in calendar order, by month and then day, whatever order they were inserted
     * in. As in queryCities, where is raw SQL and values go in args.
     */
    private static List<PrayerDay> queryPrayerDays(String where, String... args) {
        List<PrayerDay> days = new ArrayList<>();
        try (Cursor c = db("queryPrayerDays").rawQuery("SELECT * FROM " + PrayerDayTable.TABLE_NAME + " WHERE " + where
                + " ORDER BY " + PrayerDayTable.COLUMN_NAME_MONTH + ", " + PrayerDayTable.COLUMN_NAME_DAY, args)) {
            while (c.moveToNext()) {
                days.add(readPrayerDay(c));
            }
        } finally {
            done("queryPrayerDays");
        }
        return days;
    }

    /**
     * Gives an empty array when the city has no rows.
     */
    public static PrayerDay[] readPrayerDays(long cityId) {
        List<PrayerDay> days = queryPrayerDays(PrayerDayTable.COLUMN_NAME_CITY_ID + " = ?", String.valueOf(cityId));
        return days.toArray(new PrayerDay[0]);
    }

    public static PrayerDay[] readPrayerDays(City city) {
        // A null city yields an empty array rather than an exception.
        return city == null ? new PrayerDay[0] : readPrayerDays(city.id);
    }

    public static PrayerDay[] readPrayerDaysForMonth(City city, int month) {
        // Uses the current year of the default calendar.
        return readPrayerDaysForMonth(city, month, Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * month is 1 to 12 as stored; the year only goes on the returned days (rows have no year).
     */
    public static PrayerDay[] readPrayerDaysForMonth(City city, int month, int year) {
        // A null city gives an empty array. A month outside 1 to 12 matches no row and also gives
        // an empty array.
        if (city == null) return new PrayerDay[0];
        List<PrayerDay> days = queryPrayerDays(PrayerDayTable.COLUMN_NAME_CITY_ID + " = ? AND "
                + PrayerDayTable.COLUMN_NAME_MONTH + " = ?", String.valueOf(city.id), String.valueOf(month));
        for (PrayerDay day : days) {
            day.setYear(year);
        }
        return days.toArray(new PrayerDay[0]);
    }

    /**
     * Calendar.MONTH counts from 0, so a January calendar queries month 0 + 1 = 1. Returns the
     * first matching row with the calendar's year set on it, or null.
     */
    private static PrayerDay readDay(Calendar calendar, int cityId) {
        List<PrayerDay> days = queryPrayerDays(PrayerDayTable.COLUMN_NAME_CITY_ID + " = ? AND "
                        + PrayerDayTable.COLUMN_NAME_MONTH + " = ? AND " + PrayerDayTable.COLUMN_NAME_DAY + " = ?",
                String.valueOf(cityId), String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        if (days.isEmpty()) return null;
        days.get(0).setYear(calendar.get(Calendar.YEAR));
        return days.get(0);
    }

    /**
     * The day of calendar and the day after, or null when either is missing.
     */
    public static ArrayList<PrayerDay> readTwoPrayerDays(Calendar calendar, int cityId) {
        // The clone leaves the caller's calendar unchanged. add rolls over the month and year, so
        // the last day of December gives month 1, day 1, stamped with the following year.
        Calendar tomorrow = (Calendar) calendar.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        PrayerDay today = readDay(calendar, cityId);
        PrayerDay next = readDay(tomorrow, cityId);
        if (today == null || next == null) return null;
        ArrayList<PrayerDay> days = new ArrayList<>();
        days.add(today);
        days.add(next);
        return days;
    }

    /** Emits the two days, or an empty list when they are not stored (the caller then calculates them). */
    public static Observable<ArrayList<PrayerDay>> loadTwoPrayerDays(Calendar calendar, int cityId) {
        // fromCallable runs the reads at subscription, on the subscribing scheduler. RxJava does
        // not let the callable return null, so missing days become an empty list instead.
        return Observable.fromCallable(() -> {
            ArrayList<PrayerDay> days = readTwoPrayerDays(calendar, cityId);
            return days != null ? days : new ArrayList<PrayerDay>();
        });
    }

    public static Single<PrayerDay> readPrayerDay(Calendar calendar, int cityId) {
        // A missing day fails the Single with an IllegalStateException naming the city id instead
        // of emitting a value.
        return Single.fromCallable(() -> {
            PrayerDay day = readDay(calendar, cityId);
            if (day == null) throw new IllegalStateException("no prayer day for city " + cityId);
            return day;
        });
    }

    public static Observable<List<PrayerDay>> readPrayerDaysForCity(int cityId) {
        // The query runs at subscription, and a city with no rows emits an empty list.
        return Observable.fromCallable(() -> queryPrayerDays(PrayerDayTable.COLUMN_NAME_CITY_ID + " = ?", String.valueOf(cityId)));
    }

    /**
     * Replaces the city's stored days with the given ones (ids are given by the table).
     */
    public static void writePrayerDays(int cityId, List<PrayerDay> days) {
        // The delete and the inserts share one transaction. If any step throws before
        // setTransactionSuccessful, endTransaction rolls everything back and the old rows stay. An
        // empty list leaves the city with no rows. Only the database times are written, in
        // TIME_COLUMNS order, and no id is put, so the table assigns one to each row.
        SQLiteDatabase db = db("writePrayerDays");
        db.beginTransaction();
        try {
            db.delete(PrayerDayTable.TABLE_NAME, PrayerDayTable.COLUMN_NAME_CITY_ID + " = ?", new String[]{String.valueOf(cityId)});
            for (PrayerDay day : days) {
                ContentValues values = new ContentValues();
                values.put(PrayerDayTable.COLUMN_NAME_CITY_ID, cityId);
                values.put(PrayerDayTable.COLUMN_NAME_MONTH, day.month);
                values.put(PrayerDayTable.COLUMN_NAME_DAY, day.day);
                for (int i = 0; i < TIME_COLUMNS.length; i++) {
                    values.put(TIME_COLUMNS[i], day.getDatabaseTimeById(i));
                }
                db.insert(PrayerDayTable.TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            done("writePrayerDays");
        }
    }

    /**
     * Calculates a year of days for an external city and stores them (one row per month and day).
     */
    public static void calculateExternalCityPrayerDays(City city) {
        // Starts at the first day of the current year and steps one day at a time until the year
        // changes, giving 365 rows, or 366 in a leap year.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        List<PrayerDay> days = new ArrayList<>();
        while (cal.get(Calendar.YEAR) == year) {
            PrayerDay pd = new PrayerDay();
            pd.cityId = city.id;
            pd.month = cal.get(Calendar.MONTH) + 1;
            pd.day = cal.get(Calendar.DAY_OF_MONTH);
            // The calculator returns Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha at 0 to
            // 6. They are stored to match TIME_COLUMNS: sunrise at 0, Fajr at 1, Dhuhr at 2, Asr
            // at 3, Maghrib at 4 and Isha at 5, and Sunset is not kept. If any day throws, nothing
            // is written, because writePrayerDays runs only after the whole year is built.
            ArrayList<String> times = getPrayerTimes(city, year, pd.month, pd.day);
            pd.setDatabaseTime(0, times.get(1));
            pd.setDatabaseTime(1, times.get(0));
            pd.setDatabaseTime(2, times.get(2));
            pd.setDatabaseTime(3, times.get(3));
            pd.setDatabaseTime(4, times.get(5));
            pd.setDatabaseTime(5, times.get(6));
            days.add(pd);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        writePrayerDays(city.id, days);
    }

    /**
     * The calculator's seven times (Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha) for the city
     * and date (month 1 to 12), with the city's methods and its zone's offset on that date.
     */
    public static ArrayList<String> getPrayerTimes(City city, int year, int month, int day) {
        PrayerTimeCalculator calculator = new PrayerTimeCalculator();
        calculator.setCalcMethod(city.calculationMethod);
        calculator.setAsrJuristic(city.juristicMethod);
        calculator.setAdjustHighLats(city.adjustingMethod);
        Calendar date = Calendar.getInstance();
        // month is 1 to 12 here and becomes Calendar's 0-based month. The instant is noon of that
        // date in device time, and the offset is the city zone's at that instant.
        date.set(year, month - 1, day, 12, 0, 0);
        // Without a zone id the device's default zone is used. TimeZone.getTimeZone falls back to
        // GMT for an id it does not know.
        TimeZone zone = city.getTimeZoneId() != null ? TimeZone.getTimeZone(city.getTimeZoneId()) : TimeZone.getDefault();
        // For example, a zone two hours ahead gives 7200000 / 3600000.0 = 2.0, and one five and a
        // half hours ahead gives 5.5.
        double offset = zone.getOffset(date.getTimeInMillis()) / 3600000.0;
        // latitude and longitude are stored as strings and must parse as doubles; a null or
        // malformed value throws.
        return calculator.getPrayerTimes(year, month, day, Double.parseDouble(city.latitude),
                Double.parseDouble(city.longitude), offset);
    }
}
