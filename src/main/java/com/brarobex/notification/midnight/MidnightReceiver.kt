/*
 * Handles the midnight alarm broadcast. If midnight notifications are enabled and the delivered
 * alarm matches the stored pending alarm time, it shows a notification that opens MainActivity,
 * unless the broadcast arrives 15 minutes or more after the alarm time. Either way it then clears
 * the stored time and calls SetMidnightService to compute and schedule the next alarm, so each
 * delivery sets up its successor.
 */
package com.brarobex.notification.midnight

import notifications.showMidnightNotification
import preferences.AppSettings
import logging.AppLogger as AppLog
import errors.logError as report
import com.brarobex.ui.activity.MainActivity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MidnightReceiver : BroadcastReceiver() {

    // Alarms delivered later than this are not shown
    private val intervalMillis = 15 * 60 * 1000L

    override fun onReceive(context: Context, intent: Intent) {
        AppLog.d("onReceive")
        if (!AppSettings.isMidnightNotificationEnabled) return

        // Only a delivery whose timestamp equals the stored midnightAlarmTime is acted on. After
        // processing, the stored value becomes -1, so a repeated delivery of the same alarm no
        // longer matches.
        val timestamp = intent.extras!!.getLong("timestamp")
        val settings = AppSettings
        val alarmTime = settings.midnightAlarmTime
        if (timestamp != alarmTime) {
            AppLog.d("skip, because alarm has already been processed")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: an alarm at T received at T + 600000 ms gives 600000 < 900000, so the
        // notification is shown. At exactly T + 900000 it is logged as too late.
        if (currentTimeMillis - alarmTime < intervalMillis) {
            showAlarmNotification(context)
        } else {
            AppLog.d("onReceive: too late:(  alarm - $alarmTime, now - $currentTimeMillis")
        }

        settings.midnightAlarmTime = -1
        SetMidnightService.scheduleMidnight(context)
    }

    companion object {
        /**
         * Returns a Result. Any failure while building or posting the notification is reported
         * instead of thrown.
         */
        fun showAlarmNotification(context: Context) = runCatching {
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                setClass(context, MainActivity::class.java)
            }
            context.showMidnightNotification(
                1915,
                PendingIntent.getActivity(
                    context,
                    19396,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }.onFailure {
            it.report()
        }
    }
}
