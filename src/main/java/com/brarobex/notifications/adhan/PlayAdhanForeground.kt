/*
 * Foreground service that plays the adhan as sound, vibration or both. start() turns the current
 * prayer's alarm mode into two extras on the start intent, a sound URI string and a vibration
 * flag, and onStartCommand sends start and stop actions to startAdhan and stopAdhan. startAdhan
 * chooses its behavior from the ringer mode; in normal mode it raises the alarm stream volume and
 * restores it afterwards. The isPlaying and isVibrating flags make whichever of sound or vibration
 * ends last stop the service. A receiver registered in onCreate calls stopAdhan, which releases
 * the player, cancels vibration and pending timers, and ends the service.
 */
package com.brarobex.notifications.adhan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import app.model.AlarmMode
import app.prefs.AppPreferences
import com.brarobex.R
import com.brarobex.notifications.NotificationHelper
import com.brarobex.notifications.ServiceStarter
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger
import logging.AppLogger
import kotlin.math.roundToInt

class PlayAdhanForeground : Service() {
    companion object {
        private const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
        /**
         * This action is public because AdhanReceiver builds its stop broadcast with it, and
         * stopReceiver filters on the same string.
         */
        const val ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE"
        private const val ADHAN_SOUND_KEY = "ADHAN_SOUND_KEY"
        private const val ADHAN_VIBRATION_KEY = "ADHAN_VIBRATION_KEY"
        private const val FOREGROUND_CHANNEL_ID = "ForegroundServiceChannel"
        private const val NOTIFICATION_ID = 1
        /**
         * This fixed delay ends the vibration-only path, whatever the length of the prayer's
         * pattern.
         */
        private const val TIMEOUT_STOP_PLAYER = 5000L

        /**
         * Only three modes start the service. SOUND passes the prayer's own sound URI, SYSTEM
         * passes the device's default notification sound, and VIBRATION passes no URI with the
         * flag set; any other mode returns without starting.
         */
        fun start(context: Context) {
            val intent = Intent(context, PlayAdhanForeground::class.java)
            intent.action = ACTION_START_FOREGROUND_SERVICE

            val prefs = AppPreferences
            // The first entry of prefs.prayers decides which prayer's settings apply.
            val prayer = prefs.prayers.first()
            when (prefs.getAdhanSetting(prayer)) {
                AlarmMode.SOUND -> {
                    val adhanSound = prefs.getAdhanSound(prayer)
                    val adhanSoundUri = adhanSound.getUri(context, prayer)
                    intent.putExtra(ADHAN_SOUND_KEY, adhanSoundUri.toString())
                    intent.putExtra(ADHAN_VIBRATION_KEY, false)
                }
                AlarmMode.VIBRATION -> {
                    // The null string makes getStringExtra return null in startAdhan, which routes
                    // playback to the vibration-only branch.
                    intent.putExtra(ADHAN_SOUND_KEY, null as String?)
                    intent.putExtra(ADHAN_VIBRATION_KEY, true)
                }
                AlarmMode.SYSTEM -> {
                    val adhanSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI
                    intent.putExtra(ADHAN_SOUND_KEY, adhanSoundUri.toString())
                    intent.putExtra(ADHAN_VIBRATION_KEY, false)
                }
                else -> return
            }

            ServiceStarter.startServiceOnMainThread(context, intent) {
                NotificationHelper.notifyAdhanPlayerBlocked(context, 13124, it)
            }
        }
    }

