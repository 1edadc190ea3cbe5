/*
 * Handles the sunrise alarm broadcast. It acts only when sunrise notifications are enabled and the
 * alarm's timestamp matches the stored one. It shows the notification only if the alarm arrives
 * less than 15 minutes after its time. In every handled case it then clears the stored timestamp
 * and asks SetSunriseService for the next sunrise.
 */
package com.brarobex.notifications.sunrise

import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import logging.AppLogger
import errors.ErrorLogger

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brarobex.ui.activity.MainActivity

class SunriseReceiver : BroadcastReceiver() {
    /**
     * 15 × 60,000 gives 900,000 ms.
     */
    private val maxLateMillis = 15 * 60_000L

    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.debug("onReceive")

        val prefs = AppPreferences
        if (!prefs.sunriseNotificationEnabled) return

        val bundle = intent.extras!!
        val alarmTimestamp = bundle.getLong("timestamp")
        val lastAlarmTimestamp = prefs.sunriseNotificationTimestamp

        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLogger.debug("skip, because alarm has already been processed")
            return
        }
        val now = System.currentTimeMillis()
        // For example, a delivery 14 minutes late (840,000 ms) shows the notification, and one 16
        // minutes late (960,000 ms) is only logged; an early delivery gives a negative difference
        // and is shown too.
        if (now - lastAlarmTimestamp < maxLateMillis) {
            showSunriseNotification(context)
        } else {
            AppLogger.debug("onReceive: too late:(  alarm - $lastAlarmTimestamp, now - $now")
        }

        // cancel current alarm and set next time
        // * set next time after showing notification
        prefs.sunriseNotificationTimestamp = -1
        SetSunriseService.scheduleRetry(context)
    }

    companion object {

        /**
         * runCatching means a failure while building or posting the notification is passed to
         * ErrorLogger, not thrown back into onReceive.
         */
        fun showSunriseNotification(context: Context) = runCatching {
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                setClass(context, MainActivity::class.java)
            }
            val requestCode = 19395

            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            NotificationHelper.postSunriseNotification(
                context,
                1914,
                pendingIntent
            )
        }.onFailure { ErrorLogger.report(it) }
    }
}
