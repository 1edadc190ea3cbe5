/*
 * Runs the Fajr alarm as a foreground service that loops the chosen alarm sound until a stop
 * action arrives. start() sends the start action, and onStartCommand then posts the notification
 * and begins playback. Notification taps go to FajrAlarmStopReceiver, whose broadcast is caught by
 * StopActionReceiver and turned back into a user-stop or timed-stop intent for this service.
 * onCreate takes a partial wake lock and registers that receiver, and onDestroy unregisters it and
 * frees the player.
 */
package com.brarobex.notification.fajrAlarm

import alarm.AlarmIntentSender
import alarm.AlarmManagerUtil
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import com.brarobex.ui.activity.MainActivity
import app.ext.getTag as tag
import settings.AppSettings
import kotlin.math.ln

class FajrAlarmForeground : Service() {

	/**
	 * Marking the usage as alarm ties playback to the alarm audio stream and its volume rather
	 * than to media.
	 */
	private val audioAttributesBuilder = AudioAttributes.Builder().apply {
		setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
		setUsage(AudioAttributes.USAGE_ALARM)
	}
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives stop actions while
	 * the service exists.
	 */
	private val stopReceiver: BroadcastReceiver = StopActionReceiver()

	private var wakeLock: PowerManager.WakeLock? = null
	private var player: MediaPlayer? = null

	companion object {
		/**
		 * The result of the send, it, is passed to saveStatus under code 2412859, the same code
		 * StopActionReceiver uses.
		 */
		fun start(context: Context) {
			val intent = Intent(context, FajrAlarmForeground::class.java)
				.setAction("actionStartFajrAlarm")
			AlarmIntentSender.send(context, intent) {
				AlarmManagerUtil.saveStatus(context, 2412859, it)
			}
		}
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onCreate() {
		super.onCreate()
		val powerManager = getSystemService(POWER_SERVICE) as PowerManager

		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FajrAlarmForeground::class.java.simpleName)
		// The lock is held for at most 900,000 ms (15 min), after which the timeout releases it.
		wakeLock?.acquire(15 * 60 * 1000L)

		val filter = IntentFilter().apply {
			addAction("actionFajrAlarmStop15Min")
			addAction("actionFajrAlarmStopClick")
		}
		// From API 33 the flag limits delivery to broadcasts from this app, such as the one
		// FajrAlarmStopReceiver sends.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
		} else {
			registerReceiver(stopReceiver, filter)
		}
	}

	override fun onDestroy() {
		unregisterReceiver(stopReceiver)
		player?.release()
		player = null
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		Log.i(tag(), "onStartCommand: action - ${intent?.action}")
		// A null intent ends the call with START_NOT_STICKY, and an unknown action falls through
		// to the same result.
		when (intent?.action ?: return START_NOT_STICKY) {
			"actionStartFajrAlarm" -> {
				val notification = AlarmManagerUtil.buildNotification(this, getMainPendingIntent(), getStopPendingIntent())
				// From API 29 the foreground type is declared as media playback, matching the
				// looping sound.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					startForeground(
						4,
						notification,
						ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
					)
				} else {
					startForeground(4, notification)
				}

				startPlayback()
			}

			"actionUserStopFajrAlarm" -> {
				// stopForeground removes the notification but leaves the service itself running.
				player?.stopAndRelease()
				stopForeground(STOP_FOREGROUND_REMOVE)
			}

			"actionTimeStopFajrAlarm" -> {
				player?.stopAndRelease()

				// For a timestamp T this gives T − 900,000 ms, and a missing extra gives −1 −
				// 900,000.
				val timestamp = intent.getLongExtra("timestamp", -1) - 15 * 60 * 1000 // -15 min
				AlarmManagerUtil.scheduleAlarm(
					context = this,
					requestCode = 2401859,
					pendingIntent = getMainPendingIntent(),
					milliseconds = timestamp,
				)
				stopForeground(STOP_FOREGROUND_REMOVE)
			}
		}
		return START_NOT_STICKY
	}

	private class StopActionReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val stopIntent = Intent(context, FajrAlarmForeground::class.java)
			// The filter admits only these two actions, so one branch always sets the action, and
			// both copy the timestamp extra or −1 if it is absent.
			when (intent.action) {
				"actionFajrAlarmStop15Min" -> {
					stopIntent.setAction("actionTimeStopFajrAlarm")
					stopIntent.putExtra("timestamp", intent.getLongExtra("timestamp", -1))
				}
				"actionFajrAlarmStopClick" -> {
					stopIntent.setAction("actionUserStopFajrAlarm")
					stopIntent.putExtra("timestamp", intent.getLongExtra("timestamp", -1))
				}
			}
			AlarmIntentSender.send(context, stopIntent) {
				AlarmManagerUtil.saveStatus(context, 2412859, it)
			}
		}
	}

	private fun getMainPendingIntent(): PendingIntent {
		val notifyIntent = Intent(Intent.ACTION_MAIN, null).apply {
			putExtra("fromFajrAlarm", true)
			// CLEAR_TOP with SINGLE_TOP lets an existing MainActivity instance receive this intent
			// and its fromFajrAlarm extra instead of a new instance being created.
			flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
			setClass(this@FajrAlarmForeground, MainActivity::class.java)
		}

		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
		// 14395, and FLAG_IMMUTABLE stops holders from altering the intent.
		return PendingIntent.getActivity(
			this,
			14395,
			notifyIntent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
		)
	}

	private fun getStopPendingIntent(): PendingIntent {
		// This is an explicit intent to the manifest receiver, which re-broadcasts the action for
		// StopActionReceiver to handle.
		val stopIntent = Intent(this, FajrAlarmStopReceiver::class.java).apply {
			action = "actionFajrAlarmStopClick"
		}

		return PendingIntent.getBroadcast(
			this,
			92513,
			stopIntent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
		)
	}

	private fun MediaPlayer.stopAndRelease() {
		// stop() can throw IllegalStateException in some player states, such as before preparation
		// finishes, and catching it separately lets release() still run.
		try {
			stop()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		try {
			release()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun startPlayback() {
		val uri = AppSettings.alarmSound().getUri(this)
		player = MediaPlayer().apply {
			reset()
			setDataSource(this@FajrAlarmForeground, uri)
			// ln(20)/ln(100) ≈ 0.6505, so both channels play at about 0.3495 of full volume.
			val volume = (1 - ln(20.0) / ln(100.0)).toFloat()
			setVolume(volume, volume)
			setAudioAttributes(audioAttributesBuilder.build())
			isLooping = true
			// prepareAsync returns at once, so playback starts only here once the source is ready,
			// and isLooping repeats it until it is stopped.
			setOnPreparedListener { it.start() }
			prepareAsync()
		}
	}
}
