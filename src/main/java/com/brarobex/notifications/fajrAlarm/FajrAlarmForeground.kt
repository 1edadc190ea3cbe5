/*
 * Plays a looping alarm sound from a foreground service and stops it when a timed broadcast or a
 * user action arrives. `start` sends the start action through `ServiceStarter`. `onStartCommand`
 * then posts the foreground notification and prepares a fresh `MediaPlayer` asynchronously. A
 * receiver registered at runtime turns the `stop15Min` and `stopClick` broadcasts into
 * `timeStopAlarm` and `userStopAlarm` intents, which go back to this same service. A partial wake
 * lock taken in `onCreate` keeps the CPU awake for up to 15 minutes. The single `mediaPlayer`
 * field is replaced each time the sound starts.
 */
package com.brarobex.notifications.fajrAlarm

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import app.ext.getTag
import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import com.brarobex.notifications.ServiceStarter
import com.brarobex.ui.activity.MainActivity
import kotlin.math.ln

class FajrAlarmForeground : Service() {
    companion object {
        /**
         * Wraps the start action in an explicit intent to this service. `ServiceStarter` receives
         * a `StartAlarmCallback`, which forwards the Boolean it is given to
         * `notifyFajrAlarmBlocked`.
         */
        fun start(context: Context) {
            val intent = Intent(context, FajrAlarmForeground::class.java).setAction(Actions.startAlarm)
            ServiceStarter.startServiceOnMainThread(context, intent, StartAlarmCallback(context))
        }
    }

    /**
     * Action strings that connect the service, its receiver and the notification buttons.
     * `MainActivity` broadcasts the literal `stopClick` string, so renaming it here breaks that
     * path.
     */
    private object Actions {
        const val startAlarm = "actionStartFajrAlarm"

        const val timeStopAlarm = "actionTimeStopFajrAlarm"
        const val userStopAlarm = "actionUserStopFajrAlarm"

        const val stop15Min = "actionFajrAlarmStop15Min"
        const val stopClick = "actionFajrAlarmStopClick"
    }

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Kept as a builder so that each `playAlarmSound` call builds new attributes with alarm usage.
     * The sound then plays on the alarm stream rather than the media stream.
     */
    private val audioAttributesBuilder = AudioAttributes.Builder().apply {
        setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        setUsage(AudioAttributes.USAGE_ALARM)
    }

    /**
     * The initial player is only a placeholder. `playAlarmSound` releases it and creates the one
     * that actually plays.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * Start-only service: returning null means no client can bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            FajrAlarmForeground::class.java.simpleName
        )
        // Held for at most 15 minutes
        wakeLock?.acquire(900_000L)

        // The stop broadcasts reach this receiver only between `onCreate` and `onDestroy`. Once
        // the service is gone, they are no longer handled here.
        registerReceiver(actionReceiver, IntentFilter().apply {
            addAction(Actions.stop15Min)
            addAction(Actions.stopClick)
        })
    }

    override fun onDestroy() {
        unregisterReceiver(actionReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(getTag(), "onStartCommand: action - ${intent?.action}")

        // An intent with no action cannot be routed. `START_NOT_STICKY` also means the system does
        // not recreate the service after killing it.
        if (intent == null || intent.action == null) return START_NOT_STICKY

        when (intent.action) {
            Actions.startAlarm -> {
                // Entering the foreground state comes first. The notification carries an open-app
                // intent and a stop intent, and sound starts only after it is shown.
                startForeground(
                    4,
                    NotificationHelper.createFajrAlarmNotification(
                        this,
                        buildOpenAppIntent(),
                        buildStopIntent()
                    )
                )
                playAlarmSound()
            }
            Actions.timeStopAlarm -> {
                // Each step is guarded on its own, so a player in the wrong state cannot block the
                // missed-alarm notification below.
                try {
                    mediaPlayer.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    mediaPlayer.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The timestamp is moved back by the 15-minute window. For example, an extra of T
                // gives T − 900000 ms, and a missing extra gives −1 − 900000 = −900001.
                val timestamp = intent.getLongExtra("timestamp", -1L).minus(900_000L)
                NotificationHelper.postFajrAlarmMissedNotification(
                    this,
                    2401859,
                    buildOpenAppIntent(),
                    timestamp
                )

                // On API 26+ the foreground state and its notification are removed before the
                // service stops itself. Below that the service stops itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                } else {
                    stopSelf()
                }
            }
            Actions.userStopAlarm -> {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                mediaPlayer.release()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                } else {
                    stopSelf()
                }
            }
        }

        return START_NOT_STICKY
    }


    /**
     * The `fromFajrAlarm` extra is read by `MainActivity.checkFajrAlarmIntent`. `SINGLE_TOP`
     * together with `CLEAR_TOP` sends the intent to a running `MainActivity` through `onNewIntent`
     * instead of stacking a new copy.
     */
    private fun buildOpenAppIntent(): PendingIntent =
        Intent(Intent.ACTION_MAIN, null).putExtra("fromFajrAlarm", true).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION

