/*
 * Keeps a home-screen day widget showing today's and tomorrow's prayer times, the next event and a
 * shifted Hijri date. Every broadcast the provider gets, including the repeating alarm armed by
 * scheduleUpdates, runs onReceive. onReceive waits on a coroutine for the repository's first city,
 * picks today's and tomorrow's days and passes them to updateWidgetViews, which rebuilds one
 * RemoteViews and pushes it to every widget id. onEnabled arms the alarm and wires click intents
 * when the first widget is added. onDisabled cancels that alarm through an identical broadcast
 * PendingIntent and marks the widget inactive.
 */
package com.brarobex.widget.main

import calendar.HijriCalendarUtils
import config.AppSettings
import util.PrayerScheduler
import util.WidgetUpdater
import logging.AppLogger as AppLog
import com.brarobex.data.SettingsManager
import event.EventData
import schedule.NextEvent
import prayer.PrayerDay
import repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import errors.ErrorLogger as ErrorReporter
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.brarobex.R
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Hilt fills the three fields when a broadcast arrives, before super.onReceive dispatches to
 * onEnabled or onDisabled, both of which use settingsManager.
 */
@AndroidEntryPoint
class DayWidget : AppWidgetProvider() {

    @Inject
    lateinit var repository: PrayerRepository

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var settingsManager: SettingsManager

