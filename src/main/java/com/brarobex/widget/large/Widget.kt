/*
 * Drives a large home screen widget showing the city, a countdown to the next event, the Hijri
 * date and a six-row timetable, with tap targets to switch the timetable mode and to refresh. The
 * toggle action, the custom update action and the system update action lead to refreshWidget,
 * which keeps the broadcast alive with goAsync, waits on a coroutine up to nine seconds for a
 * city, computes upcoming events and hands them to updateViews. updateViews needs the context
 * field stored by onEnabled or onReceive and pushes one RemoteViews to either all instances or a
 * single widget id. An inexact one-minute repeating alarm started in onEnabled keeps the display
 * current until onDisabled cancels it.
 */
package com.brarobex.widget.large

import com.brarobex.R
import common.DateFormatUtils
import common.HijriCalendarUtils
import common.LogTags
import common.TimeUtils
import com.brarobex.data.SettingsManager
import data.PrayerRepository
import day.PrayerDay
import event.NextEvent
import event.PrayerEvent
import eventdata.EventData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger as AppLog
import errors.logError as reportToCrashlytics
import prayer.Prayer
import preferences.AppSettings
import com.brarobex.application.ResourcesRepository
import timetable.TimetableMode
import widgetbase.BaseWidget
import widgetutils.PrayerScheduler
import widgetutils.WidgetUpdater
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

class Widget : BaseWidget() {
    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository

    /**
     * Set by onEnabled and onReceive before any refresh; updateViews reads it later from the
     * coroutine and draws nothing while it is null.
     */
    private var context: Context? = null

    private val twentyFourHourFormatter =
        DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    /**
     * hh is the 1 to 12 clock hour with no AM/PM marker, so 13:05 prints as 01:05.
     */
    private val twelveHourFormatter =
        DateTimeFormatter.ofPattern("hh:mm", Locale.ENGLISH)

    override fun onEnabled(context: Context) {
        this.context = context
        // -1 means redraw every instance rather than one widget id.
        refreshWidget(-1)
        scheduleUpdates(context.applicationContext)
        settingsManager.setLargeWidgetEnabled(true)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Action and request code match scheduleUpdates, so the PendingIntent built here equals
        // the alarm's and cancel removes it.
        val intent = Intent(context, Widget::class.java).apply { action = "updateWidget" }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?)?.cancel(pendingIntent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super gets the application context, while this.context keeps the receiver's own context
        // for updateViews.
        super.onReceive(context.applicationContext, intent)
        this.context = context

        when (intent.action) {
            "changeTimetable" -> {
                // Flips the shared mode between NEAREST and TODAY, so every instance follows it,
                // then redraws only the widget whose id came with the intent from
                // createChangeIntent, or all of them when the extra is absent and -1 is used.
                settingsManager.setTimetableMode(
                    if (settingsManager.getTimetableMode() == TimetableMode.NEAREST) TimetableMode.TODAY
                    else TimetableMode.NEAREST
                )
                refreshWidget(intent.getIntExtra("", -1))
            }

            "updateWidget",
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> refreshWidget(-1)
        }
    }

    private fun refreshWidget(id: Int) {
        // goAsync lets the broadcast outlive onReceive until finish is called below, which happens
        // whether the city arrived, the wait timed out or drawing failed.
        val pendingResult = goAsync()
        GlobalScope.launch {
            // The first non-null city, waited for no longer than a broadcast may run.
            withTimeoutOrNull(9_000) {
                repository.observeCity()
                    .filterNotNull()
                    .first {
                        AppLog.debug("onReceive: city = $it")
                        true
                    }
            }?.let { city ->
                    try {
                        val days = city.getDays()
                        val now = LocalDateTime.now()
                        val nextNamazs = PrayerScheduler.findNextEvents(
                            days,
                            now,
                            AppSettings.getWidgetEventCount()
                        )
                        // A day for today's date is required; if none exists, !! throws and the
                        // catch below reports it.
                        val todayNamaz = days.find { it.getDate() == now.toLocalDate() }!!

                        updateViews(todayNamaz, nextNamazs, id)
                    } catch (e: Exception) {
                        e.reportToCrashlytics()
                    }
                }

            try {
                // An IllegalStateException from finish is logged rather than escaping the
                // coroutine.
                pendingResult?.finish()
            } catch (ise: IllegalStateException) {
                AppLog.error("Error thrown when trying to finish broadcast", ise)
            }
        }
    }

