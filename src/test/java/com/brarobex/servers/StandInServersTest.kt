package com.brarobex.servers

import android.Manifest
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.calculation.FavoritesFragment
import app.database.DatabaseManager
import app.model.AzanSound
import app.model.Prayer
import app.model.PurchaseState
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.clearProcessSingletons
import com.brarobex.location.LocationLiveData
import com.brarobex.waitUntil
import com.brarobex.page.main.MainViewModel
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.fragments.DefaultModeFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.jakewharton.processphoenix.ProcessPhoenix
import dialogs.PaywallBotDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.time.Duration
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

/** The app's jobs that go through its servers, from its start, against the stand-ins in stubs/ on this machine. */
@RunWith(RobolectricTestRunner::class)
class StandInServersTest {
    private lateinit var stub: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    @Before
    fun startServers() {
        stub = StubServer.start()
        clearProcessSingletons()
        DatabaseManager.initialize(context)
        // Saint Petersburg's table is as old as the shipped database: no update at start
        AppPreferences.currentCityId = 3
    }

    @After
    fun stopServers() {
        // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
        started.forEach { it.pause().stop().destroy() }
        stub.stop()
        clearProcessSingletons(com.brarobex.model.datasources.local.database.HolidaysDatabase::class.java)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main thread's tasks one by one (an endless animation never lets it idle) until check holds. */
    private fun waitFor(check: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        waitUntil({ if (looper.isIdle) looper.idleFor(Duration.ofMillis(10)) else looper.runOneTask() }, check)
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }

    private fun mainPage(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it is DefaultModeFragment }

    /** The settings panel, as the main page's menu icon opens it. */
    private fun openSettings(activity: MainActivity): Fragment {
        mainPage(activity).requireView().findViewById<View>(R.id.ivMenu).performClick()
        waitFor { (activity.findViewById<ViewGroup>(R.id.settings_lazy_root)?.childCount ?: 0) > 0 }
        return activity.supportFragmentManager.findFragmentByTag("MenuSettingsFragment")!!
    }

    private fun openPaywall(item: Int): Pair<MainActivity, PaywallBotDialog> {
        val activity = start()
        val settings = openSettings(activity)
        // a tap while the panel still settles can be dropped: tap again until the paywall is up
        var taps = 0
        waitFor {
            if (taps++ % 200 == 0) activity.findViewById<View>(item).performClick()
            settings.childFragmentManager.findFragmentByTag("PaywallDialog")?.view != null
        }
        return activity to settings.childFragmentManager.findFragmentByTag("PaywallDialog") as PaywallBotDialog
    }

    @Test
    fun hijriAdjustmentIsFetchedAndApplied() {
        start()
        waitFor { AppPreferences.hijriApiOffset == 1 }
        // the next start dates the day one Hijri day later
        val shown = start().findViewById<TextView>(R.id.islamic_date)
        waitFor { shown.text.isNotEmpty() } // the city's days load off the main thread
        val date = shown.text.toString()
        val hijri = HijrahDate.from(LocalDate.now().plusDays(1L + AppPreferences.dayShift))
        val month = context.resources.getStringArray(R.array.hijrah_months)[hijri.get(ChronoField.MONTH_OF_YEAR) - 1]
        assertEquals("${hijri.get(ChronoField.DAY_OF_MONTH)} $month ${hijri.get(ChronoField.YEAR)}", date)
    }

    @Test
    fun aChangedCityTableIsDownloadedUnzippedAndUsed() {
        // Kazan's table changed after the shipped database was made
        AppPreferences.currentCityId = 2
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        // the app gives the stand-in 750 ms of its clock to answer: here that clock runs at a tenth of real time
        waitUntil({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)) }) {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == ProcessPhoenix::class.java.name
        }
        assertEquals(638700000000000000L, AppPreferences.databaseTimestamp)
        // the restarted app opens the new database and finds nothing newer
        clearProcessSingletons()
        DatabaseManager.initialize(context)
        val again = start()
        assertEquals(638700000000000000L, AppPreferences.databaseTimestamp)
        waitFor { again.findViewById<View>(R.id.loading_container).visibility == View.GONE }
        assertEquals("Kazan (RU)", again.findViewById<TextView>(R.id.tvLocation).text.toString())
    }

    @Test
    fun anAdhanSoundIsDownloadedAndBecomesSelectable() {
        val activity = start()
        val settings = openSettings(activity)
        activity.findViewById<View>(R.id.menu_adhan_sound).performClick()
        idle()
        val sounds = settings.childFragmentManager.findFragmentByTag("adhan_sound") as androidx.fragment.app.DialogFragment
        sounds.dialog!!.findViewById<View>(R.id.namaz1_name).performClick()
        idle()
        val selector = sounds.childFragmentManager.findFragmentByTag("select_sound") as androidx.fragment.app.DialogFragment
        val adhan3 = selector.dialog!!.findViewById<android.widget.CompoundButton>(R.id.adhan3)
        assertFalse(adhan3.isEnabled)
        selector.dialog!!.findViewById<View>(R.id.download_adhan3).performClick()
        waitFor { adhan3.isEnabled }
        assertTrue(AzanSound.ADHAN3.isDownloaded(context.filesDir))
        adhan3.performClick()
        idle()
        assertEquals(AzanSound.ADHAN3, AppPreferences.getAdhanSound(Prayer.FAJR))
    }

    @Test
    fun aCityFoundByNameIsAddedToTheFavourites() {
        val activity = start()
        // a drag up from the bottom opens the favourites sheet
        val layout = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to .9f, MotionEvent.ACTION_MOVE to .8f, MotionEvent.ACTION_MOVE to .4f, MotionEvent.ACTION_UP to .2f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, layout.height * y, 0)) }
        waitFor { (activity.supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment?)?.binding != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment
        val binding = sheet.binding!!
        sheet.viewModel.startSearching()
        binding.searchView.setQuery("Amm", false)
        waitFor { binding.searchRecyclerView.adapter!!.itemCount == 1 && binding.searchRecyclerView.findViewHolderForAdapterPosition(0) != null }
        binding.searchRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val repository = RepositoryImpl.getInstance(activity)
        waitFor { repository.getFavoriteCities().value.orEmpty().any { it.name == "Amman" } }
        assertEquals("Asia/Amman", repository.getFavoriteCities().value!!.first { it.name == "Amman" }.zoneId)
    }

    @Test
    fun aCityFoundByLocationBecomesTheCurrentCity() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start()
        // the main page observes the location and so asks the fused provider for updates; Play services being
        // absent here, its fix is handed to the app's own LocationCallback as the provider would hand it
        val location = ViewModelProvider(activity)[MainViewModel::class.java].notificationHelper
        val callback = LocationLiveData::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(location) as LocationCallback
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply { latitude = 31.95; longitude = 35.93 })))
        val autodetect = mainPage(activity).requireView().findViewById<View>(R.id.autodetectFragment)
        waitFor { autodetect.findViewById<TextView>(R.id.tvADCityTitle).text.toString() == "Amman?" }
        autodetect.findViewById<View>(R.id.btnAutodetectSet).performClick()
        waitFor { activity.findViewById<TextView>(R.id.tvLocation).text.toString() == "Amman (JO)" }
        assertEquals("Asia/Amman", RepositoryImpl.getInstance(activity).getCurrentCity().value!!.zoneId)
    }

    @Test
    fun aPremiumKeyIsRefusedAndTheAppStaysUnpaid() {
        val (_, paywall) = openPaywall(R.id.menu_subscription)
        paywall.requireView().findViewById<EditText>(R.id.enter_code).setText("ABCD-1234")
        paywall.requireView().findViewById<View>(R.id.button_activate_code).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.paywall_bot_activation_failed) }
        assertTrue(paywall.isAdded)
        assertEquals("", AppPreferences.currentPremiumKey)
        assertNotEquals(PurchaseState.PURCHASED, AppPreferences.subscriptionState)
    }

    @Test
    fun aProItemOpensThePaywallAndBuyingLeavesTheAppUnpaid() {
        val (activity, paywall) = openPaywall(R.id.switch_sunrise_notification)
        paywall.requireView().findViewById<View>(R.id.paywall_card_front).findViewById<View>(R.id.button_buy).performClick()
        // the checkout page opens in a browser, which this device lacks
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.settings_error_browser_missing) }
        val billing = (activity.application as NamazApplication).billingController
        assertNotEquals(PurchaseState.PURCHASED, runBlocking { billing.observePurchaseStates().first() })
        assertFalse(AppPreferences.sunriseNotificationEnabled)
    }
}
