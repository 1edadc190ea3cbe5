/*
 * An app widget provider that shows the next prayer or sunrise event for the current city in every
 * instance of this widget. On enable and on every broadcast it stores the context, reads the
 * current city, finds the next event from the city's prayer days and the current time, and fills
 * one shared layout. An inexact repeating alarm, started on enable, sends a broadcast to this
 * receiver about once a minute, and onDisabled cancels it with an equal PendingIntent. The context
 * field must be assigned before updateWidgetViews runs, so each callback sets it first.
 */
package com.brarobex

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import errors.ErrorLogger
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import app.event.PrayerTime
import app.event.SunriseEvent
import app.prefs.AppPreferences
import app.repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import app.prayer.schedule.DateUtils
import app.prayer.schedule.WidgetUtils
import app.prayer.schedule.nextAnyEvent
import app.settings.AzanPreferences
import app.widget.PrayerItem
import java.time.LocalDateTime
import javax.inject.Inject

class WidgetSmall : WidgetSmallProviderBase() {

    @Inject
    lateinit var settingsManager: AzanPreferences

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository

    private lateinit var context: Context

    companion object {
        /**
         * Request code 0 and the same explicit intent make this PendingIntent equal to the one
         * built in onDisabled, so cancel matches it. FLAG_UPDATE_CURRENT makes calling schedule
         * again reuse it. A trigger of 1 ms after boot is already past, so the first delivery
         * comes as soon as the system allows, and later ones drift around the 60-second interval.
         * ELAPSED_REALTIME does not wake the device.
         */
        fun schedule(
            context: Context
        ) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(context, WidgetSmall::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val triggerTime = 1L

            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                triggerTime,
                60_000,
                pendingIntent
            )
        }
    }

    // Вспомогательная функция для определения ближайшего намаза
    private fun updateNextNamaz(localDateTime: LocalDateTime) = runBlocking {
        // Логируем город и берём первое значение; пока город не выбран, виджет не обновляется
        val city = repository.getCurrentCity().first {
            AppLogger.d("onReceive: city = $it")
            true
        } ?: return@runBlocking

        // Failures from the event lookup or from building views are reported and not rethrown, so
        // the widget keeps its previous content.
        try {
            val poll = nextAnyEvent(city.prayerDays, localDateTime, false)
            updateWidgetViews(poll)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    private fun updateWidgetViews(poll: PrayerTime) {

        // One RemoteViews is filled once and applied to every instance id of this provider.
        val views = RemoteViews("com.brarobex", R.layout.widget_small)
        val widget = ComponentName(context, WidgetSmall::class.java)
        val wm = AppWidgetManager.getInstance(context)
        val widgetIds = wm.getAppWidgetIds(widget)

        val prayerItem = PrayerItem.create(poll)

        views.setTextViewText(
            R.id.cityNameTv,
            AppPreferences.instance.readCurrentCity()
        )

        val prayerIconResId = prayerItem.getIconRes()

        val radiusPixels =
            resourcesRepository.getDimension(R.dimen.widget_namaz_background_radius)

        WidgetUtils.loadBackgroundIntoWidget(
            prayerIconResId,
            R.id.timeBackgroundIv,
            radiusPixels.toInt(),
            context,
            views,
            widgetIds
        )

        // The colon is replaced by a newline so hours and minutes stack, e.g. "05:32" shows as
        // "05" over "32".
        if (DateFormat.is24HourFormat(context))
            views.setTextViewText(
                R.id.timeTv,
                DateUtils.formatTime24(poll.calendar.time).replace(':', '\n')
            )
        else
            views.setTextViewText(
                R.id.timeTv,
                DateUtils.formatHourMinute12(poll.calendar.time).replace(':', '\n')
            )

        val label = prayerItem.getLabel(resourcesRepository)
        views.setTextViewText(R.id.namazNameTv, label)

        // Sunrise gets its own caption and a red countdown, and any other event gets the default
        // caption and colour.
        if (poll is SunriseEvent) {
            views.setTextViewText(
                R.id.inTimeTv,
                resourcesRepository.getString(R.string.widget_launcher_to_sunrise)
            )
            views.setTextColor(
                R.id.timeToNamazTv,
                resourcesRepository.getColor(R.color.textRed)
            )
        }
        else {
            views.setTextViewText(
                R.id.inTimeTv,
                resourcesRepository.getString(R.string.widget_launcher_in_some_time)
            )
            views.setTextColor(
                R.id.timeToNamazTv,
                resourcesRepository.getColor(R.color.widget_time_left_text)
            )
        }

        views.setTextViewText(R.id.timeToNamazTv, prayerItem.formatTime())
        WidgetUtils.updateWidget(
            context,
            R.layout.widget_small,
            R.id.widgetSmallRl,
            *widgetIds
        )
        // The full update sends the same views to all ids at once.
        wm.updateAppWidget(widgetIds, views)
    }


    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The context is stored before the alarm is cancelled, then the flag in the settings is
        // cleared.
        this.context = context
        // Выключаем таймер
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, WidgetSmall::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        settingsManager.setWidgetSmallInstantiated(false)
    }

    /*
     * Первый раз добавил виджет в домашний экран. Включаем таймер
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        this.context = context
        // The flag is set and the widget is filled right away, then the repeating alarm is
        // started.
        settingsManager.setWidgetSmallInstantiated(true)

        // Узнать локальную дату

        val localDateTime = LocalDateTime.now()

        updateNextNamaz(localDateTime)

        schedule(context)
    }

    /**
     * Every broadcast this receiver gets, including each alarm tick, triggers a fresh lookup based
     * on the current local time.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        this.context = context
        val localDateTime = LocalDateTime.now()
        updateNextNamaz(localDateTime)
    }
}
