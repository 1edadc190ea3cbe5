/*
 * Keeps an ongoing foreground notification that shows today's and tomorrow's prayer times, the
 * Hijri date and the next event, rebuilt from a cached list of PrayerDay values. The city
 * collector started in onCreate fills prayerDays and asks for a refresh, and refresh intents
 * rebuild the notification once. The start action launches a loop that rebuilds it at the top of
 * each minute while the screen is interactive. System broadcasts and dismissal go through the
 * companion's refresh, which sends an intent back to onStartCommand. The started flag, prayerDays,
 * the wake lock and both jobs are shared between these paths, and a refresh that arrives before
 * start shuts the service down.
 */
package com.brarobex.notification.notification_widget

import alarm.AlarmIntentSender
import alarm.AlarmManagerUtil
import android.app.Notification
import android.app.Notification.Builder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import ba.h_2
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity
import data.PrayerRepository
import events.EventData
import hijri.HijriCalendarUtils
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.chrono.HijrahDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brarobex.application.ResourcesRepository
import logging.AppLogger as AppLog
import model.BackgroundMode
import com.brarobex.data.SettingsManager
import prayer.PrayerDay
import errors.ErrorLogger as ErrorReporter
import schedule.NextEvent
import settings.AppSettings
import utils.PrayerScheduler
import utils.WidgetUpdater

/**
 * Every notify call in this class uses id 2, the same id passed to startForeground, so each
 * rebuilt notification replaces the earlier one in place instead of stacking.
 */
class NotificationWidgetService() : BaseNotificationService() {

    /**
     * Being lateinit, reading this or the other injected fields before injection throws; fillViews
     * reads settingsManager and resourcesRepository, and the onCreate collector reads repository.
     */
    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var resourcesRepository: ResourcesRepository

    @Inject
    lateinit var repository: PrayerRepository

    /**
     * Created on the first start action; released by the stop action or by onDestroy, if it is
     * held.
     */
    private var wakeLock: WakeLock? = null
    /**
     * Set once by the start action; the update loop runs while it is true, and a refresh intent
     * stops the service while it is false.
     */
    private var started = false
    private var updateJob: Job? = null
    private var cityJob: Job? = null
    /**
     * Both system services resolve lazily on first use, after the service has a context.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }
    private val powerManager: PowerManager by lazy {
        getSystemService(POWER_SERVICE) as PowerManager
    }
    private val refreshReceiver: BroadcastReceiver = RefreshReceiver()
    private val dismissReceiver: BroadcastReceiver = DismissReceiver()
    /**
     * Null until the city collector first emits; written from the collector coroutine and read by
     * the refresh path and the update loop.
     */
    private var prayerDays: List<PrayerDay>? = null
    private var fakeRunning = false

    /**
     * Styles a throwaway TextView with the platform notification title appearance and reads back
     * its color, which gives the title color for the current theme.
     */
    private fun textColor(): Int {
        val textView = TextView(this)
        textView.setTextAppearance(android.R.style.TextAppearance_Material_Notification_Title)
        return textView.currentTextColor
    }

