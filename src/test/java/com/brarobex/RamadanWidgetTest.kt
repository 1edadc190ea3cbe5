package com.brarobex

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.color.RamadanWidgetData
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A Ramadan widget placed as the launcher places it, on cached fajr/maghrib times: in the last
 * seconds before fajr it counts down to the fast, and at fajr it turns to the fast's end.
 */
@RunWith(RobolectricTestRunner::class)
class RamadanWidgetTest {

    @Test
    fun placedWidgetMovesFromSuhoorToTheFastAtFajr() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val widget = RamadanWidget()
        context.registerReceiver(widget, IntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        clearProcessSingletons()
        val manager = AppWidgetManager.getInstance(context)
        // today is the 5th of Ramadan through the user's Hijri adjustment
        val ramadan5 = LocalDate.from(HijrahDate.now().with(ChronoField.MONTH_OF_YEAR, 9).with(ChronoField.DAY_OF_MONTH, 5))
        AppPreferences.hijriUserOffset = ChronoUnit.DAYS.between(LocalDate.now(), ramadan5).toInt()
        val id = 1
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply { provider = ComponentName(context, RamadanWidget::class.java) })
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 180)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180)
        })
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(context, RamadanWidget::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { withTimeout(60_000) { RepositoryImpl.getInstance(context).getFavoriteCities().first { it != null } } } // the repository's first load
        /** The widget's update on cached times (fajr at [fajr], maghrib in six hours, every day): its job, which ends with its last drawing. */
        fun update(fajr: LocalDateTime): java.util.concurrent.Future<*> {
            val now = LocalDateTime.now()
            AppPreferences.ramadanWidgetData = RamadanWidgetData((0L..30).map { fajr.plusDays(it) }, (-8L..32).map { now.plusHours(6).plusDays(it) })
            context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, RamadanWidget::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(shadowOf(widget).originalPendingResult).future
        }
        fun shown(view: Int) = shadowOf(manager).getViewFor(id)!!.findViewById<TextView>(view).text.toString()
        val (begin, end) = listOf(R.string.widget_launcher_ramadan_begin_fast, R.string.widget_launcher_ramadan_end_fast).map(context::getString)
        // an hour before fajr it tells when the fast begins
        update(LocalDateTime.now().plusHours(1)).get(60, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(begin, shown(R.id.first_info))
        // in the last seconds before fajr it counts them down, and at fajr it turns to the fast's end
        val fajr = LocalDateTime.now().plusNanos(3_500_000_000)
        val job = update(fajr)
        val titles = mutableListOf<String>()
        var counted = false
        waitUntil {
            val done = job.isDone
            counted = counted || shown(R.id.first_time).startsWith(":")
            val title = shown(R.id.first_info)
            if (title != titles.lastOrNull()) titles += title.also { if (it == end) assertTrue(!LocalDateTime.now().isBefore(fajr)) }
            done
        }
        assertTrue(counted)
        assertEquals(listOf(begin, end), titles)
    }

    @Test
    fun iftarLastsFifteenMinutesEidLastsUntilItsMaghribThenTheNextRamadanIsCounted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val ramadan = HijrahDate.of(1447, 9, 1)
        val first = LocalDate.from(ramadan)
        val eid = LocalDate.from(ramadan.with(TemporalAdjusters.lastDayOfMonth())).plusDays(1)
        val days = (-5L..40L).map { first.plusDays(it) }
        val data = RamadanWidgetData(days.map { it.atTime(5, 0) }, days.map { it.atTime(18, 0) })
        fun shown(at: LocalDateTime) = data.createWidgetState(context, at, 0, false)!!.ramadanMainValue
        val day10 = first.plusDays(9)
        assertEquals(context.getString(R.string.widget_launcher_ramadan_iftar), shown(day10.atTime(18, 10)))
        assertEquals("5:00 AM", shown(day10.atTime(18, 20))) // the next fast begins at
        assertEquals(context.getString(R.string.widget_launcher_ramadan_eid_al_fitr), shown(eid.atTime(17, 0)))
        val next = LocalDate.from(HijrahDate.of(1448, 9, 1))
        assertEquals("${ChronoUnit.DAYS.between(eid, next)} days", shown(eid.atTime(19, 0)))
    }
}
