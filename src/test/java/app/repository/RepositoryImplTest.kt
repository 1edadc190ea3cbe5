/*
 * Starts RepositoryImpl on the city database after clearing the process singletons, then drives it
 * through its public calls and waits on its state flows until each change lands. The tests cover a
 * city with a stored timetable and a calculated one, a change of calculation, adding, reordering
 * and removing favourites, and two first starts: one with Mecca stored as the current city, and
 * one over a favourites database left at schema version 3. Writes reach AppPreferences
 * asynchronously, so some tests poll it every 50 ms within 60 seconds.
 */
package app.repository

import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.database.SQLiteHelper
import app.prefs.AppPreferences
import calculation.AsrMethod
import calculation.CalculationMethod
import com.brarobex.city.City
import com.brarobex.clearProcessSingletons
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime

/**
 * The repository as the app starts it (first start: the default favourites, current city 0),
 * over the shipped city database. Times are checked against build/city_db.py's PrayTime values.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryImplTest {

    private lateinit var repository: PrayerRepository

    @Before
    fun setUp() {
        // Clears the singletons so that getInstance below builds a new repository instead of
        // reusing one from an earlier test.
        clearProcessSingletons()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        AppPreferences.init(context)
        DatabaseManager.initialize(context)
        repository = RepositoryImpl.getInstance(context)
        // its first load ends before a test chooses cities, as after a real start
        repository.getFavoriteCities().await { it != null }
    }

    /**
     * Suspends until the flow's current or a later value passes check, and returns that value. It
     * fails with a timeout after 60 seconds.
     */
    private fun <T> MutableStateFlow<T>.await(check: (T) -> Boolean): T = runBlocking {
        withTimeout(60_000) { first(check) }
    }

    /**
     * Allows two minutes either way. Against 05:41, both 05:40 and 05:43 pass and 05:44 fails. A
     * null actual makes Duration.between throw.
     */
    private fun assertNear(expected: String, actual: LocalTime?) =
        assertTrue("$expected vs $actual", Math.abs(Duration.between(LocalTime.parse(expected), actual).toMinutes()) <= 2)

    /**
     * Throws NoSuchElementException if the city's prayer days lack that date.
     */
    private fun day(city: City, date: LocalDate) = city.prayerDays.first { it.date == date }

    @Test
    fun choosesACityAndGetsItsPrayerTimes() {
        // The first day of next month, so the date is always still ahead of today.
        val date = LocalDate.now().withDayOfMonth(1).plusMonths(1)
        // shipped timetable: Cairo
        val cairo = runBlocking { SQLiteHelper.findCityById(10) }!!
        repository.setCurrentCity(cairo)
        val table = repository.getCurrentCity().await { it?.id == 10 }!!
        // The expected fajr is the stored raw fajr for that month's 1st plus Cairo's
        // daylight-saving amount at 04:00 that day, which is zero when DST is off. The test
        // expects the repository to add this shift.
        assertEquals(runBlocking { SQLiteHelper.getPrayerDays(10) }.first { it.rawDate.month == date.monthValue && it.rawDate.day == 1 }
            .rawFajr!!.toLocalTime().plusSeconds(java.time.ZoneId.of("Africa/Cairo").rules.getDaylightSavings(date.atTime(4, 0).atZone(java.time.ZoneId.of("Africa/Cairo")).toInstant()).seconds),
            day(table, date).fajr)
        // calculated: Mecca (Umm al-Qura), then Karachi's method with the Hanafi asr
        val mecca = runBlocking { (repository as RepositoryImpl).getMecca() }
        repository.setCurrentCity(mecca)
        // Mecca's id is 104515. The wait keys on the id because setCurrentCity's result arrives
        // later.
        var city = repository.getCurrentCity().await { it?.id == 104515 }!!
        assertEquals(CalculationMethod.MAKKAH, city.calculation!!.calculationMethod)
        // Picks the 15 January that lies within the city's days: next year's if the days reach
        // into next January, otherwise this year's.
        val jan15 = LocalDate.of(if (city.prayerDays.any { it.date.year == LocalDate.now().year + 1 && it.date.monthValue == 1 }) LocalDate.now().year + 1 else LocalDate.now().year, 1, 15)
        day(city, jan15).let { assertNear("05:41", it.fajr); assertNear("15:37", it.asr); assertNear("19:29", it.isha) }
        // Only the calculation changes and the id stays the same, so the wait below keys on the
        // Hanafi asr instead.
        repository.updateCity(city.copy(calculation = city.calculation!!.copy(
            calculationMethod = CalculationMethod.KARACHI, asrMethod = AsrMethod.HANAFI)))
        city = repository.getCurrentCity().await { it?.calculation?.asrMethod == AsrMethod.HANAFI }!!
        // Before the change the asr was near 15:37; with the Hanafi method it must come after
        // 16:00.
        assertTrue(day(city, jan15).asr!! > LocalTime.of(16, 0))
    }

    @Test
    fun addsReordersAndRemovesFavourites() {
        // The favourites that the first start left. The test compares against this list, not
        // against fixed ids.
        val start = repository.getFavoriteCities().await { it != null }!!.map { it.id }
        val london = runBlocking { SQLiteHelper.findCityById(7) }!!
        repository.addFavoriteCity(london)
        // A new favourite goes to the front: with start [a, b] the list becomes [7, a, b].
        assertEquals(listOf(7) + start, repository.getFavoriteCities().await { it?.firstOrNull()?.id == 7 }!!.map { it.id })
        // Moves 7 from the front to the back: [a, b, 7].
        repository.reorderCities(start + 7)
        // the reorder suspends on the database: it is stored before the next change starts
        runBlocking { withTimeout(60_000) { while (AppPreferences.cityIds != start + 7) kotlinx.coroutines.delay(50) } }
        repository.setCurrentCity(london)
        repository.getCurrentCity().await { it?.id == 7 }
        repository.removeCity(7)
        // the current city moves to the next in the list (wrapping round) and 7 leaves the list
        val next = repository.getCurrentCity().await { it?.id != 7 }!!
        // 7 was last after the reorder, so wrapping round lands on start's first id.
        assertEquals(start.first(), next.id)
        runBlocking { withTimeout(60_000) { while (AppPreferences.cityIds.contains(7)) kotlinx.coroutines.delay(50) } }
        // Once 7 is gone, the stored order is the start list again.
        assertEquals(start, AppPreferences.cityIds)
    }
    @Test
    fun removingAnotherFavouriteKeepsTheCurrentCity() {
        val start = repository.getFavoriteCities().await { it != null }!!.map { it.id }
        val current = repository.getCurrentCity().await { it != null }!!.id
        // Picks a favourite that is neither the current city nor the one just before it. With [1,
        // 2, 3] and current 3, id 2 is skipped and 1 is chosen. With fewer than three favourites,
        // first() can throw.
        val other = start.filterIndexed { i, id -> id != current && start[(i + 1) % start.size] != current }.first()
        repository.removeCity(other)
        runBlocking { withTimeout(60_000) { while (AppPreferences.cityIds.contains(other)) kotlinx.coroutines.delay(50) } }
        // queued after anything the removal queued
        repository.addFavoriteCity(runBlocking { SQLiteHelper.findCityById(7) }!!)
        repository.getFavoriteCities().await { it?.firstOrNull()?.id == 7 }
        // The stored current id has not changed, so the removal did not move the current city.
        assertEquals(current, AppPreferences.currentCityId)
    }
    @Test
    fun aFirstStartOnTheStoredMeccaKeepsItCalculated() {
        // Clearing the flag, storing Mecca's id and clearing the singletons makes getInstance run
        // a first start again with that stored city.
        AppPreferences.databasePrepopulated = false
        AppPreferences.currentCityId = 104515
        clearProcessSingletons()
        val started = RepositoryImpl.getInstance(ApplicationProvider.getApplicationContext())
        val mecca = started.getCurrentCity().await { it != null }!!
        assertEquals(104515, mecca.id)
        // The stored Mecca comes back calculated instead of being replaced.
        assertTrue(mecca.isCalculated)
    }
    @Test
    fun aFirstStartOverVersion3FavouritesKeepsThem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // HolidaysDatabase is closed first; then the favorites file is deleted and rebuilt by
        // hand.
        HolidaysDatabase.getDatabase(context).close()
        context.deleteDatabase("favorite_location_database")
        // the old favourites as version 3 left them, before the custom method column
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("favorite_location_database"), null).apply {
            execSQL("CREATE TABLE favorite_city (id INTEGER NOT NULL, name TEXT, region TEXT, countryCode TEXT, latitude TEXT, longitude TEXT, gmtOffset INTEGER, gmt INTEGER, isExternal INTEGER NOT NULL, isPinned INTEGER NOT NULL, calculationMethod INTEGER NOT NULL, juristicMethod INTEGER NOT NULL, adjustingMethod INTEGER NOT NULL, deltas TEXT, timeZoneId TEXT, PRIMARY KEY(id))")
            execSQL("CREATE TABLE holidays (id INTEGER NOT NULL, code TEXT, name TEXT, description TEXT, islamicDay INTEGER NOT NULL, islamicMonth INTEGER NOT NULL, isMutable INTEGER NOT NULL, notificationTitle TEXT, notificationText TEXT, duration INTEGER NOT NULL, isDefault INTEGER NOT NULL, isNotificationEnabled INTEGER NOT NULL, PRIMARY KEY(id))")
            execSQL("INSERT INTO favorite_city (id, name, countryCode, latitude, longitude, isExternal, isPinned, calculationMethod, juristicMethod, adjustingMethod, timeZoneId) VALUES (7, 'London', 'GB', '51.50853', '-0.12574', 0, 0, 0, 0, 0, 'Europe/London')")
            // Writes the schema version into the file, so the next open sees it as version 3.
            version = 3
            close()
        }
        AppPreferences.databasePrepopulated = false
        clearProcessSingletons()
        val started = RepositoryImpl.getInstance(context)
        // London, id 7, was the only row in the old table, so the favourites must be exactly [7].
        assertEquals(listOf(7), started.getFavoriteCities().await { it != null }!!.map { it.id })
    }
}
