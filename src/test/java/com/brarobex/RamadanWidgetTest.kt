package com.brarobex

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.widget.TextView
import app.color.RamadanWidgetData
import app.prefs.AppPreferences
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A placed Ramadan widget drawn as RamadanWidget.updateWidgets draws it (state from the cached
 * fajr/maghrib times, then the views): before fajr it shows the suhoor state, after it the iftar one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RamadanWidgetTest {

    @Test
    fun movesFromSuhoorToIftarAtFajr() {
        val context = RuntimeEnvironment.getApplication()
        AppPreferences.init(context)
        val manager = AppWidgetManager.getInstance(context)
        // Bound as the launcher binds it (createWidget would also send ENABLED, which needs the
        // Hilt application)
        val id = 1
        shadowOf(manager).bindAppWidgetId(id, ComponentName(context, RamadanWidget::class.java))
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 180)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180)
        })
        // Ramadan 1447 with fajr at 05:00 and maghrib at 18:00 every day
        val first = LocalDate.from(HijrahDate.of(1447, 9, 1))
        val days = (-5L..35L).map { first.plusDays(it) }
        val data = RamadanWidgetData.create(days.map { it.atTime(5, 0) }, days.map { it.atTime(18, 0) })!!
        fun shownTitle(now: LocalDateTime): String {
            val state = data.createWidgetState(context, now, 0, false)!!
            updateRamadanWidget(context, manager, id, true, false, state)
            return shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.first_info).text.toString()
        }
        val day10 = first.plusDays(9)
        assertEquals(context.getString(R.string.widget_launcher_ramadan_begin_fast), shownTitle(day10.atTime(4, 0)))
        assertEquals(context.getString(R.string.widget_launcher_ramadan_end_fast), shownTitle(day10.atTime(12, 0)))
    }
}
