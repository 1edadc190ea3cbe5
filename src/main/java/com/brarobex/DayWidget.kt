/*
 * Keeps a home-screen widget showing the next prayer with a countdown, the current city, the day's
 * prayer times and Hijri dates. A repeating alarm broadcast reaches onReceive, which waits for the
 * repository's current city, picks today's and tomorrow's schedule and the next event, and then
 * renders one RemoteViews onto every instance of this provider. onEnabled schedules that alarm and
 * onDisabled cancels it, and each records the state in settingsManager. The three lateinit fields
 * must be assigned before any of these callbacks read them.
 */
package com.brarobex

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity
import app.ext.getDayOfMonth
import app.ext.getMonth
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import errors.logError
import app.prefs.AppPreferences
import app.repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import brarobex.schedule.PrayerDay
import app.settings.AzanPreferences
import app.event.PrayerTime
import app.prayer.schedule.WidgetUtils
import app.prayer.schedule.nextAnyEvent
import app.widget.PrayerItem

class DayWidget : DayWidgetProviderBase() {
    /**
     * Applies one visibility to every date text view; GONE removes them from the layout instead of
     * leaving blank space.
     */
    private fun setDateVisibility(views: RemoteViews, show: Boolean) {
        val vis = if (show) View.VISIBLE else View.GONE
        val ids = intArrayOf(
            R.id.tv_fajr_date, R.id.tv_fajr_date,
            R.id.tv_sunrise_date, R.id.tv_dhuhr_date,
            R.id.tv_asr_date, R.id.tv_maghrib_date, R.id.tv_isha_date,
        )
        ids.forEach { views.setViewVisibility(it, vis) }
    }
    /**
     * Reading any of these fields before it is assigned throws; in onReceive that throw is caught
     * and logged, in onEnabled and onDisabled it is not.
     */
    lateinit var settingsManager: AzanPreferences
    lateinit var resourcesRepository: ResourcesRepository
    lateinit var repository: PrayerRepository

