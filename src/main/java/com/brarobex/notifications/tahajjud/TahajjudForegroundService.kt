/*
 * Runs the Tahajjud alarm as a foreground service. onCreate takes a partial wake lock with a
 * timeout and registers stopReceiver for "actionStop". A start command posts the notification,
 * whose stop action reaches TahajjudStopReceiver; that receiver broadcasts "actionStop", and
 * stopReceiver answers with a "actionStopTahajjud" command that makes the service call stopSelf.
 */
package com.brarobex.notifications.tahajjud


import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity

class TahajjudForegroundService : Service() {
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val powerManager = getSystemService(Context.POWER_SERVICE)
            as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            TAG
        )

        // 15 × 60 × 1000 gives 900,000 ms; after that the system lets the lock go by itself, and
        // this class has no release call.
        wakeLock?.acquire(15 * 60 * 1000L /*15 minutes*/)
        // stopReceiver is a property, so it is built with the instance before onCreate runs;
        // because it is registered here, onDestroy must unregister it.
        this.registerReceiver(this.stopReceiver, IntentFilter("actionStop"))
    }

    override fun onDestroy() {
        this.unregisterReceiver(this.stopReceiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "Tahajjud alarm processed")
        // A null intent or any other action falls through to the else branch and does nothing.
        when (intent?.action) {
            "actionStopTahajjud" -> stopSelf()
            "actionStartTahajjud" -> {
                val appIntent = Intent(Intent.ACTION_MAIN, null).apply {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    setClass(this@TahajjudForegroundService, MainActivity::class.java)
                    // This extra lets MainActivity tell that it was opened by the Tahajjud alarm.
                    putExtra("tahajjud_alarm_fire", true)
                }
                val pendingIntent = PendingIntent.getActivity(
                    this@TahajjudForegroundService, 5324124,
                    appIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // An explicit broadcast to TahajjudStopReceiver, which then sends the "actionStop"
                // broadcast that stopReceiver listens for.
                val stopIntent = Intent(this, TahajjudStopReceiver::class.java)
                stopIntent.action = "actionStop"
                val pendingStopIntent = PendingIntent.getBroadcast(
                    this, 232525,
                    stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val notification = NotificationHelper.createTahajjudNotification(
                    this,
                    pendingIntent,
                    pendingStopIntent,
                )
                // On Android Q and later the media playback service type is passed along with
                // notification id 3; older versions use the call without a type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(3, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(3, notification)
                }
            }
            else -> Unit
        }
        // START_NOT_STICKY means the system does not restart the service if it kills it.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Used both as the log tag and as the wake lock tag.
         */
        private val TAG = TahajjudForegroundService::class.java.simpleName
    }

    /**
     * Sends a stop command back to this same service, which handles it in onStartCommand.
     */
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stopSelfIntent = Intent(context, TahajjudForegroundService::class.java)
            stopSelfIntent.action = "actionStopTahajjud"
            startService(stopSelfIntent)
        }
    }
}