    /**
     * GONE removes the views from the layout, so a hidden row takes no space instead of leaving a
     * blank strip.
     */
    private fun setWeekVisibility(remoteViews: RemoteViews, visible: Boolean) {
        val ids = intArrayOf(
            R.id.jan,
            R.id.jan,
            R.id.jul,
            R.id.may,
            R.id.nov,
            R.id.sep,
            R.id.mar
        )
        for (id in ids) {
            remoteViews.setViewVisibility(id, if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Placeholder shown as soon as onCreate calls startForeground, before any prayer data exists;
     * it must use the channel id that createChannel registers.
     */
    private fun buildForegroundNotification(): Notification {
        val sdk = VERSION.SDK_INT
        val builder = Builder(this, "com.brarobex.widget.notification.channel")
        val text = getString(R.string.tap_to_configure_settings)
        builder.setStyle(Notification.InboxStyle().setSummaryText(text))
        builder.setSmallIcon(R.mipmap.notification_icon)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setCategory(Notification.CATEGORY_PROGRESS)
        // FOREGROUND_SERVICE_IMMEDIATE exists from API 31 and asks the system to show the
        // notification without the usual delay for foreground services.
        if (sdk >= VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        }
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        builder.setColor(Color.DKGRAY)
        builder.setOnlyAlertOnce(true)
        builder.setShowWhen(false)
        builder.setOngoing(true)
        builder.setVibrate(null)
        builder.setSound(null)
        builder.setColorized(true)
        return builder.build()
    }

    /**
     * Both custom layouts get the same data from fillViews. A tap opens MainActivity, and removal
     * fires the dismiss broadcast, which DismissReceiver turns into a refresh so the notification
     * is posted again.
     */
    private fun buildNotification(
        today: PrayerDay,
        tomorrow: PrayerDay,
        nextEvent: NextEvent,
        context: Context
    ): Notification {
        val logger = AppLog.instance
        logger.info("update content")
        val mainActivityIntent = Intent("android.intent.action.MAIN", null)
        mainActivityIntent.setClass(this, MainActivity::class.java)
        mainActivityIntent.flags = 872677376
        val mainPendingIntent =
            PendingIntent.getActivity(
                this,
                12365,
                mainActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Limiting the intent to this package keeps the broadcast inside the app, where the
        // dismissReceiver registered in onCreate receives it.
        val dismiss = Intent("com.brarobex.widget.notification.dismiss").setPackage(packageName)
        val dismissPendingIntent =
            PendingIntent.getBroadcast(
                this,
                12380,
                dismiss,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val sdkInt = VERSION.SDK_INT
        val builder = Builder(this, "com.brarobex.widget.notification.channel")
        builder.setContentIntent(mainPendingIntent)
        builder.setDeleteIntent(dismissPendingIntent)
        builder.setSmallIcon(R.mipmap.notification_icon)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setCategory(Notification.CATEGORY_PROGRESS)
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        builder.setGroup("com.brarobex.widget.notification.group")
        builder.setOnlyAlertOnce(true)
        builder.setGroupSummary(true)
        builder.setShowWhen(false)
        builder.setOngoing(true)
        builder.setVibrate(null)
        builder.setSound(null)
        builder.setColorized(true)
        // Up to API 30 the accent comes from an app color resource. Above it, the background is
        // chosen to contrast with the system title color: light text such as white (luminance 1.0
        // > 0.5) gets BLACK, and dark text such as black (luminance 0) gets WHITE.
        if (sdkInt <= 30) {
            builder.setColor(context.getColor(R.color.widgetBackground))
        } else {
            val textColor = this.textColor()
            builder.setColor(if (ColorUtils.calculateLuminance(textColor) > 0.5) Color.BLACK else Color.WHITE)
        }
        val collapsedView =
            RemoteViews(packageName, R.layout.notification_collapsed)
        collapsedView.setOnClickPendingIntent(R.id.widget, mainPendingIntent)
        val expandedView =
            RemoteViews(packageName, R.layout.notification_expanded)
        expandedView.setOnClickPendingIntent(R.id.widget, mainPendingIntent)
        fillViews(collapsedView, context, today, tomorrow, nextEvent)
        fillViews(expandedView, context, today, tomorrow, nextEvent)
        // The views are set before build, so the returned notification carries them on every API
        // level.
        builder.setCustomContentView(collapsedView)
        builder.setCustomBigContentView(expandedView)
        val notification = builder.build()
        if (sdkInt >= 31) {
            builder.setCustomContentView(collapsedView)
            builder.setCustomBigContentView(expandedView)
        } else {
            // Below API 31 the views are also assigned directly to the built notification's public
            // fields.
            notification.contentView = collapsedView
            notification.bigContentView = expandedView
        }
        return notification
    }

    /**
     * Sound, vibration, lights and badge are turned off so the per-minute reposts stay silent.
     * Once a channel exists, the app cannot change these user-facing settings by creating it again
     * with the same id.
     */
    private fun createChannel(): NotificationChannel {
        val name = getString(R.string.pray_time_notification_widget)
        val channel = NotificationChannel(
            "com.brarobex.widget.notification.channel",
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // setAllowBubbles is only available from API 29.
        if (VERSION.SDK_INT >= 29) {
            channel.setAllowBubbles(false)
        }
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.enableLights(false)
        channel.setShowBadge(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        return channel
    }

    /**
     * Fills one RemoteViews with the battery icon, the text colors, the next-event headline, the
     * times and Hijri date through the EventData filler, the week row and the background. The city
     * subtitle and the battery tap action are set last.
     */
    private fun fillViews(
        remoteViews: RemoteViews,
        context: Context,
        today: PrayerDay,
        tomorrow: PrayerDay,
        nextEvent: NextEvent
    ) {
        // Threshold on batteryPercent: 90 gives the full icon, while 85 and below give the
        // five-bar icon.
        remoteViews.setImageViewResource(
            R.id.battery,
            if (settingsManager.batteryPercent.toFloat() > 85.0f)
                R.drawable.outline_battery_full_24
            else
                R.drawable.outline_battery_5_bar_24
        )
        // Text color is forced only above API 30, matching the colorized background that
        // buildNotification picks from the same textColor() there.
        if (VERSION.SDK_INT > 30) {
            val textColor = this.textColor()
            remoteViews.setTextColor(R.id.next, textColor)
            remoteViews.setTextColor(R.id.sub, textColor)
            remoteViews.setTextColor(R.id.tomorrow_header, textColor)
            remoteViews.setTextColor(R.id.tomorrow_right, textColor)
            remoteViews.setTextColor(R.id.tomorrow_left, textColor)
            remoteViews.setTextColor(R.id.today_left, textColor)
            remoteViews.setTextColor(R.id.today_right, textColor)
            remoteViews.setTextColor(R.id.today_header, textColor)
        }
        // The three day shifts are added to the Gregorian date before conversion; shifts of 1, -1
        // and 1 move the date forward by one day before HijrahDate.from.
        val date = today.date()
        val hijriDate =
            HijrahDate.from(
                date.plusDays(
                    (
                        AppSettings.getHijriDayShift() +
                            AppSettings.getCityHijriShift() +
                            AppSettings.getUserHijriShift()
                        ).toLong()
                )
            )
        // An IllegalArgumentException from any step here is reported and passed to handleError.
        // Views already set before the throw keep their values, the later steps in the block are
        // skipped, and the code after the catch still runs.
        try {
            val eventData = EventData.from(nextEvent)
            val title = eventData.title(resourcesRepository)
            val subtitle = eventData.subtitle(AppSettings.getCityName(), resourcesRepository)
            remoteViews.setTextViewText(R.id.next, "$title $subtitle")
            val filler =
                eventData.filler(remoteViews, today, tomorrow, settingsManager, resourcesRepository)
            filler.setTimeFormat(AppSettings.getTimeFormat())
            filler.setDate(
                HijriCalendarUtils.month(hijriDate) - 1,
                HijriCalendarUtils.day(hijriDate),
                true
            )
            setWeekVisibility(remoteViews, settingsManager.isWeekRowEnabled)
            // In dynamic mode the loaded value is either a resource id, set directly, or a file
            // whose bitmap is decoded and sent to the view.
            if (AppSettings.getBackgroundMode() == BackgroundMode.DYNAMIC) {
                val appContext = applicationContext
                val any = ImageRequestBuilder
                    .create(appContext, AppSettings.getImagesDirectory())
                    .load(eventData.imageKey())
                if (any is Int) {
                    remoteViews.setImageViewResource(R.id.image, any)
                } else {
                    val bitmap = BitmapFactory.decodeFile((any as File).absolutePath)
                    remoteViews.setImageViewBitmap(R.id.image, bitmap)
                }
            } else {
                // Static mode draws a fixed color and tints the background with an alpha that
                // falls as batteryPercent rises: 30 gives (100 - 30) / 100 = 0.7, and 100 gives 0.
                remoteViews.setImageViewResource(R.id.image, R.color.clean_sky)
                val bgColor = ContextCompat.getColor(context, R.color.bgColor)
                val alpha = (100f - settingsManager.batteryPercent.toFloat()) / 100f
                remoteViews.setInt(R.id.image, "setBackgroundColor", WidgetUpdater.withAlpha(bgColor, alpha))
            }
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
            handleError()
        }
        // Set after the try block, so the city name appears even when the event text failed. It
        // overwrites any text the filler put in R.id.sub.
        remoteViews.setTextViewText(R.id.sub, AppSettings.getCityName())
        // Tapping the battery icon opens WidgetPreferenceDialogActivity through a pending intent
        // with request code 0.
        val intent = Intent(this, WidgetPreferenceDialogActivity::class.java)
        intent.addFlags(524288)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.battery, pendingIntent)
    }

    /**
     * The order matters here: the receivers and the city collector start first, then the channel
     * is created before the placeholder uses it, and startForeground follows. A screen-on or time
     * broadcast that arrives before the start action reaches the refresh branch while started is
     * false and stops the service.
     */
    override fun onCreate() {
        AppLog.instance.debug("onCreate")
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.TIME_SET")
        filter.addAction("android.intent.action.DATE_CHANGED")
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED")
        registerReceiver(refreshReceiver, filter)
        val dismissFilter = IntentFilter()
        dismissFilter.addAction("com.brarobex.widget.notification.dismiss")
        // From API 33 the three-argument overload with receiver flags is used, and below that the
        // two-argument form.
        if (VERSION.SDK_INT >= 33) {
            registerReceiver(dismissReceiver, dismissFilter, 4)
        } else {
            registerReceiver(dismissReceiver, dismissFilter)
        }
        // Runs on GlobalScope, so it is not tied to the service. Each city emission replaces
        // prayerDays and requests a refresh, and onDestroy cancels the job.
        cityJob = GlobalScope.launch {
            h_2.w(repository.observeCity()).collect { city ->
                prayerDays = city.prayerDays()
                refresh(this@NotificationWidgetService)
            }
        }
        val channel = createChannel()
        notificationManager.createNotificationChannel(channel)
        val fg = buildForegroundNotification()
        if (VERSION.SDK_INT >= 29) {
            startForeground(2, fg, 2)
        } else {
            startForeground(2, fg)
        }
        notificationManager.notify(2, fg)
    }

    /**
     * Undoes onCreate and the start action: both receivers were registered in every onCreate, so
     * they can be unregistered here. Cancelling the jobs ends the update loop at its next
     * suspension point.
     */
    override fun onDestroy() {
        AppLog.instance.debug("onDestroy")
        unregisterReceiver(refreshReceiver)
        unregisterReceiver(dismissReceiver)
        updateJob?.cancel("onDestroy")
        updateJob = null
        cityJob?.cancel("onDestroy")
        cityJob = null
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
        super.onDestroy()
    }

    /**
     * Dispatches the refresh, stop and start actions. Every return path gives
     * START_REDELIVER_INTENT, so after the process is killed the system restarts the service and
     * delivers the last intent again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.instance.debug("onStartCommand: action - " + intent?.action + ", flags - " + flags + ", startId - " + startId)
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "com.brarobex.widget.notification.refresh" -> {
                        // A refresh posts only when the service has started and prayerDays is
                        // loaded. If the service has started but the data is null, it falls
                        // through without posting.
                        if (started) {
                            val prayerDays = this.prayerDays
                            if (prayerDays != null) {
                                val now = LocalDateTime.now()
                                val nextEvent = PrayerScheduler.findNextEvent(
                                    prayerDays,
                                    now,
                                    false
                                )
                                // prayerDays must contain entries for both today and tomorrow. If
                                // either is missing, nothing is posted.
                                val today = prayerDays.find { it.date() == now.toLocalDate() }
                                    ?: return Service.START_REDELIVER_INTENT
                                val tomorrow =
                                    prayerDays.find { it.date() == now.toLocalDate().plusDays(1L) }
                                        ?: return Service.START_REDELIVER_INTENT
                                val notification = buildNotification(today, tomorrow, nextEvent, this)
                                notificationManager.notify(2, notification)
                                AppLog.instance.error("refresh: today - $today, tomorrow - $tomorrow, next - ${nextEvent.current().kind()} ${nextEvent.time()}")
                                return Service.START_REDELIVER_INTENT
                            }
                        } else {
                            // A refresh before start, for example one triggered by a system
                            // broadcast, removes the notification and ends the service.
                            AppLog.instance.warn("onStartCommand: service not started")
                            stopForeground(STOP_FOREGROUND_REMOVE)
                            stopSelf()
                        }
                    }
                    "com.brarobex.widget.notification.stop" -> {
                        // Exceptions while stopping are reported and not rethrown, so the intent
                        // is still counted as handled.
                        try {
                            wakeLock?.let {
                                if (it.isHeld) {
                                    it.release()
                                }
                            }
                            stopForeground(STOP_FOREGROUND_REMOVE)
                            stopSelf()
                        } catch (e: Exception) {
                            ErrorReporter.report(e)
                        }
                    }
                    "com.brarobex.widget.notification.start" -> {
                        // Start runs only once. A repeated start only logs a warning, which
                        // prevents a second lock and a second loop.
                        if (!started) {
                            started = true
                            // The lock is held until the stop action or onDestroy releases it.
                            wakeLock = powerManager.newWakeLock(1, "brarobex:lock")
                            wakeLock?.acquire()
                            AppLog.instance.debug("onStartCommand: starting")
                            // The notification is built on Dispatchers.Default and posted on Main.
                            // While the screen is off, each pass waits an extra 60 seconds before
                            // the minute alignment below.
                            updateJob =
                                GlobalScope.launch(Dispatchers.Default) {
                                    while (started) {
                                        AppLog.instance.debug("onStartCommand: update")
                                        // A non-interactive screen skips the rebuild, because
                                        // nobody can see the notification at that time.
                                        if (powerManager.isInteractive) {
                                            val list = prayerDays
                                            if (list != null) {
                                                val now = LocalDateTime.now()
                                                val nextEvent = PrayerScheduler.findNextEvent(
                                                    list,
                                                    now,
                                                    false
                                                )
                                                // The same rule applies inside the loop. A missing
                                                // day skips this pass.
                                                val today = list.find { it.date() == now.toLocalDate() }
                                                val tomorrow =
                                                    list.find { it.date() == now.toLocalDate().plusDays(1L) }
                                                if (today != null && tomorrow != null) {
                                                    val notification =
                                                        buildNotification(today, tomorrow, nextEvent, this@NotificationWidgetService)
                                                    withContext(Dispatchers.Main) {
                                                        notificationManager.notify(2, notification)
                                                    }
                                                    AppLog.instance.error("update: today - $today, tomorrow - $tomorrow")
                                                }
                                                if (list == null) {
                                                    AppLog.instance.error("update: prayer days = null")
                                                }
                                            } else {
                                                AppLog.instance.error("update: prayer days = null")
                                            }
                                        } else {
                                            AppLog.instance.error("update skipped: screen off")
                                            delay(60000L)
                                        }
                                        // Wait until the start of the next minute
                                        val nextUpdate = LocalDateTime.now()
                                            .plusMinutes(1L)
                                            .withSecond(0)
                                            .withNano(0)
                                        // Both times are local and use the same UTC offset, so the
                                        // offset cancels out. At 10:15:42.3 the next update is
                                        // 10:16:00, the whole-second difference is 18, and the
                                        // delay is 18000 ms. The loop therefore wakes at about
                                        // 10:16:00.3.
                                        val millis =
                                            (nextUpdate.toEpochSecond(ZoneOffset.UTC) - LocalDateTime.now()
                                                .toEpochSecond(ZoneOffset.UTC)) * 1000
                                        delay(millis)
                                    }
                                }
                        } else {
                            AppLog.instance.warn("onStartCommand: service already started")
                        }
                    }
                }
            }
        }
        return Service.START_REDELIVER_INTENT
    }

    /**
     * Clears fakeRunning before stopSelf, so repeated errors call stopSelf only once.
     */
    fun handleError() {
        if (fakeRunning) {
            fakeRunning = false
            stopSelf()
            AppLog.instance.debug("Handle error, stop fake")
        }
    }

    /**
     * Screen-on, time, date and configuration broadcasts request an immediate rebuild, so times
     * and theme colors update without waiting for the minute loop.
     */
    class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("NotificationWidget", "Refresh receiver: ${intent.action}")
            refresh(context)
        }
    }

    /**
     * Posts the notification again after the user removes it through its delete intent.
     */
    class DismissReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh(context)
        }
    }

    companion object {

        /**
         * Sends an explicit refresh intent to the service through AlarmIntentSender, whose
         * callback value goes to AlarmManagerUtil.setEnabled with id 412123. Start and stop below
         * follow the same pattern and differ only in the action.
         */
        fun refresh(context: Context) {
            val intent = Intent(context.applicationContext, NotificationWidgetService::class.java)
            intent.action = "com.brarobex.widget.notification.refresh"
            AlarmIntentSender.send(context, intent) {
                AlarmManagerUtil.setEnabled(context, 412123, it)
            }
        }

        private fun start(context: Context) {
            val intent = Intent(context.applicationContext, NotificationWidgetService::class.java)
            intent.action = "com.brarobex.widget.notification.start"
            AlarmIntentSender.send(context, intent) {
                AlarmManagerUtil.setEnabled(context, 412123, it)
            }
        }

        /**
         * Posts start to the main looper, so callers on any thread trigger it from the main
         * thread.
         */
        fun startOnMainThread(context: Context) {
            Handler(Looper.getMainLooper()).post {
                start(context)
            }
        }

        /**
         * Asks the service to release its lock, remove the notification and stop itself.
         */
        fun stop(context: Context) {
            val intent = Intent(context.applicationContext, NotificationWidgetService::class.java)
            intent.action = "com.brarobex.widget.notification.stop"
            AlarmIntentSender.send(context, intent) {
                AlarmManagerUtil.setEnabled(context, 412123, it)
            }
        }
    }
}