    /**
     * Holds the alarm-stream volume from before playback. It stays null unless normal-mode
     * playback changed the volume, so onDestroy restores only a volume this service actually
     * changed.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var savedVolume: Int? = null
    private var vibrator: Vibrator? = null
    /**
     * Both flags are read by the completion listener and the vibration timers, so the service is
     * stopped only once neither sound nor vibration is still running.
     */
    private var isVibrating: Boolean = false
    private var isPlaying: Boolean = false
    /**
     * All delayed stops run on the main looper through this handler, and stopAdhan clears every
     * pending callback in one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The foreground notification is posted and stopReceiver registered before any onStartCommand
     * runs, so a stop broadcast works even while playback is still being set up.
     */
    override fun onCreate() {
        super.onCreate()

        val channelName = getString(R.string.notification_adhan_player)
        createNotificationChannel(channelName)

        // Intent for the main activity
        val fullScreenActivityIntent = Intent(Intent.ACTION_MAIN).apply {
            setClass(this@PlayAdhanForeground, MainActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_USER_ACTION
        }

        val fullScreenPendingIntent = PendingIntent.getActivity(this, 12365, fullScreenActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification: Notification =
            NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle(getString(R.string.notification_adhan_player))
                .setSmallIcon(R.mipmap.notification)
                .setOngoing(false)
                .setContentIntent(fullScreenPendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build()

        startForeground(NOTIFICATION_ID, notification)

        val intentFilter = IntentFilter(ACTION_STOP_FOREGROUND_SERVICE)
        val dismissByScreenOn = AppPreferences.adhanDismissByScreenOn
        // Screen on/off events are added only when the preference is set, so turning the screen on
        // or off then dismisses the adhan the same way the stop action does.
        if (dismissByScreenOn) {
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(stopReceiver, intentFilter)
    }

    /**
     * Channels exist only from API 26, so older versions skip this. The channel has minimum
     * importance and no sound, vibration or lights, so the service's notification stays quiet
     * while the service produces the audio itself.
     */
    private fun createNotificationChannel(channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val manager = getSystemService(NotificationManager::class.java)

        val serviceChannel = NotificationChannel(
            FOREGROUND_CHANNEL_ID, channelName,
            NotificationManager.IMPORTANCE_MIN
        )
        serviceChannel.enableLights(false)
        serviceChannel.setSound(null, null) // Prevent sound
        serviceChannel.enableVibration(false) // Prevent vibration
        serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        manager.createNotificationChannel(serviceChannel)
    }

    /**
     * Intents with a null or unknown action are ignored, and the service keeps whatever state it
     * has.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.action != null) {
            when (intent.action) {
                ACTION_START_FOREGROUND_SERVICE -> {
                    startAdhan(intent)
                }
                ACTION_STOP_FOREGROUND_SERVICE -> {
                    stopAdhan()
                }
            }
        }
        return START_NOT_STICKY // If the system kills the service, do not restart it
    }

    /**
     * This path restores the saved volume even when the service is destroyed before the player's
     * completion listener has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        // Stop the foreground service and the foreground notification
        stopForeground(NOTIFICATION_ID)

        savedVolume?.let {
            val savedStreamVolume = it
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                savedStreamVolume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            )
        }
    }

    /**
     * The receiver does not inspect the action, so the stop broadcast and the screen events
     * registered in onCreate all stop playback the same way.
     */
    private val stopReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("Player", "ACTION_STOP")
                stopAdhan()
            }
        }

    /**
     * Reposting with the same NOTIFICATION_ID replaces the notification from onCreate. After that,
     * the URI and vibration flag packed by start() select the branch below.
     */
    private fun startAdhan(intent: Intent?) {
        val channelName = getString(R.string.notification_adhan_player)
        createNotificationChannel(channelName)

        // Intent for the main activity
        val fullScreenActivityIntent = Intent(Intent.ACTION_MAIN).apply {
            setClass(this@PlayAdhanForeground, MainActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_USER_ACTION
        }

        val fullScreenPendingIntent = PendingIntent.getActivity(this, 12365, fullScreenActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification: Notification =
            NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle(getString(R.string.notification_adhan_player))
                .setSmallIcon(R.mipmap.notification)
                .setOngoing(false)
                .setContentIntent(fullScreenPendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build()

        startForeground(NOTIFICATION_ID, notification)

        val soundUriStr = intent?.getStringExtra(ADHAN_SOUND_KEY)
        val soundUri = soundUriStr?.let { Uri.parse(soundUriStr) }
        val vibrationPattern = intent?.getBooleanExtra(ADHAN_VIBRATION_KEY, false) ?: false

        // From API 31 the default vibrator is reached through VibratorManager; older versions get
        // it from the system service directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var ringerMode = manager.ringerMode

        // Ignore setting silent mode
        ringerMode = if (AppPreferences.isIgnoreSilentMode) {
            // Force playing
            AudioManager.RINGER_MODE_NORMAL
        } else {
            ringerMode
        }

        try {
            // With a URI present, the effective ringer mode decides the behavior: silent stops
            // after 1 s, vibrate mode vibrates instead of playing the sound, and normal plays the
            // sound.
            if (soundUri != null) {
                when (ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> {
                        Log.i("ADHAN", "SHHHH silence")
                        handler.postDelayed({ stopAdhan() }, 1000L)
                    }

                    AudioManager.RINGER_MODE_VIBRATE -> {
                        Log.i("ADHAN", "Vibrate in vibrate mode")
                        isVibrating = true

                        val config = AppPreferences
                        // The fixed pattern adds up to 1000 ms, so repeating it once per
                        // configured second lasts that many seconds. For example, 30 seconds gives
                        // 120 entries and 30000 ms.
                        val pattern = if (config.isAdhanVibrationEnabled) {
                            longArrayOf(775L, 75L, 75L, 75L)
                        } else {
                            config.prayers.first().times
                        }

                        val adhanAlarmDuration = if (config.isAdhanVibrationEnabled) {
                            config.adhanVibrationDuration.getSeconds()
                        } else {
                            // One copy of the prayer's own pattern; the stop timer waits for its
                            // whole length.
                            1
                        }
                        val updatedPattern = repeatVibration(pattern, adhanAlarmDuration)

                        AppLogger
                            .log("Updated vibration : %s", updatedPattern.contentToString())
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Waveform timings alternate off and on, starting with off. Here that
                            // means 775 ms off, then 75 on, 75 off, 75 on, and a repeat index of
                            // -1 plays the array once without looping.
                            vibrator?.vibrate(
                                VibrationEffect.createWaveform(updatedPattern, -1))
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator?.vibrate(updatedPattern, -1)
                        }
                        // The stop timer fires after the sum of the pattern, which is exactly when
                        // the waveform finishes.
                        handler.postDelayed(
                            {
                                isVibrating = false
                                if (!isPlaying) {
                                    stopAdhan()
                                    Log.i("ADHAN", "stop service when vibro ends")
                                }
                            },
                            updatedPattern.sum())
                    }

                    AudioManager.RINGER_MODE_NORMAL -> {
                        Log.i("ADHAN", "Play in normal mode")
                        AppLogger
                            .log("Ringtone uri : $soundUri")

                        // The current volume is saved before any change so it can be restored
                        // later. The target is the percentage of the maximum, rounded; for
                        // example, 70% of a maximum of 7 is 4.9, which rounds to 5.
                        val streamType = AudioManager.STREAM_ALARM
                        savedVolume = manager.getStreamVolume(streamType)
                        val maxVolume = manager.getStreamMaxVolume(streamType)
                        // Desired volume level in percent (0-100)
                        val volumePercent = AppPreferences.adhanVolume
                        val streamVolume = (volumePercent / 100f) * maxVolume
                        // FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback sound or vibration
                        // that a volume change would otherwise make.
                        manager.setStreamVolume(
                            streamType, streamVolume.roundToInt(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

                        val player = MediaPlayer()
                        // isPlaying is set before the asynchronous prepare, so a vibration timer
                        // that ends first does not stop the service while the audio is still
                        // loading.
                        isPlaying = true

                        val audioAttributes =
                            AudioAttributes.Builder().setUsage(
                                AudioAttributes.USAGE_ALARM
                            ).build()
                        player.setAudioAttributes(audioAttributes)
                        player.setDataSource(this, soundUri)
                        player.setVolume(1.0f, 1.0f)
                        // When playback ends, the volume is restored, and the service stops only
                        // if vibration has also finished; otherwise the vibration timer stops it.
                        player.setOnCompletionListener {
                            isPlaying = false
                            try {
                                // Restore the previous volume
                                savedVolume?.let { volume ->
                                    manager.setStreamVolume(
                                        streamType, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                                    )
                                }

                                if (!isVibrating) {
                                    stopAdhan()
                                    Log.i("ADHAN", "stop service when adhan ends")
                                }
                            } catch (e: Exception) {
                                ErrorLogger.logError(e)
                            }
                        }
                        // prepareAsync returns at once, and playback begins later in the prepared
                        // callback. mediaPlayer is stored so that releasePlayer can reach it.
                        player.setOnPreparedListener { it.start() }
                        player.prepareAsync()
                        mediaPlayer = player

                        val config = AppPreferences
                        // This is optional vibration alongside the sound. Since each repeat of the
                        // pattern lasts 1000 ms, the timer's duration in seconds times 1000 equals
                        // the waveform's length.
                        if (config.isAdhanVibrationEnabled) {
                            isVibrating = true
                            val adhanVibrationDuration =
                                repeatVibration(
                                    longArrayOf(775L, 75L, 75L, 75L), config.adhanVibrationDuration.getSeconds()
                                )

                            AppLogger
                                .log("Updated vibration : %s", adhanVibrationDuration.contentToString())
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator?.vibrate(
                                    VibrationEffect.createWaveform(adhanVibrationDuration, -1))
                            } else {
                                @Suppress("DEPRECATION")
                                vibrator?.vibrate(adhanVibrationDuration, -1)
                            }
                            handler.postDelayed(
                                {
                                    isVibrating = false
                                    if (!isPlaying) {
                                        stopAdhan()
                                        Log.i("ADHAN", "stop service when vibro ends")
                                    }
                                },
                                config.adhanVibrationDuration.getSeconds() * 1000L)
                        }
                    }
                }
            } else {
                // Without a URI, the flag from start() selects vibration-only mode, which plays
                // the prayer's own pattern once and stops after TIMEOUT_STOP_PLAYER.
                if (vibrationPattern) {
                    val pattern = AppPreferences.prayers.first().times
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator?.vibrate(
                            VibrationEffect.createWaveform(pattern, -1))
                    } else {
                        @Suppress("DEPRECATION") vibrator?.vibrate(pattern, -1)
                    }
                    handler.postDelayed(
                        {
                            stopAdhan()
                            Log.i("ADHAN", "stop service when vibro pattern ends")
                        },
                        TIMEOUT_STOP_PLAYER)
                } else {
                    // With neither sound nor vibration requested, the service stops after 0.5 s.
                    handler.postDelayed({ stopAdhan() }, 500L)
                    AppLogger.warn(
                        "ERROR!!! Ringtone uri is null, when playing Adhan")
                }
            }
        } catch (e: Exception) {
            // Any exception during setup is logged with the URI and saved volume, and the service
            // stops after 1 s.
            val uri = soundUri
            val previousVolume = savedVolume
            ErrorLogger.logError(
                e, "playing adhan, ringtone uri: $uri, user volume: $previousVolume")
            handler.postDelayed({ stopAdhan() }, 1000L)
            AppLogger.warn(
                "ERROR!!! Ringtone uri is null, when playing Adhan")
        }
    }

    /**
     * Concatenates the pattern repetitionCount times; for example, a 4-entry pattern repeated 3
     * times gives 12 entries. A count of zero or less yields an empty array.
     */
    private fun repeatVibration(
        vibrationPattern: LongArray,
        repetitionCount: Int
    ): LongArray {
        val result = mutableListOf<Long>()

        repeat(repetitionCount) {
            for (value in vibrationPattern) {
                result.add(value)
            }
        }

        return result.toLongArray()
    }

    /**
     * Releasing first silences playback. Removing callbacks keeps pending timers from calling
     * stopAdhan again. unregisterReceiver throws when the receiver is not registered, and that is
     * swallowed here, so repeated calls do no harm.
     */
    private fun stopAdhan() {
        releasePlayer()
        handler.removeCallbacksAndMessages(null)
        try {
            unregisterReceiver(stopReceiver)
        } catch (e: Throwable) {}
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(NOTIFICATION_ID)
        }
        // stopSelf leads to onDestroy, which also restores the saved alarm volume.
        stopSelf()
    }

    /**
     * Setting mediaPlayer to null makes a second call skip the player. The vibration is cancelled
     * on every call.
     */
    private fun releasePlayer() {
        mediaPlayer?.let {
            it.stop()
            it.reset()
            it.release()
            mediaPlayer = null
        }
        vibrator?.cancel()
    }
}
