/*
 * Reads reference data from a bundled SQLite database: hadith texts for the current culture,
 * cities found by name prefix, id or nearest location, a country's default calculation settings,
 * and one city's yearly prayer timetable. The data methods live in the companion object and get
 * their database handle from DatabaseManager, closing each openDatabase call with finishDatabase
 * under the same tag in a finally block. The language comes from AppPreferences and is reduced to
 * en or ru for the name and location searches. Suspend methods run on Dispatchers.IO. Most
 * failures are logged and give empty or default results, but getPrayerDays throws when a year is
 * incomplete.
 */
package app.database

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location
import android.util.Log
import errors.ErrorLogger
import app.prefs.AppPreferences
import app.time.MonthDay
import app.time.RawTime
import com.brarobex.city.Calculation
import com.brarobex.city.City
import com.brarobex.city.MidnightMethod
import com.brarobex.city.Coordinates
import com.brarobex.city.PrayerOffset
import com.brarobex.data.entity.Hadith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod
import brarobex.schedule.RawPrayerDay
import java.util.LinkedList
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Range lint is suppressed for the whole class because every read passes getColumnIndex results
 * straight into cursor getters. If a column is missing, the index is -1 and the getter throws. The
 * catch blocks around each query then handle that exception. Queries never use this helper's own
 * database: the companion methods go through DatabaseManager.
 */
