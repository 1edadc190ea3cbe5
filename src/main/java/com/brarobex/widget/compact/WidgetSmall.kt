/*
 * Home-screen widget that shows the city name, the next prayer or other event and its time on
 * every placed instance of this provider. Each callback stores its context in a field before
 * loadEventsAt runs, because updateWidgetViews reads that field. loadEventsAt blocks the calling
 * thread while it takes the current city, computes the next event from its location and pushes the
 * result through updateWidgetViews. onEnabled starts a one-minute repeating alarm that broadcasts
 * back to this class, so onReceive reloads the view, and onDisabled cancels that alarm.
 */
package com.brarobex.widget.compact

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import appsettings.AppSettings
import ba.w
import com.brarobex.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventData
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.AppLogger as AppLog
import errors.logError as reportException
import repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import schedule.NextEvent
import schedule.PrayerEvent
import com.brarobex.data.SettingsManager
import utils.CalendarUtils
import utils.PrayerScheduler
import utils.WidgetUpdater
import widgetbase.BaseWidgetProvider

@AndroidEntryPoint
class WidgetSmall : BaseWidgetProvider() {
    @Inject
    lateinit var settingsManager: SettingsManager
    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository
    private lateinit var context: Context
    private fun loadEventsAt(time: LocalDateTime?) {
        runBlocking {
            val cities = repository.observeCity()
            // first with an always-true predicate takes the first emitted city and logs it; this
            // lookup sits outside the try, so its failures do not reach reportException.
            val currentCity = cities.w().first {
                AppLog.d("onReceive: city = $it")
                true
            }
            // Failures while computing the event or building the views are reported instead of
            // escaping the broadcast.
            try {
                currentCity.location.let { location ->
                    val prayerEvent = PrayerScheduler.getNextEvent(location, time, false)
                    updateWidgetViews(prayerEvent)
                }
            } catch (e: Exception) {
                reportException(e)
            }
        }
    }

    private fun updateWidgetViews(event: NextEvent) {
        val remoteViews = RemoteViews("com.brarobex", R.layout.widget_small)
        val thisWidget = ComponentName(context, WidgetSmall::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // All instances share one RemoteViews object, which is pushed to all of them together at
        // the end.
        val widgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        val eventData = EventData.getInstance(event)

        remoteViews.setTextViewText(R.id.cityName, AppSettings.instance.getCityName())
        val data = eventData.getNumber()
        val marginEnd =
            resourcesRepository.getDimension(R.dimen.widget_rating_time_margin_end).toInt()
        WidgetUpdater.drawNumber(data, R.id.number, marginEnd, context, remoteViews, widgetIds)
        if (DateFormat.is24HourFormat(context)) {
            val nextEventTimeStr = CalendarUtils.format24Hours(event.date.time)
            // Each colon becomes a line break so hours and minutes stack, turning 05:30 into 05
            // over 30.
            remoteViews.setTextViewText(R.id.time, nextEventTimeStr.replace(':', '\n'))
        } else {
            val nextEventTimeStr = CalendarUtils.convertTo12HoursString(event.date.time)
            remoteViews.setTextViewText(R.id.time, nextEventTimeStr.replace(':', '\n'))
        }
        remoteViews.setTextViewText(R.id.numberName, eventData.getName(resourcesRepository))
        // Prayer events get the next-prayer label and black description text; other events get the
        // next-event label and the default text color.
        if (event is PrayerEvent) {
            remoteViews.setTextViewText(R.id.nameEvent, resourcesRepository.getString(R.string.next_prayer))
            remoteViews.setTextColor(2131363015, resourcesRepository.getColor(R.color.black))
        } else {
            remoteViews.setTextViewText(R.id.nameEvent, resourcesRepository.getString(R.string.next_event))
            remoteViews.setTextColor(2131363015, resourcesRepository.getColor(R.color.text_color))
        }
        remoteViews.setTextViewText(2131363015, eventData.getDescription())
        WidgetUpdater.bindClick(
            context,
            R.layout.widget_small,
            R.id.widget_container,
            *widgetIds
        )
        appWidgetManager.updateAppWidget(widgetIds, remoteViews)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        this.context = context
        val scheduler = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Request code 0 with the same component intent and flags matches the PendingIntent made
        // in scheduleUpdates, so cancel removes that alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, WidgetSmall::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduler.cancel(pendingIntent)
        settingsManager.setWidgetsChanged(true)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Set before loadEventsAt, which reaches updateWidgetViews, and that method reads this
        // field.
        this.context = context
        settingsManager.setWidgetsChanged(true)
        val now = LocalDateTime.now()
        loadEventsAt(now)
        scheduleUpdates(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        this.context = context
        // Every broadcast, including each alarm tick, rebuilds the widget from the current time.
        val now = LocalDateTime.now()
        loadEventsAt(now)
    }

    companion object {
        fun scheduleUpdates(context: Context) {
            val scheduler = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, WidgetSmall::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // ELAPSED_REALTIME does not wake the device. A trigger time of 1 ms after boot is
            // already past, so the first broadcast comes at once, then about every 60000 ms,
            // batched by the system.
            scheduler.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                60000L,
                pendingIntent
            )
        }
    }
}
