/*
 * Runs a foreground service that keeps an ongoing notification showing prayer times, built from
 * two RemoteViews layouts. The repository's current-city flow fills prayerDays and asks for a
 * refresh. onStartCommand handles three actions: start, refresh and stop. Start takes a partial
 * wake lock and launches a loop that rebuilds the notification about once a minute. Refresh
 * rebuilds it once, and stop tears the service down. Every post uses id 2, the same id passed to
 * startForeground, so each rebuilt widget replaces the loading notification in place. The
 * companion functions send these actions through ServiceStarter, and the time-change receiver and
 * city collector reach refresh through update().
 */
package com.brarobex.notifications.notification_widget

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.ext.dayOfMonth
import app.ext.month
import logging.AppLogger
import errors.ErrorLogger
import app.prayer.schedule.WidgetUtils
import app.prayer.schedule.nextAnyEvent
import app.prefs.AppPreferences
import app.repository.PrayerRepository
import app.settings.AzanPreferences
import com.brarobex.application.ResourcesRepository
import app.model.ColorScheme
import app.event.PrayerTime
import app.theme2.ThemeRegistry
import app.widget.PrayerItem
import com.brarobex.R
import com.brarobex.notifications.NotificationHelper
import com.brarobex.notifications.ServiceStarter
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity
import java.io.File
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import brarobex.schedule.PrayerDay

class NotificationWidgetService : NotificationWidgetServiceBase() {
    /**
     * These lateinit fields must be assigned before they are read, or Kotlin throws
     * UninitializedPropertyAccessException. The coroutine started in onCreate reads repository,
     * and populateViews reads the other two.
     */
    lateinit var settingsManager: AzanPreferences
    lateinit var resourcesRepository: ResourcesRepository
    lateinit var repository: PrayerRepository

    /**
     * Stays null until the city flow first emits. The collector writes it, and both the minute
     * loop and the refresh action read it. Each reader copies it into a local so that the null
     * check and the later use see the same list.
     */
    private var prayerDays: List<PrayerDay>? = null
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val powerManager: PowerManager by lazy {
        getSystemService(Context.POWER_SERVICE) as PowerManager
    }
    /**
     * Stays null until the first start action; onDestroy and the stop action release it only while
     * isHeld is true.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Lets only the first start action create the wake lock and loop, so a repeated start just
     * logs a warning. Refresh builds a notification only while this is true.
     */
    private var started = false
    /**
     * Both jobs run in GlobalScope, so nothing cancels them automatically; onDestroy cancels them
     * and clears the references.
     */
    private var job: Job? = null
    private var cityJob: Job? = null

    override fun onCreate() {
        AppLogger.d("onCreate")
        super.onCreate()

        // On screen-on, clock changes or date changes, the receiver sends a refresh intent, so the
        // notification updates at once instead of waiting for the next loop tick.
        registerReceiver(timeChangeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        })