@SuppressLint("Range")
class SQLiteHelper protected constructor() :
    SQLiteOpenHelper(null, null, 0, null) {
    /**
     * Left empty: the schema and data are expected to exist already in the database
     * DatabaseManager opens, so nothing is created here.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    /**
     * Runs each time a connection is configured, before onCreate or onUpgrade, so the database
     * always uses the rollback journal instead of write-ahead logging.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        db.disableWriteAheadLogging()
    }

    /**
     * Left empty: a version change runs no migration.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * The fully qualified class name, used as the Logcat tag for the debug and error lines
         * below.
         */
        private val TAG = SQLiteHelper::class.java.name

        /**
         * Only these culture codes are passed to the localized city queries; normalizeLanguageCode
         * checks set membership against it.
         */
        private val SUPPORTED_LANGUAGES: Set<String> = setOf("en", "ru")

        fun getTag(): String {
            return TAG
        }

        // Languages without localized data fall back to English
        private fun normalizeLanguageCode(languageCode: String): String {
            // For example, "de" becomes "en", while "ru" is kept unchanged.
            return if (SUPPORTED_LANGUAGES.contains(languageCode)) languageCode else "en"
        }

        /**
         * Looks up the numeric culture id for the app language, without normalization, so a code
         * with no Cultures row keeps the fallback of 3. If several rows matched, the loop would
         * keep the last one's Id. Errors are logged and also return 3. The finally block pairs
         * this method's own cultureId open, which can be nested inside a caller's open session.
         */
        private fun getCultureId(): Int {
            val db = DatabaseManager.getOrCreateInstance().openDatabase("cultureId")
            var result = 3
            try {
                db.query(
                    "Cultures",
                    arrayOf("Id"),
                    "Code=?",
                    arrayOf(AppPreferences.getAppLanguage()),
                    null,
                    null,
                    null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            result = cursor.getInt(0)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "Catch error while getCultureId: ")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("cultureId")
            }
            return result
        }

        /**
         * Maps the current cursor row to a Hadith by column name. The cursor must already be
         * positioned on a row and must contain all eight columns, or getColumnIndex returns -1 and
         * the getter throws.
         */
        private fun readHadith(cursor: Cursor): Hadith {
            return Hadith().apply {
                id = cursor.getInt(cursor.getColumnIndex("Id"))
                fieldA = cursor.getString(cursor.getColumnIndex("FieldA"))
                fieldB = cursor.getString(cursor.getColumnIndex("FieldB"))
                fieldC = cursor.getString(cursor.getColumnIndex("FieldC"))
                fieldD = cursor.getString(cursor.getColumnIndex("FieldD"))
                fieldE = cursor.getString(cursor.getColumnIndex("FieldE"))
                fieldF = cursor.getString(cursor.getColumnIndex("FieldF"))
                fieldG = cursor.getString(cursor.getColumnIndex("FieldG"))
            }
        }

        /**
         * Returns every Hadith row whose CultureId equals getCultureId(). That lookup runs while
         * this method's own readHadiths session is still open. Only SQLiteException is caught and
         * logged, which leaves a partial or empty list. Any other exception propagates after
         * finishDatabase has run.
         */
        fun readHadiths(): List<Hadith> {
            val db = DatabaseManager.getOrCreateInstance().openDatabase("readHadiths")
            val hadiths: MutableList<Hadith> = ArrayList()
            val columns = arrayOf("Id", "FieldA", "FieldB", "FieldC", "FieldD", "FieldE", "FieldF", "FieldG")
            try {
                db.query(
                    "Hadith",
                    columns,
                    "CultureId=?",
                    arrayOf(getCultureId().toString()),
                    null,
                    null,
                    null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The first row is read after moveToFirst, and the loop below reads the
                        // rest, so an empty cursor adds nothing.
                        hadiths.add(readHadith(cursor))
                        while (cursor.moveToNext()) {
                            hadiths.add(readHadith(cursor))
                        }
                    }
                }
            } catch (ex: SQLiteException) {
                Log.e(getTag(), "Error while getting hadiths. Message : " + ex.message)
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("readHadiths")
            }
            Log.d(getTag(), "read from database hadiths count : " + hadiths.size)
            return hadiths
        }


        /**
         * Finds cities whose name, in any culture, starts with the normalized input. Each city is
         * reported with its name in the app language, limited to en or ru, and results are sorted
         * by that localized name. On error the failure is logged and the cities gathered so far
         * are returned.
         */
        suspend fun findCitiesByName(input: String): List<City> = withContext(Dispatchers.IO) {
            // Trims the input, collapses runs of whitespace and appends a wildcard, so "  New
            // York " becomes "New York%" for a prefix LIKE match. SQLite LIKE ignores case for
            // ASCII letters by default. An empty input becomes "%" and matches every city.
            val name = input.trim().replace("\\s+".toRegex(), " ") + "%"
            val db = DatabaseManager.getOrCreateInstance().openDatabase("findCitiesByName")
            val languageCode = normalizeLanguageCode(AppPreferences.getAppLanguage())
            val cities: MutableList<City> = ArrayList()
            try {
                // The inner query matches the name in any localization and groups by CityId, so a
                // city that matches in several languages appears once. The outer joins then attach
                // the name localized for the requested culture code.
                db.rawQuery(
                    """
            SELECT CityId,
                   Latitude,
                   Longitude,
                   l2.Value AS LocCityName,
                   CountryId,
                   l3.Value AS CountryName,
                   TimezoneName
            FROM
              (SELECT c.Id AS CityId,
                      l1.DictionaryId AS CityNameId,
                      Latitude,
                      Longitude,
                      l1.Value AS CityName,
                      CountryId,
                      c.TimezoneName
               FROM Cities c
               INNER JOIN Localizations l1 ON c.NameId = l1.DictionaryId
               INNER JOIN Cultures cul ON l1.CultureId = cul.Id
               WHERE CityName LIKE ?
               GROUP BY CityId) cityRes
            INNER JOIN Localizations l2 ON cityRes.CityNameId = l2.DictionaryId
            INNER JOIN Countries co ON co.Id = cityRes.CountryId
            INNER JOIN Cultures cu ON l2.CultureId = cu.Id
            INNER JOIN Localizations l3 ON co.NameId = l3.DictionaryId
            AND cu.Code = ?
            GROUP BY CityId
            ORDER BY LocCityName ASC
        """, arrayOf(name, languageCode)
                ).use { c ->
                    if (c.moveToFirst()) {
                        do {
                            @SuppressLint("Range") val cityId = c.getInt(c.getColumnIndex("CityId"))
                            @SuppressLint("Range") val cityName =
                                c.getString(c.getColumnIndex("LocCityName"))
                            @SuppressLint("Range") val latitude =
                                c.getFloat(c.getColumnIndex("Latitude")).toDouble()
                            @SuppressLint("Range") val longitude =
                                c.getFloat(c.getColumnIndex("Longitude")).toDouble()
                            @SuppressLint("Range") val countryName =
                                c.getString(c.getColumnIndex("CountryName"))
                            @SuppressLint("Range") val timezoneName =
                                c.getString(c.getColumnIndex("TimezoneName"))
                            val location = Coordinates(latitude, longitude)
                            // Search results carry zero offsets for all five prayers and
                            // MidnightMethod.STANDARD. The two arguments after the offset are
                            // fixed as false and null.
                            val niyaty = PrayerOffset(0, 0, 0, 0, 0)
                            cities.add(
                                City(
                                    cityId,
                                    cityName,
                                    location,
                                    countryName,
                                    timezoneName,
                                    niyaty,
                                    false,
                                    null,
                                    MidnightMethod.STANDARD
                                )
                            )
                        } while (c.moveToNext())
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "findCitiesByName: name - $name")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("findCitiesByName")
            }
            cities
        }

        /**
         * Loads one city by id, with its name localized for the raw app language. This lookup does
         * not pass through normalizeLanguageCode, so a code with no matching culture yields no row
         * and returns null. Errors are logged and also return null.
         */
        suspend fun findCityById(cityId: Int): City? = withContext(Dispatchers.IO) {
            val db = DatabaseManager.getOrCreateInstance().openDatabase("findCityById")
            val languageCode = AppPreferences.getAppLanguage()
            var result: City? = null
            try {
                db.rawQuery(
                    """
                SELECT c.Id AS CityId,
                       l1.Value AS LocCityName,
                       Latitude,
                       Longitude,
                       l2.Value AS CountryName,
                       TimezoneName
                FROM Cities c
                INNER JOIN Localizations l1 ON c.NameId = l1.DictionaryId
                INNER JOIN Cultures cul ON l1.CultureId = cul.Id
                INNER JOIN Countries t ON c.CountryId = t.Id
                INNER JOIN Localizations l2 ON t.NameId = l2.DictionaryId
                WHERE c.Id = ?
                  AND cul.Code = ?
                LIMIT 1
                """, arrayOf(cityId.toString(), languageCode)
                ).use { c ->
                    if (c.moveToFirst()) {
                        // LIMIT 1 means this loop body runs at most once, so result is assigned
                        // from a single row.
                        do {
                            @SuppressLint("Range") val cityIdValue =
                                c.getInt(c.getColumnIndex("CityId"))
                            @SuppressLint("Range") val cityName =
                                c.getString(c.getColumnIndex("LocCityName"))
                            @SuppressLint("Range") val latitude =
                                c.getFloat(c.getColumnIndex("Latitude")).toDouble()
                            @SuppressLint("Range") val longitude =
                                c.getFloat(c.getColumnIndex("Longitude")).toDouble()
                            @SuppressLint("Range") val countryName =
                                c.getString(c.getColumnIndex("CountryName"))
                            @SuppressLint("Range") val timezoneName =
                                c.getString(c.getColumnIndex("TimezoneName"))

                            val location = Coordinates(latitude, longitude)
                            val offset = PrayerOffset(0, 0, 0, 0, 0)
                            // The localized country name is passed as countryCode here, just as
                            // the search methods pass it positionally.
                            result = City(
                                id = cityIdValue,
                                name = cityName,
                                location = location,
                                countryCode = countryName,
                                zoneId = timezoneName,
                                prayerOffset = offset,
                                false,
                                null,
                                MidnightMethod.STANDARD
                            )
                        } while (c.moveToNext())
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "findCityById: id - $cityId")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("findCityById")
            }
            result
        }

        /**
         * Loads every city with names localized for the normalized app language, then picks the
         * closest one within 80 km of the given location. It returns null if none qualify, or if
         * the query fails and the list stays empty.
         */
        suspend fun findNearestCity(l: Location): City? = withContext(Dispatchers.IO) {
            val db = DatabaseManager.getOrCreateInstance().openDatabase("findNearestCity")
            val cities: MutableList<City> = ArrayList()
            try {
                val cursor = db.rawQuery(
                    """SELECT CityId, l2.Value as LocCityName, Latitude, Longitude,  CountryId,l3.Value as CountryName,  TimezoneName 
 FROM (       SELECT c.Id as CityId, l1.DictionaryId as CityNameId, Latitude,       Longitude, l1.Value as CityName, CountryId, c.TimezoneName       FROM Cities c       INNER JOIN Localizations l1               ON c.NameId = l1.DictionaryId        INNER JOIN Cultures cul                ON l1.CultureId = cul.Id  ) cityRes  INNER JOIN Localizations l2          ON cityRes.CityNameId = l2.DictionaryId  INNER JOIN Countries co          ON co.Id = cityRes.CountryId  INNER JOIN Cultures cu          ON l2.CultureId = cu.Id  INNER JOIN Localizations l3          ON co.NameId = l3.DictionaryId AND cu.Code = ?  GROUP BY CityId   ORDER BY LocCityName ASC""",
                    arrayOf(normalizeLanguageCode(AppPreferences.getAppLanguage()))
                )
                cursor.use { c ->
                    if (c.moveToFirst()) {
                        // Each row is parsed in its own try, so one bad row is logged and skipped
                        // without losing the other cities.
                        do {
                            try {
                                @SuppressLint("Range") val cityId = c.getInt(c.getColumnIndex("CityId"))
                                @SuppressLint("Range") val latitude =
                                    c.getFloat(c.getColumnIndex("Latitude")).toDouble()
                                @SuppressLint("Range") val longitude =
                                    c.getFloat(c.getColumnIndex("Longitude")).toDouble()
                                @SuppressLint("Range") val cityName =
                                    c.getString(c.getColumnIndex("LocCityName"))
                                @SuppressLint("Range") val timezoneName =
                                    c.getString(c.getColumnIndex("TimezoneName"))
                                @SuppressLint("Range") val countryName =
                                    c.getString(c.getColumnIndex("CountryName"))
                                val niyaty = PrayerOffset(0, 0, 0, 0, 0)
                                val location = Coordinates(latitude, longitude)
                                cities.add(
                                    City(
                                        cityId,
                                        cityName,
                                        location,
                                        countryName,
                                        timezoneName,
                                        niyaty,
                                        false,
                                        null,
                                        MidnightMethod.STANDARD
                                    )
                                )
                            } catch (ex: Exception) {
                                ErrorLogger.logError(ex)
                            }
                        } while (c.moveToNext())
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "Location - $l")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("findNearestCity")
            }
            var resultCity: City? = null
            // The starting best distance of 100000 m is above the 80000 m cap, so the cap alone
            // decides whether a city qualifies. For example, cities at 50000 m and then 30000 m
            // end with the second chosen. A city at 85000 m is never chosen.
            val max = 100000
            var resultLongitude = max
            for (city in cities) {
                val lat = city.location.latitude
                val lon = city.location.longitude
                val cityLocation = Location("city")
                cityLocation.latitude = lat
                cityLocation.longitude = lon
                cityLocation.altitude = 0.0
                // Location.distanceTo returns metres, rounded here to an Int. Because the
                // comparison below is strict, the first city in alphabetical order wins any tie.
                val distane = l.distanceTo(cityLocation).roundToInt()
                // Only cities closer than 80 km qualify; the closest one wins
                if (distane < 80000 && distane < resultLongitude) {
                    resultLongitude = distane
                    resultCity = city
                }
            }
            resultCity
        }

        /**
         * Builds the default Calculation for a country. Despite the parameter name, countryCode is
         * matched against the Localizations.Value text, which is a localized country name. Only
         * the first matching row is used. If no row matches or an exception occurs, MWL and
         * STANDARD are kept.
         */
        suspend fun getCalculationForCountry(
            countryCode: String,
            cityLocation: Coordinates
        ): Calculation = withContext(Dispatchers.IO) {
                var method = CalculationMethod.MWL
                var asr = AsrMethod.STANDARD
                var adjustment = Adjustment.NONE
                // Latitudes strictly above 49 degrees get angle-based adjustment. For example,
                // 55.7 uses ANGLE_BASED, while exactly 49.0 keeps NONE.
                if (cityLocation.latitude > 49.0) {
                adjustment =
                    Adjustment.ANGLE_BASED
            }
            val sqlDb =
                DatabaseManager.getOrCreateInstance().openDatabase("getCalculationForCountry: $countryCode")
            try {
                sqlDb.rawQuery(
                    """
            SELECT Id, DefaultNamazMethod, DefaultAsrMethod
            FROM Localizations INNER JOIN Countries ON Countries.NameId = Localizations.DictionaryId 
            WHERE Value = ? GROUP BY Id
            """, arrayOf(countryCode)
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // If the stored method code is null, lowercase throws. The catch below
                        // logs it and keeps the defaults. If only the asr code fails, the method
                        // already read is still used.
                        val namazCode =
                            cursor.getString(cursor.getColumnIndex("DefaultNamazMethod"))
                        method = CalculationMethod.fromCode(namazCode.lowercase(Locale.ENGLISH))
                        val asrCode = cursor.getString(cursor.getColumnIndex("DefaultAsrMethod"))
                        asr = AsrMethod.fromCode(asrCode.lowercase(Locale.ENGLISH))
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "country code = $countryCode")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("getCalculationForCountry: $countryCode")
            }
            // The custom period is derived from whichever method won, whether from the database or
            // from the MWL default.
            Calculation(
                calculationMethod = method,
                asrMethod = asr,
                adjustment = adjustment,
                customMethod = CustomPeriod.fromMethod(method)
            )
        }

        /**
         * Returns a city's timetable ordered by month and day, one RawPrayerDay per calendar day
         * with id left null. Exactly 366 rows are required, which includes February 29. A query or
         * parse failure is logged, and the shortened list then triggers the RuntimeException
         * below.
         */
        suspend fun getPrayerDays(cityId: Int): List<RawPrayerDay> = withContext(Dispatchers.IO) {
            val db = DatabaseManager.getOrCreateInstance().openDatabase("getPrayerDays")
            val cityIdStr = arrayOf(cityId.toString())
            val prayedDays = LinkedList<RawPrayerDay>()
            try {
                val cursor = db.rawQuery(
                    "SELECT DISTINCT PrayerDays.Id, PrayerDays.CityId, PrayerDays.Day, PrayerDays.Month, PrayerDays.Time1, PrayerDays.Sunrise, PrayerDays.Time2, PrayerDays.Time3, PrayerDays.Time4, PrayerDays.Time5 FROM PrayerDays WHERE PrayerDays.CityId=?" +
                            "order by PrayerDays.Month, PrayerDays.Day", cityIdStr
                )
                // Column indices are resolved once before the loop instead of once per row. A
                // fresh cursor sits before the first row, so moveToNext alone visits every row.
                cursor.use { c ->
                    val monthIndex = c.getColumnIndex("Month")
                    val dayIndex = c.getColumnIndex("Day")
                    val fajrIndex = c.getColumnIndex("Time1")
                    val sunriseIndex = c.getColumnIndex("Sunrise")
                    val dhuhrIndex = c.getColumnIndex("Time2")
                    val asrIndex = c.getColumnIndex("Time3")
                    val maghribIndex = c.getColumnIndex("Time4")
                    val ishaIndex = c.getColumnIndex("Time5")

                    while (c.moveToNext()) {
                        val monthDay = MonthDay(c.getInt(monthIndex), c.getInt(dayIndex))
                        // Each time string is converted by RawTime.parse. Any exception it throws
                        // ends the read at that row, and the count check then fails.
                        val fajr = RawTime.parse(c.getString(fajrIndex))
                        val sunrise = RawTime.parse(c.getString(sunriseIndex))
                        val dhuhr = RawTime.parse(c.getString(dhuhrIndex))
                        val asr = RawTime.parse(c.getString(asrIndex))
                        val maghrib = RawTime.parse(c.getString(maghribIndex))
                        val isha = RawTime.parse(c.getString(ishaIndex))
                        val result = RawPrayerDay(
                            id = null,
                            rawDate = monthDay,
                            cityId = cityId,
                            rawFajr = fajr,
                            rawSunrise = sunrise,
                            rawZuhr = dhuhr,
                            rawAsr = asr,
                            rawMaghrib = maghrib,
                            rawIsha = isha
                        )
                        prayedDays.add(result)
                    }
                }
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "Exception when getPrayerDays with cityId - $cityId")
            } finally {
                DatabaseManager.getOrCreateInstance().finishDatabase("getPrayerDays")
            }
            // For example, a city with 365 stored days fails here with size = 365, so callers
            // never receive a partial year.
            if (prayedDays.size != 366) {
                throw RuntimeException("list prayed days size != 366 (size = " + prayedDays.size + ", cityId = " + cityId)
            }
            prayedDays
        }

    }
}
