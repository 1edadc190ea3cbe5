/*
 * Handles the post-adhan alarm broadcast and shows a notification that opens MainActivity. Only
 * the delivery whose "timestamp" extra equals the stored alarm time counts, and only if it arrives
 * within 15 minutes. The receiver then clears the stored time and enqueues SetPostAdhanService,
 * which stores and schedules the next alarm.
 */
package com.brarobex.notifications.postadhan

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger
import logging.AppLogger

class PostAdhanReceiver : BroadcastReceiver() {
    // 15 minutes in milliseconds
    private val lateThreshold = 900000L

    override fun onReceive(context: Context, intent: Intent) {
        if (!AppPreferences.isPostAdhanNotificationEnabled()) return

        // An intent without extras throws here; a missing key reads as 0 and so never matches a
        // stored time.
        val timestamp = intent.extras!!.getLong("timestamp")
        val alarmTimestamp = AppPreferences.getPostAdhanTimestamp()

        // The stored value is reset to -1 below, so a repeated delivery of an alarm already
        // handled fails this check.
        if (timestamp != alarmTimestamp) {
            AppLogger.d("skip, because alarm has already been processed")
            return
        }

        val now = System.currentTimeMillis()

        // With the alarm at T, arriving at T+600000 (10 min) shows the notification, while
        // T+960000 (16 min) only logs.
        if (now - alarmTimestamp < lateThreshold) {
            showNotification(context)
        } else {
            AppLogger.d("too late:(  alarm - $alarmTimestamp, now - $now")
        }

        AppPreferences.setPostAdhanTimestamp(-1)
        // This runs whether or not the notification was shown, so the alarm chain continues after
        // a late delivery.
        SetPostAdhanService.enqueue(context)
    }

    companion object {
        fun showNotification(context: Context) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setClass(context, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NO_USER_ACTION or Intent.FLAG_ACTIVITY_NEW_TASK
            // Failures are reported rather than thrown, so a posting error does not crash the
            // broadcast.
            try {
                // The fixed request code with FLAG_UPDATE_CURRENT makes each call reuse one
                // PendingIntent and refresh its intent.
                val pendingIntent = PendingIntent.getActivity(
                    context, 12365, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                NotificationHelper.postPostAdhanNotification(context, 59048, pendingIntent)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }
    }

}
