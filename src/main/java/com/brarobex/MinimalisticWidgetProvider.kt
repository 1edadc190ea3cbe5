/*
 * Shows the next prayer on a home-screen widget as hour, minute, short name and time left, and
 * refreshes it through a repeating alarm that broadcasts back to this same provider. onEnabled
 * starts that alarm, attaches a click handler that opens MainActivity and records in settings that
 * the widget exists. onDisabled cancels the alarm and clears that record. Each broadcast that
 * reaches onReceive reads the current city, picks its next adhan and rebuilds the views for all
 * instances of this provider, so the alarm from scheduleAlarm is what keeps the countdown moving.
 */
package com.brarobex

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import errors.ErrorLogger
import app.event.PrayerTime
import app.prayer.schedule.WidgetUtils
import app.prayer.schedule.nextAdhans
import app.repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences
import app.widget.PrayerItem
import com.brarobex.ui.activity.MainActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import javax.inject.Inject

class MinimalisticWidgetProvider : MinimalisticWidgetProviderBase() {

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository

    @Inject
    lateinit var settingsManager: AzanPreferences

    /**
     * Builds one RemoteViews and pushes it to every instance of this provider at once; an
     * IllegalArgumentException while building the item or views is logged and leaves the widgets
     * showing what they had before.
     */
    private fun updateWidgetViews(prayerDay: PrayerTime, context: Context) {
        val componentName = ComponentName(context, MinimalisticWidgetProvider::class.java)
        val manager = AppWidgetManager.getInstance(context)
        val appWidgetIds = manager.getAppWidgetIds(componentName)
        try {
            val prayerItem = PrayerItem.create(prayerDay)
            val row = RemoteViews("com.brarobex", R.layout.widget_launcher_icon)
            row.setTextViewText(R.id.minimalistic_hours, prayerItem.formatHour())
            row.setTextViewText(R.id.minimalistic_minutes, prayerItem.formatMinute())
            val namazAndTimeLeftString = context.getString(
                R.string.widget_launcher_icon_namaz_and_time_left,
                prayerItem.getShortName(resourcesRepository),
                prayerItem.formatTime()
            )
            row.setTextViewText(R.id.widget_launcher_icon_time_to_namaz, namazAndTimeLeftString)
            // The click handler is set again here because updateAppWidget replaces the whole view,
            // and a view without it would stop opening the app.
            row.setOnClickPendingIntent(R.id.widget_launcher_icon_root, PendingIntent.getActivity(
                context, 0,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ))
            WidgetUtils.updateWidget(context, R.layout.widget_launcher_icon, R.id.widget_launcher_icon_root,
                *appWidgetIds)
            manager.updateAppWidget(appWidgetIds, row)
        } catch (e: java.lang.IllegalArgumentException) {
            ErrorLogger.logError(e, "Catch error while get next prayer times")
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, MinimalisticWidgetProvider::class.java)
        // Request code 0 and the same explicit intent as in scheduleAlarm make this resolve to the
        // alarm's PendingIntent, which is what lets cancel remove the repeating alarm.
        val pIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pIntent)
        settingsManager.setMinimalisticWidgetInstantiated(false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleAlarm(context)
        setOpenAppOnClick(context)
        settingsManager.setMinimalisticWidgetInstantiated(true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // After the base handling, every broadcast reaching this receiver leads to the refresh
        // below, including the alarm's intent, which carries no action.
        super.onReceive(context, intent)
        // Blocks the receiving thread until the repository emits its first value.
        runBlocking {
            // A missing city ends the block early and leaves the widget unchanged.
            val city = repository.getCurrentCity().first() ?: return@runBlocking
            // With amount = 1 the list holds at most one prayer; when it is empty the widget
            // keeps its last contents.
            val next = nextAdhans(
                city.prayerDays, LocalDateTime.now(), 1
            ).firstOrNull() ?: return@runBlocking
            updateWidgetViews(next, context)
        }
    }

    companion object {
        /**
         * Gives the widgets only a click handler on a freshly inflated layout, so they show the
         * layout's default texts until onReceive fills them in.
         */
        fun setOpenAppOnClick(context: Context) {
            val componentName = ComponentName(context, MinimalisticWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            val widgetIds = manager.getAppWidgetIds(componentName)
            // Create an Intent to launch MainActivity
            val pendingIntent = PendingIntent.getActivity(
                context, 0,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Get the layout for the App Widget and attach an on-click listener
            // to the widget root
            val views = RemoteViews(
                "com.brarobex",
                R.layout.widget_launcher_icon
            )
            views.setOnClickPendingIntent(R.id.widget_launcher_icon_root, pendingIntent)

            manager.updateAppWidget(widgetIds, views)
        }

        @JvmStatic
        fun scheduleAlarm(context: Context) {
            // ELAPSED_REALTIME does not wake the device, so refreshes pause while it sleeps. The
            // first trigger at 1 ms of elapsed time is already past, so it fires right away, and
            // after that roughly every 60000 ms, which is one minute, with the system free to
            // shift each one.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, MinimalisticWidgetProvider::class.java)
            // This must stay identical to the PendingIntent in onDisabled, or the alarm could no
            // longer be cancelled.
            val pIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            // Schedule a refresh every minute
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 1L, 60000L, pIntent)
        }
    }
}