    /**
     * Fills one RemoteViews from today's day and the upcoming events and applies it to the chosen
     * widgets; nextNamazs must be non-empty because element 0 drives the icon, the countdown and
     * the large time.
     */
    private fun updateViews(todayPrayerDay: PrayerDay, nextNamazs: List<NextEvent>, id: Int) {
        val context = this.context ?: return

        val resources = context.resources
        val views = RemoteViews("com.brarobex", R.layout.widget_layout)
        val widget = ComponentName(context.applicationContext, Widget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        // For example id 42 updates only intArrayOf(42), while -1 queries every instance of this
        // provider.
        val allWidgetIds = if (id == -1) appWidgetManager.getAppWidgetIds(widget) else intArrayOf(id)

        val namazData = EventData.getInstance(nextNamazs[0])
        val settings = AppSettings
        views.setTextViewText(R.id.widget_city, settings.getCityName())
        views.setImageViewResource(R.id.widget_icon, namazData.getIconRes())
        views.setOnClickPendingIntent(R.id.widget_timetable, createChangeIntent(context, id))
        views.setOnClickPendingIntent(R.id.widget_update, WidgetUpdater.createUpdateIntent(context))
        WidgetUpdater.loadIcon(
            namazData.getIconRes(), R.id.widget_icon,
            resources.getDimension(R.dimen.day_banner_width).toInt(), context,
            views, allWidgetIds
        )

        // Shifts today's date by the sum of the three stored Hijri adjustments before converting,
        // so offsets of 1, 0 and -1 cancel out and give today's Hijri date.
        val hDate = HijrahDate.from(
            todayPrayerDay.getDate().plusDays(
                (settings.getHijriOffset() + settings.getHijriCorrection() + settings.getHijriAdjustment()).toLong()
            )
        )
        val nextNamaz = nextNamazs[0]
        val now = LocalDateTime.now()
        val timeToNamaz = TimeUtils.timeUntil(now, nextNamaz.getTime())
        // The remaining time always uses the HH:mm pattern, whatever the user's clock setting.
        val timeString = timeToNamaz.format(twentyFourHourFormatter)

        Log.d("TIME_LEFT ", timeString)

        views.setTextViewText(R.id.widget_timer, timeString)

        // When the first event is a PrayerEvent the header uses the current-prayer strings and a
        // green timer; otherwise it names the next event in the normal text colour.
        if (nextNamazs[0] is PrayerEvent) {
            views.setTextViewText(
                R.id.widget_timer_title,
                resourcesRepository.getString(R.string.widget_time_to_current_namaz)
            )
            views.setTextViewText(R.id.widget_timer_header, resourcesRepository.getString(R.string.current_prayer))
            views.setTextColor(R.id.widget_timer, resourcesRepository.getColor(R.color.base_green))
        } else {
            views.setTextViewText(
                R.id.widget_timer_header,
                resourcesRepository.getString(R.string.before_next_namaz)
            )
            views.setTextViewText(
                R.id.widget_timer_title,
                namazData.getName(resourcesRepository)
            )
            views.setTextColor(R.id.widget_timer, resourcesRepository.getColor(R.color.colorText))
        }

        // getMonth is treated as 1-based, so month 9 reads element 8 of hijri_months.
        views.setTextViewText(
            R.id.widget_calendar, resources.getString(
                R.string.widget_calendar, HijriCalendarUtils.getDay(hDate),
                resources.getStringArray(R.array.hijri_months)[HijriCalendarUtils.getMonth(hDate) - 1]
            )
        )

        val nearestPrayers: MutableList<NextEvent?>
        val formattedTime: String
        val timeFormatter: TimeFormatter
        // The clock setting picks one pattern for both the large time and the timetable rows.
        if (DateFormatUtils.is24HourFormat(context)) {
            formattedTime = nextNamaz.getTime().format(twentyFourHourFormatter)
            timeFormatter =
                TimeFormatter { time -> time.format(twentyFourHourFormatter) }
        } else {
            formattedTime = nextNamaz.getTime().format(twelveHourFormatter)
            timeFormatter = TimeFormatter { time -> time.format(twelveHourFormatter) }
        }
        // NEAREST lists the upcoming events in order; TODAY lists today's six fixed prayers from
        // FAJR to ISHA regardless of the current time.
        if (settingsManager.getTimetableMode() == TimetableMode.NEAREST) {
            Log.d(LogTags.tag(this), "updateWidgetContent: nearest")
            nearestPrayers = nextNamazs.toMutableList()
        } else {
            Log.d(LogTags.tag(this), "updateWidgetContent: today")
            nearestPrayers = ArrayList(6)
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.FAJR))
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.SUNRISE))
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.ZUHR))
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.ASR))
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.MAGHRIB))
            nearestPrayers.add(todayPrayerDay.getEvent(Prayer.ISHA))
        }

        // Six rows are filled, so nearestPrayers must hold at least six entries; in NEAREST mode
        // that depends on getWidgetEventCount.
        val size = prayerNameIds.size

        for (i in 0..<size) {
            val namaz = nearestPrayers[i]

            // PrayerEvent rows are highlighted; every other row, a null one included, gets black
            // text.
            if (namaz is PrayerEvent) {
                views.setTextColor(prayerNameIds[i], resources.getColor(R.color.colorHighlight))
                views.setTextColor(prayerTimeIds[i], resources.getColor(R.color.colorHighlight))
            } else {
                views.setTextColor(prayerNameIds[i], resources.getColor(R.color.base_black))
                views.setTextColor(prayerTimeIds[i], resources.getColor(R.color.base_black))
            }
            val nextNamazHeaderData = EventData.getInstance(namaz)
            views.setTextViewText(
                prayerNameIds[i],
                nextNamazHeaderData.getName(resourcesRepository)
            )
            // A null event shows the dash placeholder instead of a time.
            views.setTextViewText(
                prayerTimeIds[i],
                namaz?.let {
                    timeFormatter.format(it.getTime())
                } ?: "—:—"
            )
        }

        // Replacing the colon with a line break stacks hours over minutes, so "05:30" shows as
        // "05" above "30".
        views.setTextViewText(
            R.id.widget_next_time,
            formattedTime.replace(':', '\n')
        )

        appWidgetManager.updateAppWidget(allWidgetIds, views)
    }

    /**
     * Lets the row loop format each time with the pattern chosen once above.
     */
    private fun interface TimeFormatter {
        fun format(time: LocalDateTime): String
    }

    companion object {
        /**
         * Row i uses prayerNameIds[i] and prayerTimeIds[i], so both arrays must keep the same
         * length and order.
         */
        private val prayerNameIds = intArrayOf(
            R.id.widget_prayer1_name, R.id.widget_prayer2_name,
            R.id.widget_prayer3_name, R.id.widget_prayer4_name,
            R.id.widget_prayer5_name, R.id.widget_prayer6_name
        )
        private val prayerTimeIds = intArrayOf(
            R.id.widget_prayer1_time, R.id.widget_prayer2_time,
            R.id.widget_prayer3_time, R.id.widget_prayer4_time,
            R.id.widget_prayer5_time, R.id.widget_prayer6_time
        )

        /**
         * The widget id serves as request code so each instance gets its own PendingIntent, since
         * extras alone do not make PendingIntents distinct; the extra carries the id back to
         * onReceive.
         */
        private fun createChangeIntent(context: Context, i: Int): PendingIntent {
            val intent = Intent(context, Widget::class.java).apply {
                action = "changeTimetable"
                putExtra("", i)
            }
            return PendingIntent.getBroadcast(
                context, i, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        fun scheduleUpdates(context: Context) {
            val intent = Intent(context, Widget::class.java).apply {
                action = "updateWidget"
            }
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Same timing as the icon widget: a trigger time already past, then a non-waking
            // inexact repeat every 60,000 ms, delivered with the updateWidget action.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                60 * 1000.toLong(), pendingIntent
            )
        }
    }
}