    /**
     * Builds a single RemoteViews and pushes it to all instances of this provider, so every placed
     * widget shows the same content.
     */
    private fun updateWidgetViews(
        today: PrayerDay,
        tomorrow: PrayerDay,
        prayerTime: PrayerTime,
        context: Context,
        resources: ResourcesRepository,
        settings: AzanPreferences,
    ) {
        val thisWidget = ComponentName(context, DayWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        // The three offsets are summed into a day count before conversion, for example offsets 1,
        // 0 and 1 convert the Gregorian date two days ahead.
        val hijriDate: HijrahDate = HijrahDate.from(
            today.date.plusDays(
                (AppPreferences.hijriApiOffset + AppPreferences.hijriUserOffset + AppPreferences.dayShift).toLong()
            )
        )

        val prayerItem = PrayerItem.create(prayerTime)

        val remoteViews = RemoteViews("com.brarobex", R.layout.remote_widget).apply {
            setTextViewText(
                R.id.tv_nextNamaz,
                "${prayerItem.getLabel(resources)} ${prayerItem.getTimeUntil(AppPreferences.readCurrentCity(), resources)}"
            )
            setTextViewText(R.id.rvCity, AppPreferences.readCurrentCity())
            applyPreferenceIcon(settings)
            // Opacity is the complement of the transparency percentage: a setting of 30 gives (100
            // - 30) / 100 = 0.7.
            setInt(
                R.id.ivRemoteViewBackground,
                "setBackgroundColor",
                WidgetUtils.withAlpha(
                    context.resources.getColor(R.color.widget_base_background),
                    (100f - settings.widgetBackgroundTransparency) / 100f
                )
            )
        }

        val remoteViewPrayers = prayerItem.createView(remoteViews, today, tomorrow, settings, resources)
        remoteViewPrayers.updateTimes(AppPreferences.notificationWidgetTomorrowEnabled)
        remoteViewPrayers.updateDates(hijriDate.getMonth() - 1, hijriDate.getDayOfMonth(), false)
        // RemoteViews actions run in order, so this call decides the date views' final visibility
        // after updateDates.
        setDateVisibility(remoteViews, settings.isDayWidgetShowHijri)
        remoteViews.setOnClickPendingIntent(R.id.b_preference, DayWidget.getPreferenceIntent(context))
        remoteViews.setOnClickPendingIntent(R.id.root_widget_remote, WidgetUtils.createOpenAppIntent(context))

        // Replaces the whole layout of each listed widget with these views.
        appWidgetManager.updateAppWidget(allWidgetIds, remoteViews)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The request code 0 and the same component Intent match the PendingIntent built in
        // scheduleAlarm, which is what lets the cancel find that alarm.
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context, 0, Intent(context, DayWidget::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        settingsManager.isDayWidgetInstantiated = false
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context.applicationContext)
        val thisWidget = ComponentName(context, DayWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        // The alarm is scheduled first, then WidgetUtils renders, then updateAppWidgets pushes a
        // layout that sets only the preference button's click intent.
        scheduleAlarm(context = context)
        WidgetUtils.updateWidget(context, R.layout.remote_widget, R.id.root_widget_remote, *allWidgetIds)
        updateAppWidgets(context, *allWidgetIds)

        settingsManager.isDayWidgetInstantiated = true
    }

    /**
     * Every broadcast passes through super first, which dispatches the standard widget callbacks,
     * and then triggers a full refresh. goAsync keeps the broadcast alive for the coroutine, and
     * finish runs after the try block on success and on failure alike.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val pendingResult = goAsync()
        GlobalScope.launch {
            try {
                // The predicate always returns true, so this takes the first non-null city and logs
                // it. The wait stays within a broadcast's time: with no city by then, the exception
                // is caught and logged below.
                val city = withTimeoutOrNull(9_000) {
                    repository.getCurrentCity().filterNotNull().first { c ->
                        AppLogger.d("onReceive: city = $c")
                        true
                    }
                }!!
                val now = LocalDateTime.now()
                // Either lookup throws when the stored days lack that date, for example tomorrow
                // on the last stored day. The widget is then left unchanged and the error is
                // logged.
                val today = city.prayerDays.find { it.date == now.toLocalDate() }!!
                val tomorrow = city.prayerDays.find { it.date == now.toLocalDate().plusDays(1) }!!
                // Picks the event following the current time from the whole stored schedule, not
                // only from today.
                val prayerTime = nextAnyEvent(city.prayerDays, now)

                updateWidgetViews(
                    today = today,
                    tomorrow = tomorrow,
                    prayerTime = prayerTime,
                    context = context,
                    resources = resourcesRepository,
                    settings = settingsManager,
                )
            } catch (e: Exception) {
                e.logError()
            }
            pendingResult?.finish()
        }
    }

    companion object {

        private val TAG: String = DayWidget::class.java.name

        /**
         * The black icon is used only above 85, so 90 selects it and exactly 85 keeps the default
         * icon.
         */
        private fun RemoteViews.applyPreferenceIcon(settings: AzanPreferences) {
            setImageViewResource(
                R.id.b_preference,
                if (settings.widgetBackgroundTransparency > 85f) {
                    R.drawable.ic_widget_settings_black
                } else {
                    R.drawable.ic_widget_settings
                }
            )
        }

        /**
         * Because the request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, repeated calls
         * yield the same PendingIntent rather than new ones.
         */
        fun getPreferenceIntent(context: Context?): PendingIntent {
            return PendingIntent.getActivity(
                context,
                0,
                Intent(
                    context,
                    WidgetPreferenceDialogActivity::class.java
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * Affects only the ids passed in, and sends a layout whose sole action is the preference
         * button's click.
         */
        fun updateAppWidgets(context: Context?, vararg widgetId: Int) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val activity = PendingIntent.getActivity(
                context,
                0,
                Intent(
                    context,
                    WidgetPreferenceDialogActivity::class.java
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val remoteViews = RemoteViews("com.brarobex", R.layout.remote_widget)
                .apply {
                    setOnClickPendingIntent(R.id.b_preference, activity)
                }

            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }

        /**
         * Schedules a repeating broadcast to this widget roughly once a minute.
         */
        @JvmStatic
        fun scheduleAlarm(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val updateIntent = Intent(context, DayWidget::class.java)
            // The trigger time of 1 ms after boot has already passed, so the first broadcast fires
            // soon. ELAPSED_REALTIME does not wake the device, and inexact timing lets the system
            // delay the 60000 ms interval. Calling this again with the same PendingIntent replaces
            // the earlier alarm instead of adding a second one.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1,
                60000,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    updateIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }
    }
}