        // Null cities are filtered out. Each non-null emission replaces prayerDays and sends a
        // refresh, so a city change reaches the notification without waiting for the loop.
        cityJob = GlobalScope.launch {
            repository.getCurrentCity().filterNotNull().collect { city ->
                prayerDays = city.prayerDays
                update(this@NotificationWidgetService)
            }
        }
        // On O and above the channel must exist before startForeground posts a notification that
        // names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = createNotificationChannel()
            notificationManager.createNotificationChannel(mChannel)
        }
        // The placeholder goes up in onCreate, so the service is already in the foreground before
        // any action is handled, including stop.
        val failed = createLoadingNotification()
        startForeground(2, failed)
        notificationManager.notify(2, failed)
    }

    /**
     * The order is receiver first, then both jobs, then the wake lock. The isHeld check skips a
     * lock the stop action already released.
     */
    override fun onDestroy() {
        AppLogger.d("onDestroy")
        unregisterReceiver(timeChangeReceiver)
        job?.cancel("onDestroy")
        job = null
        cityJob?.cancel("onDestroy")
        cityJob = null
        val wl = wakeLock
        if (wl != null && wl.isHeld) {
            wl.release()
        }
        super.onDestroy()
    }

    @SuppressLint("WakelockTimeout")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.d("onStartCommand: action - ${intent?.action}, flags - $flags, startId - $startId")
        super.onStartCommand(intent, flags, startId)

        when (intent?.action) {
            "com.brarobex.widget.notification.start" -> {
                if (!started) {
                    started = true
                    // Acquired with no timeout (hence the suppressed lint) and released by the
                    // stop action or in onDestroy.
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "brarobex:lock")
                    wakeLock?.acquire()

                    AppLogger.d("onStartCommand: starting")
                    // Each pass sleeps one minute. When the screen is not interactive it waits one
                    // more minute and builds nothing, so a dark screen is checked every 120 s. The
                    // build runs on Default, and only the post switches to Main.
                    job = GlobalScope.launch(Dispatchers.Default) {
                        while (started) {
                            AppLogger.d("onStartCommand: update")
                            if (powerManager.isInteractive) {
                                val prayerDays = prayerDays
                                if (prayerDays != null) {
                                    val dateTime = LocalDateTime.now()
                                    // nextAnyEvent picks the upcoming event shown as the headline
                                    // and used to choose the dynamic background.
                                    val prayerTimes = nextAnyEvent(prayerDays, dateTime, false)
                                    // Both today and tomorrow must be present in prayerDays,
                                    // otherwise this tick is skipped.
                                    val today =
                                        prayerDays.firstOrNull { it.date == dateTime.toLocalDate() }
                                    val tomorrow =
                                        prayerDays.firstOrNull { it.date == dateTime.toLocalDate().plusDays(1) }
                                    if (today != null && tomorrow != null) {
                                        val notification = buildWidgetNotification(
                                            today,
                                            tomorrow,
                                            prayerTimes,
                                            this@NotificationWidgetService
                                        )
                                        withContext(Dispatchers.Main) {
                                            notificationManager.notify(2, notification)
                                        }
                                        AppLogger.e("update: today - $today, tomorrow - $tomorrow")
                                    }
                                } else AppLogger.e("update: prayer days = null")
                            } else {
                                delay(60 * 1000)
                            }
                            delay(60 * 1000)
                        }
                    }
                } else AppLogger.w("onStartCommand: service already started")
            }
            "com.brarobex.widget.notification.refresh" -> {
                if (started) {
                    val prayerDays = prayerDays
                    if (prayerDays != null) {
                        val dateTime = LocalDateTime.now()
                        val prayerTimes = nextAnyEvent(prayerDays, dateTime, false)
                        val today = prayerDays.firstOrNull { it.date == dateTime.toLocalDate() }
                            ?: return START_REDELIVER_INTENT
                        val tomorrow =
                            prayerDays.firstOrNull { it.date == dateTime.toLocalDate().plusDays(1) }
                                ?: return START_REDELIVER_INTENT
                        val notification = buildWidgetNotification(
                            today,
                            tomorrow,
                            prayerTimes,
                            this@NotificationWidgetService
                        )
                        notificationManager.notify(2, notification)
                        AppLogger.e(
                            "refresh: today - $today, tomorrow - $tomorrow" +
                                    ", next - ${prayerTimes.type} ${prayerTimes.time}"
                        )
                    }
                } else {
                    // A refresh that arrives before any start removes the foreground notification
                    // and stops the service instead of building one.
                    AppLogger.w("onStartCommand: service not started")
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
            "com.brarobex.widget.notification.stop" -> {
                // Stopping triggers onDestroy, which cancels the jobs and unregisters the
                // receiver. Any exception here is logged and not rethrown.
                try {
                    val wl = wakeLock
                    if (wl != null && wl.isHeld) {
                        wl.release()
                    }
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
        return START_REDELIVER_INTENT
    }

    /**
     * Built at construction time, so it already exists when onCreate registers it and onDestroy
     * unregisters it.
     */
    private val timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            update(context)
        }
    }

    private var fakeRunning = false

    /**
     * Acts only while fakeRunning is true and clears it first, so repeated errors call stopSelf
     * once.
     */
    fun stopOnError() {
        if (fakeRunning) {
            fakeRunning = false
            stopSelf()
            AppLogger.d("Handle error, stop fake")
        }
    }

    /**
     * Fills one layout; buildWidgetNotification calls this twice per build, once for the collapsed
     * view and once for the expanded one. The settings icon turns black above 85 % transparency:
     * at 90 it is black, and at 85 it is the regular icon.
     */
    private fun populateViews(
            views: RemoteViews,
            context: Context,
            todayPrayerDay: PrayerDay,
            tomorrowPrayerDay: PrayerDay,
            event: PrayerTime
    ) {
        views.setImageViewResource(
                R.id.b_preference,
                if (settingsManager.getWidgetBackgroundTransparency() > 85F) R.drawable.ic_widget_settings_black else R.drawable.ic_widget_settings
        )

        // The three Hijri shifts are summed and applied to the Gregorian day before conversion.
        // For example, an offset of 1, a correction of -1 and an adjustment of 1 shift the date
        // one day forward.
        val totalOffset = AppPreferences.getHijriOffset() + AppPreferences.getHijriCorrection() +
                AppPreferences.getHijriAdjustment()
        val today =
            HijrahDate.from(todayPrayerDay.date.plusDays(totalOffset.toLong()))

        // An IllegalArgumentException anywhere in this block is logged and calls stopOnError. The
        // city label, background colour and settings click below are still applied.
        try {
            val nextEvent = PrayerItem.create(event)
            views.setTextViewText(
                R.id.tv_nextNamaz,
                nextEvent.getLabel(resourcesRepository)
                        + " " + nextEvent.getTimeUntil(AppPreferences.readCurrentCity(), resourcesRepository)
            )
            val rv = nextEvent.createView(
                views,
                todayPrayerDay,
                tomorrowPrayerDay,
                settingsManager,
                resourcesRepository
            )
            rv.updateTimes(AppPreferences.getDisplayTomorrowNotificationWidget())
            rv.updateDates(today.month - 1, today.dayOfMonth, true)

            val visibility = settingsManager.isDayWidgetShowHijri()
            if (visibility) setDateVisibility(views, true) else setDateVisibility(
                views,
                false
            )

            // The dynamic theme's background for the next event's index is either a drawable id
            // or, otherwise, a File whose image is decoded into a bitmap.
            if (AppPreferences.notificationWidgetTheme == ColorScheme.DYNAMIC) {
                val resId = ThemeRegistry.getTheme(applicationContext, AppPreferences.getCurrentTheme())
                    .getNamazBackground(nextEvent.index)
                if (resId is Int) {
                    views.setImageViewResource(
                        R.id.ivRemoteViewBackground,
                        resId
                    )
                } else {
                    views.setImageViewBitmap(
                        R.id.ivRemoteViewBackground,
                        BitmapFactory.decodeFile((resId as File).absolutePath)
                    )
                }
            } else {
                views.setImageViewResource(R.id.ivRemoteViewBackground, R.color.transparent)
                // Transparency is a percentage turned into an alpha fraction: a transparency of 30
                // gives (100 - 30) / 100 = 0.7.
                views.setInt(
                    R.id.ivRemoteViewBackground, "setBackgroundColor",
                    WidgetUtils.withAlpha(
                        ContextCompat.getColor(context, R.color.widget_base_background),
                        (100 - settingsManager.getWidgetBackgroundTransparency()) / 100
                    )
                )
            }
        } catch (e: IllegalArgumentException) {
            ErrorLogger.log(e)
            stopOnError()
        }
        // These run on every path, including the dynamic theme and the error path. In dynamic mode
        // the colour sits behind the decoded image.
        views.setTextViewText(R.id.rvCity, AppPreferences.readCurrentCity())
        views.setInt(
            R.id.ivRemoteViewBackground, "setBackgroundColor",
            WidgetUtils.withAlpha(
                context.resources.getColor(R.color.widget_base_background),
                (100 - settingsManager.getWidgetBackgroundTransparency()) / 100
            )
        )

        val intent = Intent(this@NotificationWidgetService, WidgetPreferenceDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Request code 0 with FLAG_UPDATE_CURRENT means every rebuild reuses the same
        // PendingIntent for the settings dialog.
        val pIntent = PendingIntent.getActivity(
            this@NotificationWidgetService,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.b_preference, pIntent)
    }

    /**
     * GONE removes the date labels from the layout entirely rather than leaving blank space.
     */
    private fun setDateVisibility(views: RemoteViews, visibility: Boolean) {
        val items = intArrayOf(
            R.id.tv_fajr_date, R.id.tv_fajr_date, R.id.tv_sunrise_date,
            R.id.tv_dhuhr_date, R.id.tv_asr_date, R.id.tv_maghrib_date,
            R.id.tv_isha_date
        )
        items.forEach { id ->
            views.setViewVisibility(id, if (visibility) View.VISIBLE else View.GONE)
        }
    }

    /**
     * The placeholder stays up until the first successful build. It is silent and ongoing so that
     * later rebuilds under id 2 do not alert.
     */
    private fun createLoadingNotification(): Notification {
        val builder: Notification.Builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                // Must match the id created in createNotificationChannel, or the notification has
                // no channel on O and above.
                Notification.Builder(this, "com.brarobex.widget.notification.channel")
            else
                Notification.Builder(this)

        builder.run {
            setStyle(
                Notification.InboxStyle()
                    .setSummaryText(getString(R.string.widget_notification_bar_loading))
            )
            setSmallIcon(R.mipmap.notification)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            setCategory(Notification.CATEGORY_PROGRESS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On S and above this asks the system to show the foreground notification
                // immediately rather than deferring it.
                setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            }
            setPriority(Notification.PRIORITY_DEFAULT)
            setColor(Color.DKGRAY)
            setOnlyAlertOnce(true)
            setShowWhen(false)
            setOngoing(true)
            setVibrate(null)
            setSound(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setColorized(true)
            }
        }
        return builder.build()
    }

    @SuppressLint("RemoteViewLayout")
    private fun buildWidgetNotification(
            todayPrayerDay: PrayerDay,
            tomorrowPrayerDay: PrayerDay,
            event: PrayerTime,
            context: Context
    ): Notification {
        AppLogger.v("update content")
        val startMain = Intent(Intent.ACTION_MAIN, null).apply {
            setClass(this@NotificationWidgetService, MainActivity::class.java)
            flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        }
        val pendingMainIntent = PendingIntent.getActivity(
            this@NotificationWidgetService,
            12365,
            startMain,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder: Notification.Builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Notification.Builder(this, "com.brarobex.widget.notification.channel")
            else
                Notification.Builder(this)

        builder.run {
            setContentIntent(pendingMainIntent)
            setSmallIcon(R.mipmap.notification)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            setCategory(Notification.CATEGORY_PROGRESS)

            // On S and above the accent colour is transparent; earlier versions take it from a
            // colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setColor(Color.TRANSPARENT)
            } else {
                setColor(context.getColor(R.color.widget_notification_native_background))
            }

            setPriority(Notification.PRIORITY_DEFAULT)
            setGroup("com.brarobex.widget.notification.group")
            setOnlyAlertOnce(true)
            // The notification is marked as the summary of its own group, ongoing and silent, so
            // each rebuild under id 2 replaces it without sound or vibration.
            setGroupSummary(true)
            setShowWhen(false)
            setOngoing(true)
            setVibrate(null)
            setSound(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setColorized(true)
            }
        }

        // Both layouts get the same click target on their root, so tapping anywhere opens the app.
        val views = with(RemoteViews(packageName, R.layout.notification_widget)) {
            setOnClickPendingIntent(R.id.root_widget_remote, pendingMainIntent)
            this
        }

        val expandedViews = with(RemoteViews(packageName, R.layout.notification_widget_expanded)) {
            setOnClickPendingIntent(R.id.root_widget_remote, pendingMainIntent)
            this
        }

        populateViews(views, context, todayPrayerDay, tomorrowPrayerDay, event)
        populateViews(expandedViews, context, todayPrayerDay, tomorrowPrayerDay, event)

        // On O and above the custom views are attached through the builder before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(views)
            builder.setCustomBigContentView(expandedViews)
        }

        val notification = builder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder
                .setCustomContentView(views)
                .setCustomBigContentView(expandedViews)
        } else {
            // Below S the views are also written directly into the built notification's
            // contentView and bigContentView fields.
            notification.contentView = views
            notification.bigContentView = expandedViews
        }

        return notification
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): NotificationChannel {
        val name = getString(R.string.settings_widget_notification_bar)

        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // This id must match the one passed to both notification builders.
        val mChannel = NotificationChannel("com.brarobex.widget.notification.channel", name, importance)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mChannel.setAllowBubbles(false)
        }
        mChannel.setSound(null, null)
        mChannel.enableVibration(false)
        mChannel.enableLights(false)
        mChannel.setShowBadge(false)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        return mChannel
    }

    /**
     * The notification-bar widget's themes. Order matters: the ordinals index remote_widget_themes and the stored
     * theme selection.
     */
    enum class RemoteWidgetTheme { DARK, DYNAMIC }

    companion object {

        /**
         * Posts to the main looper before handing the start intent to ServiceStarter. The callback
         * forwards its argument to notifyWidgetBlocked under the fixed id 412123.
         */
        fun start(context: Context) {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(context.applicationContext, NotificationWidgetService::class.java)

                intent.action = "com.brarobex.widget.notification.start"
                ServiceStarter.startServiceOnMainThread(context, intent) {
                    NotificationHelper.notifyWidgetBlocked(
                        context, 412123, it
                    )
                }
            }
        }

        /**
         * Unlike start, this calls ServiceStarter directly from the caller's thread. The intent
         * reaches the stop branch of onStartCommand.
         */
        fun stop(context: Context) {
            val stopIntent = Intent(context.applicationContext, NotificationWidgetService::class.java)
            stopIntent.action = "com.brarobex.widget.notification.stop"
            ServiceStarter.startServiceOnMainThread(context, stopIntent) {
                    NotificationHelper.notifyWidgetBlocked(
                            context, 412123, it
                    )
            }
        }

        /**
         * Sent by the city collector and the time-change receiver. It reaches the refresh branch,
         * which stops the service if no start action has been handled yet.
         */
        fun update(context: Context) {
            val updateIntent = Intent(context.applicationContext, NotificationWidgetService::class.java)
            updateIntent.action = "com.brarobex.widget.notification.refresh"
            ServiceStarter.startServiceOnMainThread(context, updateIntent) {
                NotificationHelper.notifyWidgetBlocked(
                    context, 412123,
                    it
                )
            }
        }
    }
}