            setClass(this@FajrAlarmForeground, MainActivity::class.java)
        }.let {
            // A fixed request code with `FLAG_UPDATE_CURRENT` reuses a single `PendingIntent` and
            // refreshes its extras each time.
            PendingIntent.getActivity(
                this,
                14395,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    /**
     * An explicit broadcast to `FajrAlarmStopReceiver` carrying the `stopClick` action. It is
     * attached to the notification as the stop button.
     */
    private fun buildStopIntent(): PendingIntent =
        Intent(this, FajrAlarmStopReceiver::class.java).apply {
            action = Actions.stopClick
        }.let {
            PendingIntent.getBroadcast(
                this,
                92513,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    /**
     * Releases the previous player before creating a new one, so repeated starts do not leave
     * extra players behind.
     */
    private fun playAlarmSound() {
        val alarmUri = AppPreferences.fajrSound.getUri(this)
        mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(this, alarmUri)
        // A logarithmic volume step: ln 20 / ln 100 ≈ 2.996 / 4.605 ≈ 0.6505, so both channels are
        // set to about 0.349.
        val value = (1 - (ln(20.0) / ln(100.0))).toFloat()
        mediaPlayer.setVolume(value, value)
        // Attributes and looping are set before `prepareAsync`. Playback begins in the prepared
        // listener, so preparing never blocks the main thread.
        mediaPlayer.setAudioAttributes(audioAttributesBuilder.build())
        mediaPlayer.isLooping = true
        mediaPlayer.setOnPreparedListener { player -> player.start() }
        mediaPlayer.prepareAsync()
    }

    /**
     * Maps the stop broadcasts to service actions. Any other action leaves the service intent with
     * no action, and `onStartCommand` ignores such an intent. The `timestamp` extra is copied so
     * the missed notification can compute its time.
     */
    class AlarmActionReceiver : BroadcastReceiver() {
        private class StopAlarmCallback(private val context: Context) : ((Boolean) -> Unit) {
            override fun invoke(isEnabled: Boolean) {
                setAlarmEnabled(isEnabled)
            }

            private fun setAlarmEnabled(isEnabled: Boolean) {
                NotificationHelper.notifyFajrAlarmBlocked(
                    context,
                    2412859,
                    isEnabled
                )
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            val serviceIntent = Intent(context, FajrAlarmForeground::class.java).also { foregroundServiceIntent ->
                when (intent.action) {
                    Actions.stop15Min -> foregroundServiceIntent.also {
                        it.action = Actions.timeStopAlarm
                        it.putExtra("timestamp", intent.getLongExtra("timestamp", -1L))
                    }
                    Actions.stopClick -> foregroundServiceIntent.action = Actions.userStopAlarm
                }
            }
            ServiceStarter.startServiceOnMainThread(context, serviceIntent, StopAlarmCallback(context))
        }
    }

    private val actionReceiver: BroadcastReceiver = AlarmActionReceiver()
}

/**
 * Passed to `ServiceStarter` by `start`. It hands whatever Boolean it receives to
 * `notifyFajrAlarmBlocked`.
 */
class StartAlarmCallback : (Boolean) -> Unit {
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    override fun invoke(isEnabled: Boolean) {
        setAlarmEnabled(isEnabled)
    }

    private fun setAlarmEnabled(isEnabled: Boolean) {
        NotificationHelper.notifyFajrAlarmBlocked(
            context,
            2412859,
            isEnabled
        )
    }
}
