package app.premium

import android.database.sqlite.SQLiteDatabase
import app.model.AlarmTheme
import app.model.AzanSound
import app.prefs.AppPreferences
import com.brarobex.notifications.push.PushData
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import java.io.File

/** The app's own API through TimeForPrayApiManager, against the stand-in in stubs/ on localhost. */
@RunWith(RobolectricTestRunner::class)
class TimeForPrayApiManagerTest {
    private lateinit var stub: StubServer
    private val api get() = TimeForPrayApiManager.getInstance

    @Before
    fun setUp() {
        stub = StubServer.start()
        AppPreferences.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun hijriAdjustmentAndAppVersionAreFetched() {
        assertEquals(1, api.hijriAdjustment().execute().body())
        assertEquals("185", api.fetchVersion()!!.execute().body())
    }

    @Test
    fun changedCityTableIsDownloadedAndUsed() = runBlocking {
        assertFalse(api.isTimetableUpdatesAvailable("638158940419051451", "7,1093").changed!!)
        assertTrue(api.isTimetableUpdatesAvailable("638158940419051451", "7,2").changed!!)
        val version = api.getDatabaseTimestamp().timestamp
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "$version.zip")
        api.downloadDatabase(version).execute().body()!!.byteStream().use { it.copyTo(zip.outputStream()) }
        val databases = app.getDatabasePath("x").parentFile!!
        ZipFile(zip).extractFile("$version.sqlite", databases.path)
        SQLiteDatabase.openDatabase(File(databases, "$version.sqlite").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM PrayerDays WHERE CityId = ?", arrayOf("2")).use {
                it.moveToFirst()
                assertEquals(366, it.getInt(0))
            }
        }
    }

    @Test
    fun adhanIsDownloadedAndReady() {
        val filesDir = RuntimeEnvironment.getApplication().filesDir
        assertFalse(AzanSound.ADHAN5.isDownloaded(filesDir))
        val zip = File(filesDir, "azan_5.zip")
        api.downloadAdhan(AzanSound.ADHAN5)!!.execute().body()!!.byteStream().use { it.copyTo(zip.outputStream()) }
        ZipFile(zip).extractAll(filesDir.path)
        assertTrue(AzanSound.ADHAN5.isDownloaded(filesDir))
    }

    @Test
    fun themeIsDownloadedAndInstalled() {
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "2.zip")
        api.downloadTheme(2)!!.execute().body()!!.byteStream().use { it.copyTo(zip.outputStream()) }
        ZipFile(zip).extractAll(app.filesDir.path)
        assertTrue(AlarmTheme.fromIndex(2).isInstalled(app))
    }

    @Test
    fun pushScheduleIsUploadedWithUtcDates() = runBlocking {
        val response = api.sendPushSchedule("token-1", arrayOf(PushData.fromEpochMillis(3_600_000, "adhan")))
        assertTrue(response.isSuccessful)
        assertEquals("[{\"date\":\"1970-01-01T01:00:00.000Z\",\"type\":\"adhan\"}]", stub.pushSchedules()["token-1"])
    }
}
