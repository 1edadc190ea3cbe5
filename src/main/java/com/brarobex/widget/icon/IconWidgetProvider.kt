/*
 * Keeps an icon-style home screen widget showing the next prayer's title, time and period, and
 * opens MainActivity when tapped. Enabling the first instance starts a roughly once-a-minute
 * repeating alarm aimed back at this receiver, attaches the tap action and records the widget as
 * enabled. Disabling the last instance cancels that alarm through an equal PendingIntent and
 * clears the flag. Each broadcast the receiver gets then runs onReceive, which reads the city's
 * days from the repository, picks the next prayer and redraws every instance when a city is
 * present.
 */
package com.brarobex.widget.icon

import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import com.brarobex.data.SettingsManager
import data.PrayerRepository
import event.NextEvent
import eventdata.EventData
import iconbase.BaseWidgetProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import errors.logError as reportToRemoteLogger
import com.brarobex.application.ResourcesRepository
import widgetutils.PrayerScheduler
import widgetutils.WidgetUpdater
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import java.time.LocalDateTime
import javax.inject.Inject

class IconWidgetProvider : BaseWidgetProvider() {
    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleUpdates(context)
        bindOpenAppIntent(context)
        settingsManager.setIconWidgetEnabled(true)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The Intent and request code 0 match those in scheduleUpdates, so getBroadcast yields a
        // PendingIntent equal to the alarm's and cancel removes that alarm.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, IconWidgetProvider::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(pendingIntent)
        settingsManager.setIconWidgetEnabled(false)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The redraw below follows for every intent regardless of its action, including the
        // action-less alarm broadcasts sent by scheduleUpdates.
        super.onReceive(context, intent)

        // Blocks the receiver thread until the repository emits its first city value. Nothing is
        // drawn while there is no city.
        runBlocking {
            // Takes the first emitted city, or skips the update if there is none yet
            val city = repository.observeCity()
                .first() ?: return@runBlocking

            val days = city.getDays()
            val now = LocalDateTime.now()
            // Asks for a single upcoming event after now and takes it; findNextPrayers has to
            // return at least one, since first() throws on an empty list.
            val nextPrayer = PrayerScheduler.findNextPrayers(days, now, 1).first()

            updateWidgets(nextPrayer, context)
        }
    }

    /**
     * Builds one full RemoteViews and applies it to every instance of this provider; an
     * IllegalArgumentException thrown in the block is reported rather than propagated out of the
     * receiver.
     */
    private fun updateWidgets(nextNamaz: NextEvent, context: Context) {
        val thisWidget = ComponentName(context, IconWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        try {
            val eventData = EventData.getInstance(nextNamaz)
            val views = RemoteViews("com.brarobex", R.layout.widget_icon_layout).apply {
                setTextViewText(R.id.widget_next_prayer_title, eventData.getTitle())
                setTextViewText(R.id.widget_next_prayer_time, eventData.getTimeText())
                // The period is shown with a leading plus sign, so a period of 5 reads "+5".
                setTextViewText(R.id.widget_next_prayer_period, "+${eventData.getPeriod()}")
                // The tap action is attached again here because updateAppWidget replaces the whole
                // view tree, which would drop the one set by bindOpenAppIntent.
                setOnClickPendingIntent(
                    R.id.widget_container,
                    PendingIntent.getActivity(
                        context, 0, Intent(context, MainActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            WidgetUpdater.updateContainer(
                context,
                R.layout.widget_icon_layout,
                R.id.widget_container,
                *allWidgetIds
            )
            appWidgetManager.updateAppWidget(allWidgetIds, views)
        } catch (e: IllegalArgumentException) {
            e.reportToRemoteLogger("Catch error while get next prayer times")
        }
    }

    companion object {
        /**
         * Pushes views holding only the tap action to every instance; since updateAppWidget
         * replaces the whole tree, the texts show the layout's defaults until updateWidgets draws
         * again.
         */
        fun bindOpenAppIntent(context: Context) {
            val thisWidget = ComponentName(context, IconWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            val allWidgetIds = manager.getAppWidgetIds(thisWidget)

            val openIntent = PendingIntent.getActivity(
                context, 0, Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val view = RemoteViews("com.brarobex", R.layout.widget_icon_layout).apply {
                setOnClickPendingIntent(R.id.widget_container, openIntent)
            }

            manager.updateAppWidget(allWidgetIds, view)
        }

        fun scheduleUpdates(context: Context) {
            val intent = Intent(context, IconWidgetProvider::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Trigger time 1 ms of elapsed realtime is already past, so the first broadcast comes
            // soon; the interval is 60 * 1000 = 60,000 ms, inexact so the system may batch it, and
            // ELAPSED_REALTIME does not wake a sleeping device.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                60 * 1000.toLong(), pendingIntent
            )
        }
    }
}
