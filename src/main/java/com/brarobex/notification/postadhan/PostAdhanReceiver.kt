/*
 * Handles the post-adhan alarm broadcast. When the feature is enabled and the delivered timestamp
 * equals the stored postAdhanAlarmTime, it shows a notification that opens MainActivity, but only
 * if delivery is under 15 minutes late. It then resets the stored time to -1 and calls
 * SetPostAdhanService.scheduleNext, so the chain of alarms continues even when a late notification
 * was skipped.
 */
package com.brarobex.notification.postadhan

import notifications.showPostAdhanNotification
import preferences.AppSettings
import logging.AppLogger as AppLog
import errors.logError as report
import com.brarobex.ui.activity.MainActivity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PostAdhanReceiver : BroadcastReceiver() {

    // Alarms delivered later than this are not shown
    private val intervalMillis = 15 * 60 * 1000L

    override fun onReceive(context: Context, intent: Intent) {
        val settings = AppSettings
        if (!settings.isPostAdhanEnabled) return

        val timestamp = intent.extras!!.getLong("timestamp")
        val alarmTime = settings.postAdhanAlarmTime
        // A mismatch means this broadcast is not the alarm currently stored, for example a second
        // delivery after the value was reset to -1.
        if (timestamp != alarmTime) {
            AppLog.d("skip, because alarm has already been processed")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - alarmTime < intervalMillis) {
            showAlarmNotification(context)
        } else {
            AppLog.d("too late:(  alarm - $alarmTime, now - $currentTimeMillis")
        }

        settings.postAdhanAlarmTime = -1
        SetPostAdhanService.scheduleNext(context)
    }

    companion object {
        fun showAlarmNotification(context: Context) {
            try {
                // NEW_TASK lets the activity start from a receiver context. SINGLE_TOP with
                // CLEAR_TOP reuses an existing MainActivity instead of stacking another one.
                val intent = Intent(Intent.ACTION_MAIN, null)
                    .setClass(context, MainActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    )
                context.showPostAdhanNotification(
                    59048,
                    PendingIntent.getActivity(
                        context,
                        12365,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } catch (e: Exception) {
                e.report()
            }
        }
    }
}
