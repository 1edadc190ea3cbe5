/*
 * Shows a home-screen widget with the hours and minutes and a label built from the next prayer and
 * its remaining time, refreshed about once a minute. When the first instance is added, onEnabled
 * schedules a repeating alarm that broadcasts back to this provider, sets a tap action that opens
 * MainActivity, and stores an enabled flag. Every broadcast reaching onReceive reads stored prayer
 * times and rebuilds the views of all instances. Removing the last instance cancels that alarm and
 * clears the flag.
 */
package com.brarobex.widget.icon

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import bb.NextNamaz
import com.brarobex.data.SettingsManager
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import db.Logger
import hc.WidgetUtils
import hc.nextPrayers
import i9.PrayerTimesData
import app.event.PrayerTime
import o9.PrayerRepository
import com.brarobex.application.ResourcesRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import javax.inject.Inject

@AndroidEntryPoint
class MinimalisticWidgetProvider : AppWidgetProvider() {
    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var repository: PrayerRepository

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    /**
     * Builds one RemoteViews and applies it to every instance of this provider, so all instances
     * always show the same values. Any IllegalArgumentException from building the values is
     * logged, and the instances keep their previous views.
     */
    private fun updateWidgetViews(prayerTime: PrayerTime, context: Context) {
        val watchWidget = ComponentName(context, MinimalisticWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(watchWidget)
        try {
            val nextNamaz = NextNamaz.getInstance(prayerTime)
            val remoteViews = RemoteViews(
                "com.brarobex", R.layout.widget_launcher_icon
            )
            remoteViews.setTextViewText(
                R.id.minimalistic_hours,
                nextNamaz.hours()
            )
            remoteViews.setTextViewText(
                R.id.minimalistic_minutes,
                nextNamaz.minutes()
            )
            remoteViews.setTextViewText(
                R.id.widget_launcher_icon_time_to_namaz,
                context.getString(
                    R.string.widget_launcher_icon_namaz_and_time_left,
                    nextNamaz.getPrayerName(resourcesRepository),
                    nextNamaz.timeLeft()
                )
            )

            // Because updateAppWidget replaces the whole view set, the tap action must be set
            // again on each refresh, or it would be lost.
            remoteViews.setOnClickPendingIntent(
                R.id.widget_launcher_icon_root,
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Runs for the same instance IDs before the new views are pushed; the array is spread
            // into the vararg parameter.
            WidgetUtils.updateLayout(
                context =  context,
                providerLayoutId = R.layout.widget_launcher_icon,
                widgetContainerId = R.id.widget_launcher_icon_root,
                widgetIds = *widgetIds
            )

            appWidgetManager.updateAppWidget(widgetIds, remoteViews)
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Catch error while get next prayer times")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class first dispatches standard widget actions such as enable, disable and
        // update to their callbacks; the refresh below then runs for those broadcasts too.
        super.onReceive(context, intent)
        // Blocks the receiving thread until the repository emits its first value and, if prayer
        // times are stored, refreshes every instance. Any broadcast to this provider, including the alarm's
        // action-less one, triggers this.
        runBlocking {
            // Only the first emission is read; a null value means no prayer times are stored, so
            // the widget is left unchanged.
            val prayerTimes: PrayerTimesData = repository.observePrayerTimes().first() ?: return@runBlocking
            // Passes the current local time and 1, and shows only the first entry of the result.
            val nextPrayers = prayerTimes.prayerTimes.nextPrayers(LocalDateTime.now(), 1)
            updateWidgetViews(nextPrayers.first(), context)
        }
    }

    /**
     * Called when the last instance is removed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val widgetUpdateIntent = Intent(
            context,
            MinimalisticWidgetProvider::class.java
        )
        // Must equal the intent built in scheduleWidgetUpdates (same target class, request code 0)
        // so that cancel matches the scheduled alarm.
        val widgetUpdatePendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            widgetUpdateIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(widgetUpdatePendingIntent)
        settingsManager.setMinimalisticWidgetEnabled(false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleWidgetUpdates(context)
        setOpenAppClick(context)
        settingsManager.setMinimalisticWidgetEnabled(true)
    }


    companion object {
        /**
         * Pushes a view set that carries only the tap action to every instance.
         */
        fun setOpenAppClick(context: Context) {
            // Register a click listener that opens the app.
            val watchWidget = ComponentName(context, MinimalisticWidgetProvider::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(watchWidget)
            val intent = Intent(context, MainActivity::class.java)
            val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            val pending = PendingIntent.getActivity(context, 0, intent, flags)
            val views =
                RemoteViews("com.brarobex", R.layout.widget_launcher_icon)

            views.setOnClickPendingIntent(
                R.id.widget_launcher_icon_root,
                pending
            )
            appWidgetManager.updateAppWidget(widgetIds, views)
        }

        fun scheduleWidgetUpdates(context: Context) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val widgetUpdateIntent = Intent(
                context,
                MinimalisticWidgetProvider::class.java
            )
            // FLAG_UPDATE_CURRENT reuses a matching pending intent, so calling this again replaces
            // the existing alarm instead of adding a second one.
            val widgetUpdatePendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                widgetUpdateIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // With ELAPSED_REALTIME, a trigger time of 1 ms after boot has already passed, so the
            // first broadcast comes as soon as the system allows, then about every 60 000 ms (one
            // minute). The alarm is inexact and does not wake the device, so deliveries may be
            // shifted or batched.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                60_000L,
                widgetUpdatePendingIntent
            )
        }
    }
}
