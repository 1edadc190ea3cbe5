package app.premium

import app.model.AlarmTheme
import app.prefs.AppPreferences
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun themeIsDownloadedAndInstalled() {
        val app = RuntimeEnvironment.getApplication()
        // the theme's ordinal names it, and it unpacks into its own folder, as the settings do
        val sahara = AlarmTheme.SAHARA.ordinal
        val zip = File(app.cacheDir, "$sahara.zip")
        api.downloadTheme(sahara)!!.execute().body()!!.byteStream().use { it.copyTo(zip.outputStream()) }
        ZipFile(zip).extractAll(File(app.filesDir, "$sahara").path)
        assertTrue(AlarmTheme.SAHARA.isInstalled(app))
    }
}
