/*
 * Foreground service that shows the tahajjud alarm notification and holds the CPU awake. onCreate
 * takes a partial wake lock and registers a receiver for "actionStop", which sends this service
 * the stop action. A start-action intent builds two PendingIntents, one opening MainActivity
 * marked as a fired tahajjud alarm and one broadcasting to TahajjudStopReceiver, and shows them in
 * the foreground notification. A stop-action intent stops the service, and onDestroy unregisters
 * the receiver. Null or unknown actions do nothing.
 */
package com.brarobex.notifications.tahajjud

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import com.brarobex.R
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity

class TahajjudAlarmService : Service() {
    private var cpuWakelock: PowerManager.WakeLock? = null
    override fun onCreate() {
        super.onCreate()
        cpuWakelock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            TAG
        )
        // The timeout is 15 * 60 * 1000 = 900000 ms, after which the system releases the lock by
        // itself.
        cpuWakelock?.acquire(15 * 60 * 1000L /*15 minutes*/)
        registerReceiver(stopReceiver, IntentFilter().apply { addAction("actionStop") })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "Tahajjud alarm processed")
        when (intent?.action) {
            ACTION_START_TAHAJJUD -> {
                // NEW_TASK is needed to start an activity from a service; SINGLE_TOP with
                // CLEAR_TOP reuses an existing MainActivity, and the boolean extra, keyed by a
                // string resource, tells it the alarm fired.
                val toTahajjudIntent = Intent(Intent.ACTION_MAIN, null).also {
                    it.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    it.setClass(
                        this,
                        MainActivity::class.java
                    )
                    it.putExtra(getString(R.string.tahajjud_alarm_fire), true)
                }
                // With FLAG_UPDATE_CURRENT an existing matching PendingIntent keeps its identity
                // but has its extras replaced by this intent's.
                val pendingIntentToMain = PendingIntent.getActivity(
                    this,
                    5324124,
                    toTahajjudIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                val intentTahajjudStop = Intent(this, TahajjudStopReceiver::class.java).apply {
                    action = "actionStop"
                }.run {
                    PendingIntent.getBroadcast(
                        this@TahajjudAlarmService,
                        232525,
                        this,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                // Promotes the service to the foreground with notification id 3, carrying both
                // PendingIntents.
                startForeground(
                    3,
                    NotificationHelper.createTahajjudNotification(this, pendingIntentToMain, intentTahajjudStop)
                )
            }
            ACTION_STOP_TAHAJJUD -> {
                stopSelf()
            }
        }
        // The system does not recreate the service after killing it, so a null intent is not
        // expected from a restart.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(stopReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Stops through onStartCommand instead of calling stopSelf directly, so every stop takes the
     * ACTION_STOP_TAHAJJUD path.
     */
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val service = Intent(context, TahajjudAlarmService::class.java).apply {
                action = ACTION_STOP_TAHAJJUD
            }
            startService(service)
        }
    }

    companion object {
        private val TAG: String = TahajjudAlarmService::class.java.simpleName
        const val TAHAJJUD_JOB_ID = 1900
        /**
         * These two actions are the only ones onStartCommand acts on.
         */
        const val ACTION_START_TAHAJJUD = "actionStartTahajjud"
        const val ACTION_STOP_TAHAJJUD = "actionStopTahajjud"
        const val TAHAJJUD_NOTIFICATION_ID = 59069
    }
}