    companion object {
        private val TAG = DayWidget::class.java.name

        /**
         * Only a brightness strictly above 85 selects the alternate settings icon, so exactly 85
         * keeps the default drawable.
         */
        private fun setIconResource(views: RemoteViews, settingsManager: SettingsManager) {
            views.setImageViewResource(
                R.id.widget_settings,
                if (settingsManager.brightnessPercent() > 85f) R.drawable.widget_settings_up
                else R.drawable.widget_settings
            )
        }

        fun createSettingsIntent(context: Context): PendingIntent {
            // With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same
            // PendingIntent for the preference dialog, shared by all widget instances.
            return PendingIntent.getActivity(
                context,
                0,
                Intent(context, WidgetPreferenceDialogActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun updateWidgetsClickIntent(context: Context, vararg widgetId: Int) {
            val manager = AppWidgetManager.getInstance(context)
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                Intent(context, WidgetPreferenceDialogActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // updateAppWidget replaces the widget's whole view state, so these ids show only the
            // layout's defaults plus this click handler until the next full update.
            val views = RemoteViews("com.brarobex", R.layout.remote_view_day_widget).apply {
                setOnClickPendingIntent(R.id.widget_settings, pendingIntent)
            }
            manager.updateAppWidget(widgetId, views)
        }

        /* Configure an automatic update of the widget */
        fun scheduleUpdates(context: Context) {
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, DayWidget::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // ELAPSED_REALTIME does not wake the device. The first trigger at 1 ms of uptime has
            // already passed, so it fires as soon as the system allows, then about every 60000 ms,
            // batched inexactly.
            alarmMgr.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                (1000 * 60).toLong(),
                alarmIntent
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // goAsync keeps the broadcast alive after onReceive returns, until finish is called on it
        // below.
        val pendingResult = goAsync()
        GlobalScope.launch {
            // This takes the first non-null city, waited for no longer than a broadcast may run;
            // with no city by then there is nothing to show and the broadcast is released.
            val city = try {
                withTimeoutOrNull(9_000) { repository.cities.filterNotNull().first() }
            } catch (error: Exception) {
                ErrorReporter.report(error)
                null
            }
            AppLog.d("onReceive: city = $city")
            if (city == null) {
                try {
                    pendingResult?.finish()
                } catch (error: IllegalStateException) {
                    AppLog.w("Error thrown when trying to finish broadcast", error)
                }
                return@launch
            }
            try {
                val time = LocalDateTime.now()
                // The !! throws if the city has no entry for today, or for tomorrow on the next
                // line. The catch below reports it, leaves the widget as it was and still finishes
                // the broadcast.
                val todayPrayerDay = city.days.firstOrNull { it.date() == time.toLocalDate() }!!
                val tomorrowPrayerDay = city.days.firstOrNull { it.date() == time.toLocalDate().plusDays(1) }!!
                val nextEvent = PrayerScheduler.nextEvent(city.days, time, false)
                updateWidgetViews(
                    todayPrayerDay,
                    tomorrowPrayerDay,
                    nextEvent,
                    context,
                    resourcesRepository,
                    settingsManager
                )
            } catch (error: Exception) {
                ErrorReporter.report(error)
            }
            // Finishing runs after the update whether it succeeded or threw, so the broadcast is
            // always released once a city is read.
            try {
                pendingResult?.finish()
            } catch (error: IllegalStateException) {
                AppLog.w("Error thrown when trying to finish broadcast", error)
            }
        }
    }

    /**
     * Fills the day widget layout with the prayer times, the next event and the Hijri date.
     */
    private fun updateWidgetViews(
        todayPrayerDay: PrayerDay,
        tomorrowPrayerDay: PrayerDay,
        nextEvent: NextEvent,
        context: Context,
        resourcesRepository: ResourcesRepository,
        settingsManager: SettingsManager
    ) {
        val widget = ComponentName(context, DayWidget::class.java)
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(widget)
        val todayDate = todayPrayerDay.date()
        val appSettings = AppSettings.instance
        // The three settings are summed as whole days added to today before conversion. For
        // example, 1 + 1 + 0 shows the Hijri date of the day after tomorrow, and a negative sum
        // moves it back.
        val hijrahDate = HijrahDate.from(
            todayDate.plusDays(
                (appSettings.hijriDayOffset() +
                    appSettings.hijriDayAdjustment() +
                    appSettings.hijriCorrection()).toLong()
            )
        )

        val nextEventData = EventData.from(nextEvent)

        val views = RemoteViews("com.brarobex", R.layout.remote_view_day_widget).apply {
            setTextViewText(
                R.id.next_event_widget,
                "${nextEventData.title(resourcesRepository)} " +
                    nextEventData.detail(appSettings.cityName(), resourcesRepository)
            )
            setTextViewText(R.id.location_widget, appSettings.cityName())

            setIconResource(this, settingsManager)

            val backgroundColor = context.resources.getColor(R.color.color_bg_widget)
            // The alpha factor is (100 − brightness) / 100. For example, brightness 85 gives 0.15
            // and brightness 0 gives 1.0.
            setInt(
                R.id.main_layout_widget,
                "setBackgroundColor",
                WidgetUpdater.withAlpha(
                    backgroundColor,
                    (100f - settingsManager.brightnessPercent()) / 100f
                )
            )
        }

        // The binder writes the prayer-time views of both days into the same RemoteViews, so it
        // must run before updateAppWidget sends them.
        val binder = nextEventData.bind(views, todayPrayerDay, tomorrowPrayerDay, settingsManager, resourcesRepository)
        // Mode and date are applied through the binder only after bind has produced it for this
        // views object.
        binder.setMode(appSettings.displayMode())
        // The month is passed zero-based
        binder.setDate(HijriCalendarUtils.month(hijrahDate) - 1, HijriCalendarUtils.year(hijrahDate), false)

        // settingsManager.isVisible switches the location row and its spacers together.
        setViewsVisibility(views, settingsManager.isVisible())

        views.setOnClickPendingIntent(
            R.id.widget_settings,
            createSettingsIntent(context)
        )

        views.setOnClickPendingIntent(
            R.id.refresh_widget,
            WidgetUpdater.refreshIntent(context)
        )

        // All instances get the same views because the content depends only on the city and
        // settings, not on the widget id.
        manager.updateAppWidget(ids, views)
    }

    private fun setViewsVisibility(views: RemoteViews, isVisible: Boolean) {
        val viewsResources = intArrayOf(
            R.id.locationLayout_widget, R.id.locationLayout_widget,
            R.id.spaceV_3_widget, R.id.spaceV_4_widget, R.id.locationIcon_widget,
            R.id.spaceV_5_widget, R.id.spaceV_6_widget
        )
        viewsResources.forEach {
            // GONE rather than INVISIBLE, so hidden views also give up their space in the layout.
            views.setViewVisibility(it, if (isVisible) View.VISIBLE else View.GONE)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancel only matches an alarm whose PendingIntent has the same request code and component
        // intent as the one in scheduleUpdates, which is why this intent is built the same way.
        val alarmIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, DayWidget::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmMgr.cancel(alarmIntent)
        // Runs after the alarm is cancelled, when the last instance of this widget is removed.
        settingsManager.setWidgetActive(false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context.applicationContext)
        val widget = ComponentName(context, DayWidget::class.java)
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(widget)

        // The alarm is armed before the first draw, so later refreshes arrive through onReceive
        // even if the update below fails.
        scheduleUpdates(context)

        WidgetUpdater.updateWidgets(
            context,
            R.layout.remote_view_day_widget,
            R.id.refresh_widget,
            *ids
        )

        // Runs after WidgetUpdater.updateWidgets, so the views pushed here for these ids come
        // last.
        updateWidgetsClickIntent(context, *ids)
        settingsManager.setWidgetActive(true)
    }
}
