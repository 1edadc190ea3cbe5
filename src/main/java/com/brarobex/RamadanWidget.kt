/*
 * Draws a Ramadan fasting widget on the home screen and keeps it current with its own alarm.
 * Broadcasts for boot, clock and date changes, standard widget updates, option changes and this
 * class's own actions all lead into updateWidgets. updateWidgets runs on a background coroutine
 * under goAsync. It reuses cached RamadanWidgetData or rebuilds it from the Hijri year's Fajr and
 * Maghrib times, turns it into a state for the current moment, renders each widget and schedules
 * the next forced update. AppPreferences holds the shared enabled flag, loading flag and cached
 * data.
 */
package com.brarobex

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.app.AlarmManagerCompat
import errors.logError
import app.ext.getYear
import app.ext.plusDaysLong
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.chrono.HijrahDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.model.PrayerTimeType
import app.model.AppTheme
import app.prefs.AppPreferences
import app.color.RamadanWidgetData
import app.glide.ThemeResolver
import app.ramadan.RamadanUseCase

class RamadanWidget : RamadanWidgetProviderBase() {

    /**
     * Used only when the cached data is missing or belongs to another Hijri year.
     */
    @Inject
    lateinit var ramadanUseCase: RamadanUseCase

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        // Only the resized widget is redrawn, and its new options reach the layout.
        updateWidgets(context, bundle = newOptions, ids = intArrayOf(appWidgetId))
    }

    override fun onDisabled(context: Context) {
        AppPreferences.setRamadanWidgetEnabled(false)
        // FLAG_NO_CREATE returns the pending intent that scheduleAlarm registered, or null if
        // there is none. It matches because the request code, target class and action are the
        // same. Cancelling happens only when that pending intent exists.
        val pi = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, RamadanWidget::class.java).apply { action = ACTION_FORCE_UPDATE },
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        pi?.apply {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pi)
        }
    }

    override fun onEnabled(context: Context) {
        AppPreferences.setRamadanWidgetEnabled(true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base provider handles the broadcast first, and then this class handles it by action.
        super.onReceive(context, intent)
        AppLogger.log("onReceive: action - ${intent.action}")
        when (intent.action) {
            ACTION_FORCE_UPDATE -> {
                updateWidgets(context = context)
            }
            ACTION_USER_UPDATE -> {
                updateWidgets(context = context, isUserUpdate = true)
            }
            ACTION_CLICK_SKIP -> {
                // Skip clicks need no widget update
            }
            // Alarms do not survive a reboot, and the countdown depends on the wall clock. So
            // boots, clock, zone and date changes all redo a full update and reschedule.
            Intent.ACTION_BOOT_COMPLETED, "com.htc.intent.action.QUICKBOOT_POWERON", "android.intent.action.QUICKBOOT_POWERON", Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED, AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                updateWidgets(context)
            }
        }
    }

    private fun updateWidgets(
        context: Context,
        isUserUpdate: Boolean = false,
        bundle: Bundle? = null,
        ids: IntArray? = null,
    ) {
        // A user refresh is dropped while an earlier one still shows the loader, so repeated taps
        // do not stack.
        if (isUserUpdate && AppPreferences.ramadanWidgetLoading) return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Explicit ids limit the update to those widgets. Without them, every instance of this
        // provider is updated.
        val widgetIds =
            ids ?: appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    RamadanWidget::class.java
                )
            )
        if (widgetIds.isEmpty()) return
        AppLogger.log("updateWidgets: ${widgetIds.joinToString()}")
        // Keeps the broadcast alive after onReceive returns. For user updates the delayed loader
        // job finishes it; otherwise it is finished at the end of the coroutine.
        val result = goAsync()
        GlobalScope.launch(Dispatchers.Default) {
            val theme = ThemeResolver.resolve(context)
            val preferredMode = AppPreferences.uiMode
            // True means dark. With no preference, the widget is dark unless the resolved theme is
            // LIGHT. For example, NONE with a DARK theme gives true. Otherwise it is dark only
            // when the preference is DARK.
            val uiMode =
                if (preferredMode == AppTheme.NONE) theme != AppTheme.LIGHT else preferredMode == AppTheme.DARK
            if (isUserUpdate) {
                AppPreferences.ramadanWidgetLoading = true
                widgetIds.forEach { id ->
                    updateLoaderVisibility(
                        context,
                        appWidgetManager,
                        id,
                        View.VISIBLE,
                        uiMode
                    )
                }
                // This child job hides the loader after about a second and finishes the broadcast.
                // It does nothing if the loading flag was already cleared.
                launch {
                    delay(1000)
                    if (AppPreferences.ramadanWidgetLoading) {
                        AppPreferences.ramadanWidgetLoading = false
                        widgetIds.forEach { id ->
                            updateLoaderVisibility(
                                context,
                                appWidgetManager,
                                id,
                                View.GONE,
                                uiMode
                            )
                        }
                        result?.finish()
                    }
                }
            }
            val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            AppPreferences.getCurrentCityId()
            // The two Hijri day offsets are summed. For example, an API offset of 1 and a user
            // offset of -1 give 0, which leaves today's HijrahDate unchanged.
            val offset = (AppPreferences.hijriApiOffset + AppPreferences.hijriUserOffset).toLong()
            val now = LocalDateTime.now()
            val currentDate = HijrahDate.now().plusDaysLong(offset)
            var data = AppPreferences.ramadanWidgetData
            // If create returns null, the earlier data stays in use, even when it is null or from
            // another year.
            if (data == null || !data.isSameHijriYear(now)) {
                val prayerDays = ramadanUseCase
                    .getPrayerDays(
                        year = currentDate.getYear(),
                        offset = offset
                    )
                // Fajr times form the first list and Maghrib times the second.
                val newData = RamadanWidgetData.create(
                    prayerDays?.map { it.getDateTime(PrayerTimeType.FAJR)?.time } as List<LocalDateTime>?,
                    prayerDays?.map { it.getDateTime(PrayerTimeType.MAGHRIB)?.time } as List<LocalDateTime>?
                )
                if (newData != null) {
                    AppPreferences.ramadanWidgetData = newData
                    data = newData
                }
            }
            val widgetState = data?.createWidgetState(
                context,
                now,
                offset,
                uiMode
            )
            // With no data or no state, every widget shows the error view and a retry is due in 10
            // seconds. Each call uses the same request code and intent, and FLAG_CANCEL_CURRENT
            // replaces the previous pending intent.
            if (widgetState == null) {
                widgetIds.forEach { id ->
                    updateErrorVisibility(
                        appWidgetManager,
                        id,
                        isPortrait,
                        visible = true,
                        forceUpdate = true,
                        dark = uiMode
                    )
                    scheduleAlarm(context, System.currentTimeMillis() + 10 * 1000)
                }
            } else {
                // Anchors the retry loop's timing, so render time is absorbed into the waits.
                val updateStart = System.currentTimeMillis()
                // The next forced update fires at the state's newDate, converted through the
                // system zone.
                scheduleAlarm(
                    context,
                    widgetState
                        .newDate
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                )
                widgetIds.forEach { id ->
                    updateErrorVisibility(
                        appWidgetManager,
                        id,
                        isPortrait,
                        visible = false,
                        forceUpdate = false,
                        dark = uiMode
                    )
                    // Only this first pass passes the option bundle.
                    updateRamadanWidget(
                        context,
                        appWidgetManager,
                        id,
                        isPortrait,
                        uiMode,
                        widgetState,
                        bundle
                    )
                }
                // While the first state is fasting, the widget is redrawn up to 4 times, about 1,
                // 2, 3 and 4 seconds after updateStart. For example, if rendering took 300 ms, the
                // first wait is 700 ms. A negative delay returns at once. A null state skips
                // drawing but still uses up an attempt. The loop ends early once a state is no
                // longer fasting.
                var attempt = 0
                while (widgetState.fasting && attempt < 4) {
                    attempt++
                    delay(attempt * 1000L + (updateStart - System.currentTimeMillis()))
                    val state = data
                        ?.createWidgetState(
                            context,
                            LocalDateTime.now(),
                            offset,
                            uiMode
                        )
                        ?: continue
                    widgetIds.forEach { id ->
                        updateErrorVisibility(
                            appWidgetManager,
                            id,
                            isPortrait,
                            visible = false,
                            forceUpdate = false,
                            dark = uiMode
                        )
                        updateRamadanWidget(
                            context,
                            appWidgetManager,
                            id,
                            isPortrait,
                            uiMode,
                            state
                        )
                    }
                    if (!state.fasting) {
                        break
                    }
                }
            }
            // For user updates the loader job calls finish instead.
            if (!isUserUpdate) {
                result?.finish()
            }
        }
    }

    /**
     * FLAG_CANCEL_CURRENT means only the latest trigger time stands. RTC does not wake the device,
     * but setAndAllowWhileIdle lets the alarm fire while the device is idle. A failure is logged
     * and nothing else is retried.
     */
    private fun scheduleAlarm(context: Context, triggerAtMillis: Long) {
        val intent = Intent(context, RamadanWidget::class.java).apply {
            action = ACTION_FORCE_UPDATE
        }
        val pi = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC, triggerAtMillis, pi)
        } catch (ex: Exception) {
            logError(ex)
        }
    }


    companion object {
        /**
         * The intents for these actions name this class directly, so only this provider receives
         * them.
         */
        const val ACTION_FORCE_UPDATE = "brarobex.RamadanWidget.FORCE_UPDATE"
        const val ACTION_USER_UPDATE = "brarobex.RamadanWidget.USER_UPDATE"
        const val ACTION_CLICK_SKIP = "brarobex.RamadanWidget.CLICK_SKIP"

        /**
         * Sends one force update, but only if some widget id still has provider info. The receiver
         * then redraws every id that getAppWidgetIds reports, not this filtered list.
         */
        fun sendUpdateBroadcast(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids =
                appWidgetManager.getAppWidgetIds(ComponentName(context, RamadanWidget::class.java))
                    .filter { appWidgetManager.getAppWidgetInfo(it) != null }
            if (ids.isNotEmpty()) {
                AppLogger.log("update: ids - $ids")
                context.sendBroadcast(
                    Intent(context, RamadanWidget::class.java)
                        .setAction(ACTION_FORCE_UPDATE)
                )
            }
        }
    }
}
