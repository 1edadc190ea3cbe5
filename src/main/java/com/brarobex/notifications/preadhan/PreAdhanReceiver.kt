/*
 * Handles a fired pre-adhan alarm: it shows the notification only for the alarm most recently
 * scheduled, and only if that alarm is still recent, then clears the stored time and asks
 * SetPreAdhanService to schedule the next one. The stored timestamp in AppPreferences is the link
 * between the two classes: the service writes it when scheduling, and this receiver compares
 * against it and resets it.
 */
package com.brarobex.notifications.preadhan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import errors.logError
import logging.AppLogger
import app.prefs.AppPreferences

class PreAdhanReceiver : BasePreAdhanReceiver() {
    lateinit var preAdhanScheduler: AlarmScheduler

    // alarms handled later than this after their scheduled time are not shown
    private val toleranceMillis = 15 * 60 * 1000L

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        AppLogger.d("onReceive")

        // When the feature is disabled, the receiver returns before the reset and before asking
        // for the next alarm.
        if (!AppPreferences.isPreAdhanNotificationEnabled()) {
            return
        }

        // Throws if the intent carries no extras. A stale or repeated alarm whose timestamp no
        // longer equals the stored one is dropped.
        val alarmTimestamp = intent.extras!!.getLong("timestamp")
        val lastAlarmTimestamp = AppPreferences.getPreAdhanTimestamp()
        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLogger.d("skip, because alarm has already been processed")
            return
        }

        val nowTimestamp = System.currentTimeMillis()
        // toleranceMillis is 900000 ms. For example, if the alarm was due at T and is handled at
        // T+10 min, the notification is shown; at T+20 min it is only logged.
        if (nowTimestamp - lastAlarmTimestamp < toleranceMillis) {
            showNotification(context)
        } else {
            AppLogger.d("too late:(  alarm - $lastAlarmTimestamp, now - $nowTimestamp")
        }

        // The reset comes before the service is enqueued, so the new timestamp the service writes
        // cannot be overwritten by this reset.
        AppPreferences.setPreAdhanTimestamp(-1L)

        SetPreAdhanService.enqueueWork(context)
    }

    companion object {
        /**
         * Opens MainActivity through a PendingIntent and passes along the prayer type that
         * SetPreAdhanService stored. Any exception is logged, so it does not propagate out of
         * onReceive.
         */
        fun showNotification(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.setClass(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NO_USER_ACTION
                val pendingIntent = PendingIntent.getActivity(
                    context, 12365, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val prayer = AppPreferences.getPreAdhanType()
                NotificationHelper.postPreAdhanNotification(context, 59047, pendingIntent, prayer)

            } catch (e: Exception) {
                logError(e)
            }
        }
    }
}
