/*
 * Exercises each home-screen widget the way a launcher would, using Robolectric's AppWidgetManager
 * shadow. Before each test, one instance of every widget receiver is registered and the
 * repository's current city is set to id 10 and awaited. Each test then follows the same path:
 * `place` binds a widget and broadcasts ENABLED and UPDATE, `shown` polls until the widget's
 * RemoteViews show fresh text, and `tap` clicks a view and idles the main looper. The tests then
 * check redrawn text, a started activity or a stored setting. Drawing happens in the background,
 * so every text check goes through `shown` rather than reading a view once.
 */
package com.brarobex

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.database.SQLiteHelper
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import app.settings.AzanPreferences
import com.brarobex.general.services.restartWidget.RestartWidgetContract
import com.brarobex.general.services.restartWidget.RestartWidgetPresenter
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Widgets placed as the launcher places them (bound, then ENABLED and UPDATE broadcast). Robolectric
 * does not register the receivers of a binary manifest, so the test registers one of each widget
 * class in their place; explicit broadcasts (the widgets' own PendingIntents) reach them by class.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * The application context that all receivers are registered on, broadcasts are sent from and
     * settings are read through.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The shadow of this manager holds the bound widget ids and the views their last RemoteViews
     * update inflated.
     */
    private val manager = AppWidgetManager.getInstance(context)

    @Before
    fun registerManifestReceivers() {
        // An empty IntentFilter matches no action, so these instances get only broadcasts
        // addressed to their class: the ENABLED/UPDATE intents from `place` and the widgets' own
        // PendingIntents.
        listOf(Widget(), DayWidget(), WidgetSmall(), MinimalisticWidgetProvider(), BeadsWidget()).forEach {
            context.registerReceiver(it, IntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        }
        clearProcessSingletons()
        // the user has chosen Cairo
        val repository = RepositoryImpl.getInstance(context)
        // Waits up to 60 s for the first non-null city, so the stored city finishes loading before
        // it is replaced. withTimeout turns a hang into a failed setup instead of a stuck test.
        runBlocking { withTimeout(60_000) { repository.getCurrentCity().first { it != null } } } // its first load
        // findCityById suspends, so it runs under runBlocking. The `!!` fails setup outright if id
        // 10 is missing from the city database.
        repository.setCurrentCity(runBlocking { SQLiteHelper.findCityById(10) }!!)
        // The widgets' first draw must see the chosen city, so setup waits until the flow has
        // emitted id 10. Every "Cairo" assertion below depends on this wait.
        runBlocking { withTimeout(60_000) { repository.getCurrentCity().first { it?.id == 10 } } }
    }

    /**
     * Binds `provider` under `id`, then sends it the two broadcasts a launcher sends on placement.
     * It returns `id` so callers can keep it; every test places a single widget under the default
     * id 1.
     */
    private fun place(provider: Class<out AppWidgetProvider>, id: Int = 1): Int {
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = ComponentName(context, provider) })
        // ENABLED goes first, and then UPDATE carries the id array the provider's onUpdate reads.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(context, provider))
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Delivers the queued broadcasts. Work the widget starts on other threads may still be
        // running, which is why texts are read through `shown`.
        idle()
        return id
    }

    /**
     * Runs only the main-looper tasks already due; delayed tasks stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null until the widget has received a RemoteViews update or when the view id is
     * absent, so callers either null-check or assert with `!!`.
     */
    private fun view(id: Int, viewId: Int): View? = shadowOf(manager).getViewFor(id)?.findViewById(viewId)

    /** Taps [viewId]: its PendingIntent's broadcast or activity goes out. */
    private fun tap(id: Int, viewId: Int) {
        // performClick fires the click PendingIntent set on this view in the RemoteViews. The `!!`
        // fails the test if the widget has not drawn the view yet.
        view(id, viewId)!!.performClick()
        idle()
    }

    /** The text the widget shows in [viewId] once its background update has drawn one other than [old]. */
    private fun shown(id: Int, viewId: Int, old: String? = null): String {
        // Filled in by the polling lambda and returned once the wait ends.
        var text: String? = null
        // Polls with the main looper idled between checks, for up to a minute. For example, with
        // old = "7" and the view still showing "7", it keeps waiting until "8" appears. A null or
        // empty text never ends the wait.
        waitUntil { text = (view(id, viewId) as TextView?)?.text?.toString(); !text.isNullOrEmpty() && text != old }
        return text!!
    }

    /**
     * Tapping the timetable toggles the stored timetable mode, and the redraw puts today's prayer
     * names into the rows.
     */
    @Test
    fun largeWidgetShowsTheCityAndItsTapSwitchesToTodaysTimetable() {
        val id = place(Widget::class.java)
        assertEquals("Cairo", shown(id, R.id.cityNameTv))
        val settings = AzanPreferences(context)
        // Read before the tap, so the assertion after the tap proves the tap changed the stored
        // mode.
        val mode = settings.widgetTimetableMode
        // Row 6 as it was before the tap. The isha check waits for a change from this text only
        // when it was not already isha. Otherwise takeIf yields null as `old`, and `shown` accepts
        // the current text at once.
        val row6 = shown(id, R.id.tvNamazName6)
        tap(id, R.id.timetableRl)
        assertNotEquals(mode, settings.widgetTimetableMode)
        // today's table runs fajr..isha
        assertEquals(context.getString(R.string.namaz_isha), shown(id, R.id.tvNamazName6, row6.takeIf { it != context.getString(R.string.namaz_isha) }))
        assertEquals(context.getString(R.string.namaz_fajr), shown(id, R.id.tvNamazName1))
    }

    /**
     * Follows the settings button through the dialog activity it starts and back to a redraw
     * without the Hijri dates.
     */
    @Test
    fun dayWidgetSettingsOpenThePreferenceDialogWhoseChangeRedraws() {
        val id = place(DayWidget::class.java)
        assertEquals("Cairo", shown(id, R.id.rvCity))
        // Its return value is unused. It only waits until the next-prayer text is drawn, so the
        // visibility check below reads a complete layout.
        shown(id, R.id.tv_nextNamaz)
        assertEquals(View.VISIBLE, view(id, R.id.tv_fajr_date)!!.visibility)
        view(id, R.id.b_preference)!!.performClick()
        // Takes the activity the button's PendingIntent started off the shadow's queue.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(WidgetPreferenceDialogActivity::class.java.name, started.component!!.className)
        // Built from the very intent the widget sent, so the dialog gets whatever extras the
        // widget put in it.
        Robolectric.buildActivity(WidgetPreferenceDialogActivity::class.java, started).setup()
        // The latest dialog is the one this activity just showed. The click toggles the Hijri-date
        // switch, which writes the setting and has the widget redrawn.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.switch_show_hijri_in_widget).performClick()
        idle()
        // The redraw is asynchronous, so the test first waits for any change. It then asserts GONE
        // specifically, which rules out INVISIBLE.
        waitUntil { view(id, R.id.tv_fajr_date)!!.visibility != View.VISIBLE }
        assertEquals(View.GONE, view(id, R.id.tv_fajr_date)!!.visibility)
    }

    /**
     * Calling start and stop tracking with no progress change in between must leave the stored
     * transparency as it was.
     */
    @Test
    fun preferenceDialogKeepsTheTransparencyWhenItsBarIsTouchedWithoutMoving() {
        val settings = AzanPreferences(context)
        settings.setWidgetBackgroundTransparency(40f)
        Robolectric.buildActivity(WidgetPreferenceDialogActivity::class.java).setup()
        val bar = ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.transparency_level)
        // The shadow exposes the listener so a touch without movement can be simulated directly.
        // The bar's progress is never changed.
        shadowOf(bar).onSeekBarChangeListener.run { onStartTrackingTouch(bar); onStopTrackingTouch(bar) }
        // A delta of 0 demands exact equality with the 40 set above.
        assertEquals(40f, settings.widgetBackgroundTransparency, 0f)
    }

    /**
     * Changes the city and then fires the small widget's own repeating alarm, which must redraw
     * with the new city.
     */
    @Test
    fun smallWidgetsMinuteAlarmRedrawsItForANewCity() {
        val id = place(WidgetSmall::class.java)
        assertEquals("Cairo", shown(id, R.id.cityNameTv))
        // Used only as a sync point: the first draw is finished once the next event's name is
        // shown.
        shown(id, R.id.namazNameTv) // its next event
        val repository = RepositoryImpl.getInstance(context)
        val kazan = runBlocking { SQLiteHelper.findCityById(2) }!!
        repository.setCurrentCity(kazan)
        // Waits for the repository to hold city 2 before the alarm fires, so the redraw reads the
        // new city.
        runBlocking { withTimeout(60_000) { repository.getCurrentCity().first { it?.id == 2 } } }
        // single() fails if no scheduled alarm, or more than one, targets WidgetSmall. send()
        // fires its PendingIntent at once instead of waiting for the trigger time.
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == WidgetSmall::class.java.name }.operation!!.send()
        // Passing "Cairo" as old makes `shown` wait past the old draw.
        assertEquals(kazan.name, shown(id, R.id.cityNameTv, "Cairo"))
    }

    /**
     * Checks which restart calls the presenter makes when only the small widget is flagged as
     * placed.
     */
    @Test
    fun theSmallWidgetAlonePlacedHasItsOwnUpdatesRestarted() {
        val settings = com.brarobex.data.SettingsManager(context)
        // Only this flag is set, so every other widget counts as not placed.
        settings.setWidgetSmallInstantiated(true)
        val restarted = mutableListOf<String>()
        // The presenter reads the placed-widget flags from `settings`. The anonymous service
        // records each restart it receives by name, in call order.
        val presenter = RestartWidgetPresenter(settings)
        presenter.bindService(object : RestartWidgetContract.Service {
            override fun restartWidgetUpdates() { restarted += "widget" }
            override fun restartDayWidgetUpdates() { restarted += "day" }
            override fun restartSmallWidget() { restarted += "small" }
            override fun restartMinimalisticWidgetUpdates() { restarted += "minimalistic" }
        })
        // The exact list assertion means a duplicate call or any other widget's restart would fail
        // the test.
        presenter.defineWidgetsToUpdate()
        assertEquals(listOf("small"), restarted)
    }

    /**
     * The minimalistic widget draws its next-adhan hours, and its icon opens the main screen.
     */
    @Test
    fun minimalisticWidgetShowsTheNextAdhanAndOpensTheApp() {
        val id = place(MinimalisticWidgetProvider::class.java)
        // A sync point: the hours are drawn, so the click PendingIntent is set.
        shown(id, R.id.minimalistic_hours)
        view(id, R.id.widget_launcher_icon_root)!!.performClick()
        // nextStartedActivity returns the intent of the activity the icon's PendingIntent started.
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    /**
     * The widget shows the stored bead count. A root tap adds one, the first reset shows 0, and a
     * second reset restores the count.
     */
    @Test
    fun beadsWidgetCountsResetsAndUndoes() {
        val id = place(BeadsWidget::class.java)
        // Gives the widget size options (min width 250, max height 110, in dp as AppWidgetManager
        // options are) before it is redrawn.
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 110)
        })
        // Sets the count directly, and then updateWidgets redraws every beads widget from it.
        AppPreferences.beadCount = 7
        BeadsWidget.updateWidgets(context)
        idle()
        assertEquals("7", shown(id, R.id.widget_beads_count))
        tap(id, R.id.widget_beads_root)
        // The tap's increment is done off the main thread, so the test waits for the stored count
        // to leave 7 before redrawing.
        waitUntil { AppPreferences.beadCount != 7 }
        BeadsWidget.updateWidgets(context)
        assertEquals("8", shown(id, R.id.widget_beads_count, "7"))
        // The first reset shows 0. The old "8" makes `shown` wait for that redraw.
        tap(id, R.id.widget_beads_reset)
        assertEquals("0", shown(id, R.id.widget_beads_count, "8"))
        // A second reset tap right after a reset restores the previous count: the screen shows 8
        // and the stored count is 8 again.
        tap(id, R.id.widget_beads_reset)
        assertEquals("8", shown(id, R.id.widget_beads_count, "0"))
        assertEquals(8, AppPreferences.beadCount)
    }
}
