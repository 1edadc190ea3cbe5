/*
 * Foreground service that plays the adhan sound on the alarm stream, vibrates, or both, then stops
 * itself. Launcher.start builds a start intent with the sound URI and vibration flag for the first
 * upcoming prayer, and onStartCommand routes it to startAdhan, which branches on the ringer mode.
 * The soundActive and vibrationActive flags track which outputs are still running. Each completion
 * callback calls stopAdhan only once the other output has also finished. A stop broadcast from
 * Launcher.createStopIntent ends playback early, and onDestroy restores the alarm volume saved
 * before playback.
 */
package com.brarobex.notification.adhan

import alarm.AlarmIntentSender
import alarm.AlarmManagerUtil
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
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
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger as ErrorReporter
import java.util.ArrayList
import kotlin.math.roundToInt
import logging.AppLogger as AppLog
import model.AdhanSoundType
import prefs.AppSettings

class PlayAdhanForeground : Service() {

    /**
     * Non-null only from the normal-ringer branch of startAdhan until releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    /**
     * Alarm-stream volume saved before it is raised; stays null if the normal branch never ran,
     * and then nothing is restored.
     */
    private var userVolume: Int? = null
    private var vibrationActive: Boolean = false
    private var soundActive: Boolean = false

    /**
     * All delayed stop and end callbacks are posted here, so stopAdhan can drop every pending one
     * with a single removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Registered in onCreate and unregistered in stopAdhan.
     */
    private val stopReceiver = StopReceiver()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Posts a placeholder foreground notification at once, whose delete intent sends the stop
     * broadcast, before any start command arrives.
     */
    override fun onCreate() {
        super.onCreate()
        val channelTitle = getString(R.string.app_name)
        createNotificationChannel(channelTitle)

        val notification =
            NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.icon_namaz)
                .setOngoing(false)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        12365,
                        Intent(Intent.ACTION_MAIN, null)
                            .setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            )
                            .setClass(
                                this@PlayAdhanForeground,
                                MainActivity::class.java
                            ),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDeleteIntent(launcher.createStopIntent(this))
                .build()

        // The media-playback service type argument exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(1, notification)
        }

        // The stop action is always listened for; screen on and off are added only when the
        // setting allows, and StopReceiver treats every action alike.
        val filter = IntentFilter(ACTION_STOP_SERVICE)

        if (AppSettings.instance.isScreenReceiverEnabled()) {
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
        }

        // From API 33 a receiver registered at runtime must state whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(stopReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        stopForeground(1)

        // Copied into a local so the nullable field is read once.
        val volume = userVolume
        if (volume != null) {
            val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Puts the alarm volume back to the value saved before playback raised it.
            manager.setStreamVolume(AudioManager.STREAM_ALARM, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.action != null) {
            when (intent.action) {
                ACTION_START_SERVICE -> startAdhan(intent)
                ACTION_STOP_SERVICE -> stopAdhan()
            }
        }
        // Not sticky, so the service is not restarted with a null intent after the system kills
        // it.
        return START_NOT_STICKY
    }

    /**
     * Minimum importance, no lights, no sound and no vibration keep the service notification
     * itself silent; the adhan audio comes only from the MediaPlayer.
     */
    private fun createNotificationChannel(channelTitle: String) {
        val serviceChannel =
            NotificationChannel(
                "ForegroundServiceChannel",
                channelTitle,
                NotificationManager.IMPORTANCE_MIN
            )
        serviceChannel.enableLights(false)
        serviceChannel.setSound(null, null)
        serviceChannel.enableVibration(false)
        serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(serviceChannel)
    }

    private fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }

        // Vibration is cancelled even when no player exists, which covers the vibration-only
        // paths.
        vibrator?.cancel()
    }

    /**
     * Posts the foreground notification again under ID 1, this time without a delete intent,
     * replacing the one from onCreate.
     */
    private fun startAdhan(intent: Intent?) {
        val channelTitle = getString(R.string.app_name)
        createNotificationChannel(channelTitle)

        val notification =
            NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.icon_namaz)
                .setOngoing(false)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this@PlayAdhanForeground,
                        12365,
                        Intent(Intent.ACTION_MAIN, null)
                            .setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            )
                            .setClass(
                                this@PlayAdhanForeground,
                                MainActivity::class.java
                            ),
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(1, notification)
        }

        // Null when the extra is absent, as for the VIBRATION sound type.
        val soundUri = intent?.getStringExtra(ADHAN_SOUND_KEY)?.let { Uri.parse(it) }

        val vibration = intent?.getBooleanExtra(ADHAN_VIBRATION_KEY, false) ?: false

        // API 31 moved the default vibrator behind VibratorManager.
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

        this.vibrator = vibrator

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        var ringerMode = audioManager.ringerMode

        val settings = AppSettings.instance

        // The user may choose to play the adhan regardless of the ringer mode
        if (settings.isNormalRingerForced()) {
            ringerMode = AudioManager.RINGER_MODE_NORMAL
        }

        try {
            if (soundUri != null) {
                when (ringerMode) {
                    AudioManager.RINGER_MODE_NORMAL -> {
                        Log.i("ADHAN", "Play in normal mode")
                        AppLog.instance.info("Ringtone uri : $soundUri")

                        // Saved so handleMediaCompletion and onDestroy can restore it.
                        userVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
                        val alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                        // Example: a maximum of 7 and 50 percent give 3.5, which roundToInt makes
                        // 4.
                        val newVol = alarmMax * (settings.userVolumePercent() / 100f)
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_ALARM,
                            newVol.roundToInt(),
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                        )

                        // Frees a player left over from an earlier start command.
                        mediaPlayer?.release()
                        val player = MediaPlayer()

                        // Set before preparing, so a vibration that ends first does not stop the
                        // service while the sound is still loading.
                        soundActive = true

                        player.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build()
                        )

                        player.setDataSource(this, soundUri)
                        player.setVolume(1f, 1f)
                        player.setOnCompletionListener {
                            soundActive = false

                            handleMediaCompletion(audioManager)
                        }
                        player.setOnPreparedListener {
                            it.start()
                        }

                        // Preparation runs asynchronously; playback begins in the prepared
                        // listener.
                        player.prepareAsync()
                        mediaPlayer = player

                        if (settings.isVibrationEnabled()) {
                            vibrationActive = true

                            val seconds = settings.vibration().seconds()
                            // Waveform timings alternate off and on starting with off: 775 ms
                            // pause, then two 75 ms pulses, adding up to 1000 ms per cycle.
                            val vibrationPattern = longArrayOf(775, 75, 75, 75)

                            val repeatedPattern = repeatVibrationPattern(vibrationPattern, seconds)
                            AppLog.instance.info(
                                "Updated vibration : %s",
                                repeatedPattern.contentToString()
                            )

                            // A repeat index of -1 plays the waveform once with no looping.
                            vibrator.vibrate(VibrationEffect.createWaveform(repeatedPattern, -1))

                            // The delay equals seconds times 1000, the same length as the repeated
                            // pattern.
                            handler.postDelayed(
                                { onVibroEnded() },
                                settings.vibration().seconds() * 1000L
                            )
                        }
                    }

                    AudioManager.RINGER_MODE_VIBRATE -> {
                        Log.i("ADHAN", "Vibrate in vibrate mode")

                        vibrationActive = true

                        // With vibration enabled, the one-second pattern is repeated for the
                        // configured seconds; otherwise the prayer's own pattern plays once.
                        val vibrationPattern =
                            if (settings.isVibrationEnabled()) {
                                longArrayOf(775, 75, 75, 75)
                            } else {
                                settings.prayers().first().vibrationPattern()
                            }

                        val seconds =
                            if (settings.isVibrationEnabled()) {
                                settings.vibration().seconds()
                            } else {
                                1
                            }

                        val repeatedPattern = repeatVibrationPattern(vibrationPattern, seconds)

                        AppLog.instance.info("Updated vibration : %s", repeatedPattern.contentToString())

                        vibrator.vibrate(VibrationEffect.createWaveform(repeatedPattern, -1))

                        // Waiting for the sum of the timings fires the end callback just as the
                        // waveform finishes; soundActive is normally false here, so the service
                        // stops.
                        handler.postDelayed(
                            { onVibroVibrationModeEnded() },
                            repeatedPattern.sum()
                        )
                    }

                    AudioManager.RINGER_MODE_SILENT -> {
                        Log.i("ADHAN", "SHHHH silence")
                        // Nothing is played in silent mode; the service stops after one second.
                        handler.postDelayed({ stopAdhan() }, 1000)
                    }
                }
            } else {
                // No URI with the vibration flag set is the VIBRATION sound type.
                if (vibration) {
                    val vibrationPattern = settings.prayers().first().vibrationPattern()
                    vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))
                    // Stops after a fixed 5000 ms, whatever the length of the prayer's pattern.
                    handler.postDelayed({ onVibroVibrationPatternEnded() }, 5000)

                } else {
                    // Neither a sound nor a vibration was requested, so the service ends after 500
                    // ms.
                    handler.postDelayed({ stopAdhan() }, 500)
                    AppLog.instance.error("ERROR!!! Ringtone uri is null, when playing Adhan")
                }
            }
        } catch (e: Exception) {
            ErrorReporter.recordError(e, "playing adhan, ringtone uri: $soundUri, user volume: $userVolume")
            // Any failure while setting up playback ends the service after one second.
            handler.postDelayed({ stopAdhan() }, 1000)
            AppLog.instance.error("ERROR!!! Ringtone uri is null, when playing Adhan")
        }
    }

    /**
     * Restores the saved volume when the sound ends, and stops only if vibration is already over;
     * otherwise onVibroEnded stops the service.
     */
    private fun handleMediaCompletion(audioManager: AudioManager) {
        try {
            if (userVolume != null) {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    userVolume!!,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                )
            }
            if (!vibrationActive) {
                stopAdhan()
                Log.i("ADHAN", "stop service when adhan ends")
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Counterpart of handleMediaCompletion: ends the service only if the sound has also finished.
     */
    private fun onVibroEnded() {
        vibrationActive = false

        if (!soundActive) {
            stopAdhan()
            Log.i("ADHAN", "stop service when vibro ends")
        }
    }

    /**
     * Used for the vibration-only path, where no sound flag needs checking.
     */
    private fun onVibroVibrationPatternEnded() {
        stopAdhan()
        Log.i("ADHAN", "stop service when vibro pattern ends")
    }

    /**
     * Same rule as onVibroEnded, used for the vibrate ringer mode.
     */
    private fun onVibroVibrationModeEnded() {
        vibrationActive = false

        if (!soundActive) {
            stopAdhan()
            Log.i("ADHAN", "stop service when vibro ends")
        }
    }

    /**
     * Concatenates the pattern seconds times. Example: the four-entry one-second pattern with
     * seconds 3 gives 12 entries totalling 3000 ms; seconds 0 gives an empty array.
     */
    private fun repeatVibrationPattern(vibrationPattern: LongArray, seconds: Int): LongArray {
        val repeatedPatternList = ArrayList<Long>()

        for (i in 0 until seconds) {
            for (vibration in vibrationPattern) {
                repeatedPatternList.add(vibration)
            }
        }

        val repeatedPattern = LongArray(repeatedPatternList.size)

        for (i in repeatedPatternList.indices) {
            repeatedPattern[i] = repeatedPatternList[i]
        }

        return repeatedPattern
    }

    private fun stopAdhan() {
        releasePlayer()

        // Drops pending stop or end callbacks so they cannot run after the service has stopped.
        handler.removeCallbacksAndMessages(null)

        try {
            // Throws if the receiver is no longer registered, as when stopAdhan runs a second
            // time.
            unregisterReceiver(stopReceiver)
        } catch (e: Throwable) {
            // the receiver may already be unregistered
        }

        stopForeground(STOP_FOREGROUND_REMOVE)
        // Removing the notification before stopSelf leaves nothing on screen once the service
        // ends.
        stopSelf()
    }

    /**
     * Any action in the filter, including screen on and off when enabled, stops playback.
     */
    private inner class StopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("Player", "ACTION_STOP")
            stopAdhan()
        }
    }

    companion object {

        private const val ACTION_START_SERVICE: String = "ACTION_START_FOREGROUND_SERVICE"
        private const val ACTION_STOP_SERVICE: String = "ACTION_STOP_FOREGROUND_SERVICE"

        /**
         * Extra keys shared by Launcher.start, which writes them, and startAdhan, which reads
         * them.
         */
        const val ADHAN_SOUND_KEY = "ADHAN_SOUND_KEY"
        const val ADHAN_VIBRATION_KEY = "ADHAN_VIBRATION_KEY"

        val launcher = Launcher()
    }

    class Launcher {

        /**
         * An implicit broadcast of the stop action, heard only while StopReceiver is registered in
         * a running service.
         */
        fun createStopIntent(context: Context): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                54321,
                Intent(ACTION_STOP_SERVICE),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * Chooses the sound or vibration for the first upcoming prayer; for any other sound type
         * it returns without starting the service.
         */
        fun start(context: Context) {
            val intent =
                Intent(context, PlayAdhanForeground::class.java)
            intent.action = ACTION_START_SERVICE

            var soundUri: String? = null
            var vibration = false

            val settings = AppSettings.instance
            val prayer = settings.prayers().first()
            when (settings.soundTypeFor(prayer)) {
                AdhanSoundType.SOUND -> {
                    // Resolves the user's chosen sound for this prayer into a URI string.
                    soundUri = settings.soundFor(prayer).uriFor(context, prayer).toString()
                }

                AdhanSoundType.SYSTEM -> {
                    soundUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString()
                }

                AdhanSoundType.VIBRATION -> {
                    vibration = true
                }

                else -> return
            }

            // soundUri stays null for VIBRATION, which startAdhan reads as the vibration-only
            // path.
            intent.putExtra(ADHAN_SOUND_KEY, soundUri)
            intent.putExtra(ADHAN_VIBRATION_KEY, vibration)

            // Sends the start intent and passes the success flag to AlarmManagerUtil.notifyResult.
            AlarmIntentSender.send(context, intent) { ok ->
                AlarmManagerUtil.notifyResult(context, 13124, ok)
            }
        }
    }
}
