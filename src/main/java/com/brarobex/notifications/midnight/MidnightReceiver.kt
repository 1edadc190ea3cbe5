/*
 * Handles the midnight alarm broadcast. It ignores deliveries whose timestamp extra differs from
 * the stored midnight timestamp. It shows the notification only if the alarm arrives less than 15
 * minutes late. In every case that passes the timestamp check, it clears the stored timestamp to
 * -1 and enqueues SetMidnightService, which stores and schedules the next one.
 */
package com.brarobex.notifications.midnight

import app.prefs.AppPreferences
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger
import logging.AppLogger

class MidnightReceiver : BroadcastReceiver() {

    // Alarms delivered later than this after their scheduled time show no notification
    private val lateThresholdMillis: Long = 15 * 60 * 1000L

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        AppLogger.d("onReceive")

        if (!AppPreferences.isMidnightNotificationOn) return

        // The intent must carry extras or this throws. If the "timestamp" key is missing, getLong
        // yields 0, which then fails the check below.
        val intentAlarmTime = intent.extras!!.getLong("timestamp")

        val shouldBeAlarmTime = AppPreferences.midnightTimestamp
        // After a handled delivery the stored value becomes -1, so a repeat delivery with the same
        // timestamp no longer matches and is skipped.
        if (intentAlarmTime != shouldBeAlarmTime) {
            AppLogger.d("skip, because alarm has already been processed")
            return
        }

        val now = System.currentTimeMillis()
        // The threshold is 15 × 60 × 1000 = 900000 ms. An alarm due at 00:10 that arrives at 00:20
        // is 600000 ms late and is shown. One that arrives at 00:30 is 1200000 ms late and is
        // skipped. Early delivery gives a negative difference, so it is shown.
        if (now - shouldBeAlarmTime < lateThresholdMillis) {
            MidnightNotifier.showMidnightNotification(context)
        } else {
            AppLogger.d("onReceive: too late:(  alarm - $shouldBeAlarmTime, now - $now")
        }

        // The timestamp is reset whether or not the notification was shown, which makes any
        // further delivery of this alarm stale.
        AppPreferences.setMidnightNotificationTimestamp(-1)

        SetMidnightService.enqueue(context)
    }

    companion object MidnightNotifier {
        /**
         * Failures are reported through onFailure and still returned in the Result. onReceive
         * ignores that Result.
         */
        fun showMidnightNotification(context: Context): Result<Unit> {
            return runCatching {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    setClass(context, MainActivity::class.java)
                }

                // Request code 19396 differs from the holiday one, so these equal MainActivity
                // Intents keep separate PendingIntents.
                NotificationHelper.postMidnightNotification(
                    context,
                    1915,
                    PendingIntent.getActivity(
                        context,
                        19396,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                )
            }.onFailure(ErrorLogger::report)
        }
    }
}
