/*
 * Keeps the Ramadan home-screen widgets current: system time, boot and widget-update broadcasts,
 * plus its own FORCE_UPDATE and USER_UPDATE actions, all lead to updateWidgets. updateWidgets
 * keeps the broadcast alive with goAsync and works in an IO coroutine. There it loads and saves
 * the prayer data when needed, builds a display state, renders every widget and sets an exact
 * alarm that sends FORCE_UPDATE again. AppSettings holds the state shared across runs: the loading
 * flag, the saved data, the offsets and the theme choice.
 */
package com.brarobex.widget.ramadan

import A5.PrayerType
import A5.ThemeMode
import B5.monthOf
import B5.withOffset
import D5.AppSettings
import R6.RamadanUseCase
import androidx.core.app.AlarmManagerCompat
import logging.AppLogger as AppLog
import n7.BaseWidgetProvider
import n7.WidgetRenderer
import u6.logException
import v5.ThemeResolver
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.chrono.HijrahDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RamadanWidget : BaseWidgetProvider() {

    @Inject lateinit var ramadanUseCase: RamadanUseCase

    companion object {
        /**
         * Sends FORCE_UPDATE only when at least one placed widget still has provider info, so an
         * app with no live widgets sends no broadcast.
         */
        fun sendUpdateBroadcast(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val name = ComponentName(context, RamadanWidget::class.java)
            val widgetIds = manager.getAppWidgetIds(name).filter { manager.getAppWidgetInfo(it) != null }
            if (widgetIds.isNotEmpty()) {
                AppLog.info("update: ids - $widgetIds")
                val intent = Intent(context, RamadanWidget::class.java).setAction("brarobex.RamadanWidget.FORCE_UPDATE")
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Every alarm uses the same action and request code 0, and FLAG_CANCEL_CURRENT replaces any
     * pending one, so only the latest timestamp stays scheduled; with RTC the alarm does not wake
     * a sleeping device.
     */
    private fun scheduleAlarm(context: Context, timestamp: Long) {
        val intent = Intent(context, RamadanWidget::class.java).setAction("brarobex.RamadanWidget.FORCE_UPDATE")
        val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
        val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            // A failure here is only logged, which leaves no alarm until the next external
            // broadcast.
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmService, AlarmManager.RTC, timestamp, pendingIntent)
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * With withLoading, a call made while a loading run is still flagged returns at once;
     * newOptionsIds limits the redraw to the widget whose size options changed.
     */
    private fun updateWidgets(context: Context, withLoading: Boolean = false, newOptions: Bundle? = null, newOptionsIds: IntArray? = null) {
        val appSettings = AppSettings
        if (withLoading && appSettings.isLoading) return
        val manager = AppWidgetManager.getInstance(context)
        val ids = newOptionsIds ?: manager.getAppWidgetIds(ComponentName(context, RamadanWidget::class.java))
        if (ids != null && ids.isNotEmpty()) {
            AppLog.info("updateWidgets: ${ids.joinToString()}")
            // The broadcast is finished only once: in loading mode by the delayed job below,
            // otherwise at the end of this coroutine.
            val pendingResult = goAsync()
            GlobalScope.launch(Dispatchers.IO) {
                val themeMode = ThemeResolver.resolve(context)
                val savedThemeMode = appSettings.themeMode
                // A saved mode other than NONE wins; with NONE saved, anything the resolver
                // reports other than LIGHT counts as dark, so DARK gives true and LIGHT gives
                // false.
                val darkTheme = if (savedThemeMode != ThemeMode.NONE) savedThemeMode == ThemeMode.DARK else themeMode != ThemeMode.LIGHT
                if (withLoading) {
                    appSettings.isLoading = true
                    ids.forEach { id -> WidgetRenderer.setWidgetLoading(context, manager, id, View.VISIBLE, darkTheme) }
                    // Hide the loading indicator after a second if it is still shown
                    launch {
                        delay(1000)
                        if (appSettings.isLoading) {
                            appSettings.isLoading = false
                            ids.forEach { id -> WidgetRenderer.setWidgetLoading(context, manager, id, View.GONE, darkTheme) }
                            // In loading mode this is the only finish call, and it runs only if
                            // the flag is still set after the second.
                            try { pendingResult?.finish() } catch (e: IllegalStateException) { AppLog.error("Error thrown when trying to finish broadcast", e) }
                        }
                    }
                }
                val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                // Both offsets are added, e.g. 3600000 plus -1800000 shifts the Hijri date and the
                // prayer times by 1800000 ms.
                val manualOffsetMillis = appSettings.baseOffsetMillis + appSettings.manualOffsetMillis
                val now = LocalDateTime.now()
                val ramadanNow = HijrahDate.now().withOffset(manualOffsetMillis)
                var data = appSettings.savedData
                // Data is reloaded only when nothing is saved or the saved data is from another
                // Hijri year than now.
                if (data == null || !data.isSameHijriYear(now)) {
                    val prayerDays = ramadanUseCase.loadPrayerDays(ramadanNow.monthOf(), manualOffsetMillis)
                    // Each day contributes its Fajr and Maghrib local times, and both lists are
                    // null when no prayer days were loaded.
                    val fetchedData = RamadanWidgetData.fromPrayerTimes(prayerDays?.map { it[PrayerType.FAJR]?.inAppLocalTime }, prayerDays?.map { it[PrayerType.MAGHRIB]?.inAppLocalTime })
                    // Keep the previously saved data when nothing could be built
                    if (fetchedData != null) {
                        appSettings.saveData(fetchedData)
                        data = fetchedData
                    }
                }
                val dataState = data?.buildState(context, now, manualOffsetMillis, darkTheme)
                if (dataState == null) {
                    // With no state, every widget shows the no-internet layout, and because each
                    // call replaces the alarm, one retry remains, about 10 s from now.
                    ids.forEach { id ->
                        WidgetRenderer.renderWidget(manager, id, isPortrait, hasNoInternet = true, hasGps = true, darkTheme)
                        scheduleAlarm(context, System.currentTimeMillis() + 10000)
                    }
                } else {
                    val dataTime = System.currentTimeMillis()
                    // The next update time is read in the system zone, so a zone change moves the
                    // alarm along with it.
                    scheduleAlarm(context, dataState.nextUpdate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    ids.forEach { id ->
                        WidgetRenderer.renderWidget(manager, id, isPortrait, hasNoInternet = false, hasGps = false, darkTheme)
                        WidgetRenderer.showTimes(context, manager, id, isPortrait, darkTheme, dataState, newOptions)
                    }
                    // Up to 4 rebuilds; retry n waits until n seconds after the first render, e.g.
                    // if 1.2 s have passed, retry 2 waits 800 ms, and a negative delay returns at
                    // once.
                    var retryCount = 0
                    loop@ while (dataState.needsRetry() && retryCount < 4) {
                        retryCount++
                        delay(retryCount * 1000 + dataTime - System.currentTimeMillis())
                        // Rebuilds from the same data with a fresh clock; a null result redraws
                        // nothing and moves on to the next retry.
                        val newDataState = data?.buildState(context, LocalDateTime.now(), manualOffsetMillis, darkTheme)
                        if (newDataState != null) {
                            ids.forEach { id ->
                                WidgetRenderer.renderWidget(manager, id, isPortrait, hasNoInternet = false, hasGps = false, darkTheme)
                                WidgetRenderer.showTimes(context, manager, id, isPortrait, darkTheme, newDataState)
                            }
                            if (!newDataState.needsRetry()) break@loop
                        }
                    }
                }
                if (!withLoading) try { pendingResult?.finish() } catch (e: IllegalStateException) { AppLog.error("Error thrown when trying to finish broadcast", e) }
            }
        }
    }

    /**
     * Redraws only the resized widget and passes its new options to showTimes.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) =
        updateWidgets(context, false, newOptions, intArrayOf(appWidgetId))

    override fun onDisabled(context: Context) {
        AppSettings.isWidgetEnabled = false
        val intent = Intent(context, RamadanWidget::class.java).setAction("brarobex.RamadanWidget.FORCE_UPDATE")
        // FLAG_NO_CREATE returns null when no matching alarm intent exists, so cancel runs only
        // for an alarm set by scheduleAlarm.
        val flags = PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
        if (pendingIntent != null) {
            val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmService.cancel(pendingIntent)
        }
    }

    override fun onEnabled(context: Context) {
        AppSettings.isWidgetEnabled = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLog.info("onReceive: action - ${intent.action}")
        // Boot, time, date, timezone and widget-update actions redraw quietly; USER_UPDATE also
        // shows the loading indicator; CLICK_SKIP does nothing here.
        when (intent.action) {
            "brarobex.RamadanWidget.CLICK_SKIP" -> Unit
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON",
            "brarobex.RamadanWidget.FORCE_UPDATE",
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_DATE_CHANGED,
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateWidgets(context)
            "brarobex.RamadanWidget.USER_UPDATE" -> updateWidgets(context, true)
            else -> super.onReceive(context, intent)
        }
    }
}
