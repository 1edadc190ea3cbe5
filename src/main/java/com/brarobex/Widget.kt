/*
 * Drives a home-screen widget that shows the city, the next prayer event with a countdown, today's
 * Hijri date and a six-row timetable. onReceive handles the broadcasts: the update alarm, the
 * system update action and enabling refresh every instance, while a tap on the timetable flips the
 * stored display mode and refreshes the tapped widget. Each refresh runs updateNextNamaz, which
 * waits for the current city in a coroutine, computes the upcoming events and passes them to
 * updateWidgetContent. updateWidgetContent builds one RemoteViews and pushes it to the target ids.
 * The context field must be set before a refresh, because the coroutine reads it later.
 */
package com.brarobex

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import brarobex.schedule.PrayerDay
import errors.logError as log
import app.event.PrayerTime
import app.event.SunriseEvent
import app.ext.dayOfMonth
import app.ext.is24Format as is24HourFormat
import app.ext.month
import app.ext.logTag as tag
import app.ext.minutesBetween as timeTo
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import app.model.PrayerTimeType
import app.prefs.AppPreferences
import app.repository.PrayerRepository
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences
import widget.WidgetTimetableMode
import app.prayer.schedule.WidgetUtils.createOpenAppIntent
import app.prayer.schedule.WidgetUtils.loadBackgroundIntoWidget
import app.prayer.schedule.nextSixEvents
import app.widget.PrayerItem
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class Widget : WidgetProviderBase() {
    @Inject
    lateinit var settingsManager: AzanPreferences

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    /**
     * Set in onEnabled and onReceive before each refresh starts. updateWidgetContent silently
     * draws nothing while it is still null.
     */
    private var context: Context? = null

    @Inject
    lateinit var repository: PrayerRepository

    override fun onEnabled(context: Context) {
        this.context = context
        // -1 means every placed instance of this provider, not one widget.
        updateNextNamaz(-1)
        // Starts the repeating refresh that onDisabled cancels.
        scheduleAlarm(context.applicationContext)
        settingsManager.isWidgetInstantiated = true
    }

    /**
     * widgetId is either one widget id or -1 for all of them. Any exception, such as a missing
     * city or a missing entry for today, is logged and that refresh is skipped.
     */
    private fun updateNextNamaz(widgetId: Int) {
        // goAsync keeps the broadcast alive past onReceive until finish is called. finish runs
        // even after a caught exception, including when no city is selected yet.
        val pendingResult = goAsync()

        GlobalScope.launch {
            try {
                // Takes the first non-null city, waiting no longer than a broadcast may run. The
                // always-true predicate exists only to log it.
                val city = withTimeoutOrNull(9_000) {
                    repository.getCurrentCity().filterNotNull().first { city ->
                        AppLogger.LoggerInstance.d("onReceive: city = $city")
                        true
                    }
                }!!
                val prayerDays = city.prayerDays
                val now = LocalDateTime.now()
                // The list is computed from now, so the first element is always the next upcoming
                // event, which becomes the widget's headline.
                val prayerTimes = nextSixEvents(prayerDays, now, AppPreferences.isMidnightEnabled())
                // The timetable mode needs today's PrayerDay. If the city has no day matching the
                // local date, the !! throws and the catch below handles it.
                updateWidgetContent(prayerDays.firstOrNull { it.date == now.toLocalDate() }!!, prayerTimes, widgetId)
            } catch (e: Exception) {
                log(e)
            }
            pendingResult?.finish()
        }
    }

    /**
     * Both patterns use Locale.ENGLISH so the digits stay Western regardless of device locale.
     */
    private val timeFormatter24 = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    /**
     * The 12-hour pattern has no AM/PM marker, so 13:05 renders as 01:05.
     */
    private val timeFormatterAmPm = DateTimeFormatter.ofPattern("hh:mm", Locale.ENGLISH)

    /**
     * Reads element 0 of nextSixEvents and, in nearest mode, the first six. The caller must supply
     * at least that many.
     */
    private fun updateWidgetContent(today: PrayerDay, nextSixEvents: List<PrayerTime>, widgetId: Int) {
        if (context == null) return

        val resources = context!!.resources

        val widgetViews = RemoteViews("com.brarobex", R.layout.widget)

        val widgetComponent = ComponentName(context!!.applicationContext, Widget::class.java)

        val widgetManager = AppWidgetManager.getInstance(context!!.applicationContext)
        // The same ids go to both the background loader and the final updateAppWidget, so every
        // target gets the same content.
        val allWidgetsIds = if (widgetId == -1)
            widgetManager.getAppWidgetIds(widgetComponent)
        else
            intArrayOf(widgetId)

        // The next event's item supplies both the background icon and the headline label.
        val nextEventTypeDrawable = PrayerItem.create(nextSixEvents[0])

        with(widgetViews) {
            setTextViewText(R.id.cityNameTv, AppPreferences.readCurrentCity())

            setImageViewResource(R.id.ivNamazBackground, nextEventTypeDrawable.iconRes)

            // With widgetId -1, the tap intent carries -1, so a tap on any widget refreshes all of
            // them.
            setOnClickPendingIntent(R.id.timetableRl, createTimetableIntent(context!!, widgetId))
            setOnClickPendingIntent(R.id.widgetRl, createOpenAppIntent(context!!))

            loadBackgroundIntoWidget(
                nextEventTypeDrawable.iconRes,
                R.id.ivNamazBackground,
                resources.getDimension(R.dimen.widget_namaz_background_radius).toInt(),
                context!!,
                widgetViews,
                allWidgetsIds
            )

            // The three preferences are summed into one day shift. For example, offsets of 1, -1
            // and 1 move the ISO date forward by one day before conversion.
            val totalOffset = AppPreferences.readHijriOffset() +
                AppPreferences.readHijriDayShift() +
                AppPreferences.readHijriCorrection()
            // The date is converted from today's PrayerDay, not from the clock. The month is
            // treated as 1-based, so month 1 reads index 0 of hijrah_months.
            val hijrahDate = HijrahDate.from(today.date.plusDays(totalOffset.toLong()))
            val nextNamaz = nextSixEvents[0]

            // The countdown always uses the 24-hour pattern, whatever the device setting.
            val timeLeft = LocalDateTime.now().timeTo(nextNamaz.time).format(timeFormatter24)
            Log.d("TIME_LEFT ", timeLeft)
            // Время до ближайшего намаза
            setTextViewText(R.id.tvBraroBexLeft, timeLeft)

            // Название намаза и текст перед ним зависит от того, какой сейчас намаз
            if (nextSixEvents[0] is SunriseEvent) {
                // When sunrise is next, the headline names fajr, uses the to-sunrise text and
                // colours the countdown red.
                setTextViewText(R.id.tvNamazName, resourcesRepository.getString(R.string.namaz_fajr))
                setTextViewText(R.id.tvNamazInSomeTime, resourcesRepository.getString(R.string.widget_launcher_to_sunrise))
                setTextColor(R.id.tvBraroBexLeft, resourcesRepository.getColor(R.color.textRed))
            } else {
                setTextViewText(R.id.tvNamazInSomeTime, resourcesRepository.getString(R.string.widget_launcher_in_some_time))
                setTextViewText(R.id.tvNamazName, nextEventTypeDrawable.getLabel(resourcesRepository))
                setTextColor(R.id.tvBraroBexLeft, resourcesRepository.getColor(R.color.widget_time_left_text))
            }

            // Текущая дата по хиджре вверху
            setTextViewText(
                R.id.tvWidgetCurDate,
                resources.getString(
                    R.string.widget_shared_date_format,
                    hijrahDate.dayOfMonth,
                    resources.getStringArray(R.array.hijrah_months)[hijrahDate.month - 1]
                )
            )

            val nextBraroBexFormatted: String
            val timeFormatter: TimeFormatter
            // The formatter is picked once per update, so the row loop below reuses it without
            // checking the setting again.
            if (context!!.is24HourFormat) {
                nextBraroBexFormatted = nextNamaz.time.format(timeFormatter24)
                timeFormatter = object : TimeFormatter {
                    override fun format(time: LocalDateTime) = time.format(timeFormatter24)
                }
            } else {
                nextBraroBexFormatted = nextNamaz.time.format(timeFormatterAmPm)
                timeFormatter = object : TimeFormatter {
                    override fun format(time: LocalDateTime) = time.format(timeFormatterAmPm)
                }
            }

            // Entries may be null only in the today mode, where a PrayerDay may lack a time.
            val timeTable: List<PrayerTime?>
            if (settingsManager.widgetTimetableMode == WidgetTimetableMode.NEAREST) {
                // Режим ближайших намазов
                Log.d(this@Widget.tag, "updateWidgetContent: nearest")
                timeTable = nextSixEvents.toMutableList()
            } else {
                // Режим таблицы на сегодня
                Log.d(this@Widget.tag, "updateWidgetContent: today")

                // Fixed order from fajr to isha, exactly six entries, one per row.
                timeTable = ArrayList(6)
                timeTable.add(today.getDateTime(PrayerTimeType.FAJR))
                timeTable.add(today.getDateTime(PrayerTimeType.SUNRISE))
                timeTable.add(today.getDateTime(PrayerTimeType.ZUHR))
                timeTable.add(today.getDateTime(PrayerTimeType.ASR))
                timeTable.add(today.getDateTime(PrayerTimeType.MAGHRIB))
                timeTable.add(today.getDateTime(PrayerTimeType.ISHA))
            }


            // Row i uses the name view and time view at the same index in the two companion
            // arrays.
            for (i in namazNameViewIds.indices) {
                // A null entry is not a SunriseEvent, so it gets the primary colour and shows
                // "—:—" as its time.
                if (timeTable[i] is SunriseEvent) {
                    setTextColor(namazNameViewIds[i], resources.getColor(R.color.widget_sunrise))
                    setTextColor(braroBexViewIds[i], resources.getColor(R.color.widget_sunrise))
                } else {
                    setTextColor(namazNameViewIds[i], resources.getColor(R.color.textColorPrimaryDark))
                    setTextColor(braroBexViewIds[i], resources.getColor(R.color.textColorPrimaryDark))
                }

                // Отображение времени 6 ближайших намазов
                val type = PrayerItem.create(timeTable[i])
                setTextViewText(namazNameViewIds[i], type.getLabel(resourcesRepository))
                setTextViewText(braroBexViewIds[i], timeTable[i]?.let { timeFormatter.format(it.time) } ?: "—:—")
            }

            // Время следующего намаза
            setTextViewText(R.id.tvNextBraroBex, nextBraroBexFormatted.replace(':', '\n'))
        }
        widgetManager.updateAppWidget(allWidgetsIds, widgetViews)
    }

    /**
     * Вызывается при удалении последнего виджета
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The PendingIntent matches the one scheduleAlarm registered: request code 0, this
        // component and the updateWidget action. That match is what lets cancel find the alarm.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(
                context,
                Widget::class.java
            ).setAction("updateWidget"), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager?.cancel(pendingIntent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base dispatch runs first, so lifecycle callbacks such as onEnabled happen before the
        // custom actions below.
        super.onReceive(context.applicationContext, intent)
        this.context = context
        when (intent.action) {
            "changeTimetable" -> {
                // Пользователь нажал на виджет (смена режима отображения)
                val mode = settingsManager.widgetTimetableMode
                // Any mode other than NEAREST switches to NEAREST, so the stored value always ends
                // up as one of the two modes.
                if (mode == WidgetTimetableMode.NEAREST) {
                    settingsManager.widgetTimetableMode = WidgetTimetableMode.TODAY
                } else {
                    settingsManager.widgetTimetableMode = WidgetTimetableMode.NEAREST
                }
                // Refreshes only the widget whose id was put into the intent by
                // createTimetableIntent. If the extra is absent, the default -1 refreshes all
                // widgets.
                updateNextNamaz(intent.getIntExtra("", -1))
            }
            "updateWidget",
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateNextNamaz(-1)
        }
    }

    /**
     * Hides which of the two patterns is in use from the row loop.
     */
    private interface TimeFormatter {
        fun format(time: LocalDateTime): String
    }

    // todo Убрать статику
    companion object {
        /**
         * Index-aligned with braroBexViewIds. The six entries fix how many rows are drawn.
         */
        private val namazNameViewIds = intArrayOf(
            R.id.tvNamazName1,
            R.id.tvNamazName2,
            R.id.tvNamazName3,
            R.id.tvNamazName4,
            R.id.tvNamazName5,
            R.id.tvNamazName6
        )

        private val braroBexViewIds = intArrayOf(
            R.id.tvBraroBex1,
            R.id.tvBraroBex2,
            R.id.tvBraroBex3,
            R.id.tvBraroBex4,
            R.id.tvBraroBex5,
            R.id.tvBraroBex6
        )

        /**
         * The widget id serves as the request code, so each widget keeps its own PendingIntent.
         * With a shared code, FLAG_UPDATE_CURRENT would overwrite one widget's extra with
         * another's.
         */
        fun createTimetableIntent(context: Context, id: Int): PendingIntent {
            val intent = Intent(context, Widget::class.java)
            intent.action = "changeTimetable"
            intent.putExtra("", id)
            return PendingIntent.getBroadcast(
                context, id, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        @JvmStatic
        fun scheduleAlarm(applicationContext: Context) {
            val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(applicationContext, Widget::class.java)
            intent.action = "updateWidget"
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The trigger time of 1 ms of elapsed time is already past, so the first broadcast
            // comes right away. After that it repeats roughly every minute (INTERVAL_HOUR / 60 =
            // 60,000 ms). ELAPSED_REALTIME does not wake a sleeping device, and inexact repeating
            // lets the system batch the deliveries.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                1L,
                AlarmManager.INTERVAL_HOUR / 60L,
                pendingIntent
            )
        }
    }
}
