/*
 * Starts the local StubServer and stores an old premium key with its activation time. It then
 * builds the manager on a Retrofit client at the build's server URL with a plain-string converter,
 * and checks that a refused key makes the check return false and clears the stored premium.
 */
package app.premium

import app.api.ApiClient
import app.prefs.AppPreferences
import com.brarobex.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import stubs.StubServer

/** Premium keys against the licence server's stand-in, which refuses every key. */
@RunWith(RobolectricTestRunner::class)
class PremiumApiManagerTest {
    private lateinit var stub: StubServer
    private lateinit var manager: PremiumApiManager

    @Before
    fun setUp() {
        stub = StubServer.start()
        AppPreferences.init(RuntimeEnvironment.getApplication())
        AppPreferences.currentPremiumKey = "OLD-KEY"
        AppPreferences.premiumKeyActivationDate = "2024-01-01 10:00"
        manager = PremiumApiManager(
            Retrofit.Builder().baseUrl(BuildConfig.SERVER_URL).addConverterFactory(ScalarsConverterFactory.create())
                .build().create(ApiClient::class.java)
        )
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun storedKeyIsRefusedOnTheNextCheck() = runBlocking {
        assertFalse(manager.checkCurrentKey())
        // An empty string read back shows the refused key was dropped, not kept.
        assertEquals("", AppPreferences.readCurrentPremium())
    }
}
