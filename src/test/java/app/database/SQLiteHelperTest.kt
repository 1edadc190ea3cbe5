/*
 * Runs SQLiteHelper's lookups on the city database that DatabaseManager opens: a name search in
 * English and then in Russian, the nearest city to a point with a miss far from land, one city's
 * stored yearly timetable, and a country's default calculation.
 */
package app.database

import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.time.RawTime
import calculation.AsrMethod
import calculation.CalculationMethod
import com.brarobex.city.Coordinates
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shipped city database (src/main/assets/638158940419051451.zip, build/city_db.py). */
@RunWith(RobolectricTestRunner::class)
class SQLiteHelperTest {

    @Before
    fun setUp() {
        AppPreferences.init(ApplicationProvider.getApplicationContext())
        DatabaseManager.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun searchesCitiesByName() = runBlocking {
        // The spaces around " Kaz " do not stop the match.
        assertEquals(listOf("Kazan"), SQLiteHelper.findCitiesByName(" Kaz ").map { it.name })
        // After the language switch, a Cyrillic prefix finds the city's Russian name, so the
        // search follows the language that AppPreferences holds.
        AppPreferences.setAppLanguage("ru")
        assertEquals(listOf("Казань"), SQLiteHelper.findCitiesByName("Каз").map { it.name })
    }

    @Test
    fun findsTheNearestCityWithin80Km() = runBlocking {
        fun at(lat: Double, lng: Double) = Location("test").apply { latitude = lat; longitude = lng }
        val city = SQLiteHelper.findNearestCity(at(55.70, 49.30))!!
        assertEquals(2, city.id)
        assertEquals("Europe/Moscow", city.zoneId)
        // (0, -30) lies in the open Atlantic, far from every stored city, so no city is returned.
        assertNull(SQLiteHelper.findNearestCity(at(0.0, -30.0)))
    }

    @Test
    fun readsTheShippedTimetableAndCountryDefaults() = runBlocking {
        val days = SQLiteHelper.getPrayerDays(10)
        // There is one row for each day of a leap year, so every month and day can be found, 29
        // February included.
        assertEquals(366, days.size)
        val march21 = days.first { it.rawDate.month == 3 && it.rawDate.day == 21 }
        assertEquals(RawTime(4, 30), march21.rawFajr)
        assertEquals(RawTime(19, 25), march21.rawIsha)
        val calculation = SQLiteHelper.getCalculationForCountry("PK", Coordinates(24.86, 67.0))
        // Pakistan's default is expected to be the Karachi method with the Hanafi asr. The
        // coordinates are passed along with the country code.
        assertEquals(CalculationMethod.KARACHI, calculation.calculationMethod)
        assertEquals(AsrMethod.HANAFI, calculation.asrMethod)
    }
}
