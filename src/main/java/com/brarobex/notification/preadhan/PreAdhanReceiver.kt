/*
 * Handles the pre-adhan reminder broadcast. When the feature is enabled and the delivered
 * timestamp equals the stored preAdhanAlarmTime, it shows a notification naming the stored prayer
 * that opens MainActivity, unless delivery is 15 minutes or more late. It then clears the stored
 * time and has SetPreAdhanService schedule the following reminder. showAlarmNotification reads
 * preAdhanPrayer from AppSettings, so it relies on SetPreAdhanService having stored the prayer
 * together with the trigger time.
 */
package com.brarobex.notification.preadhan

import notifications.AlarmHelper
import notifications.showPreAdhanNotification
import alarm.AlarmReceiverBase
import preferences.AppSettings
import logging.AppLogger as AppLog
import errors.logError as report
import com.brarobex.ui.activity.MainActivity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import javax.inject.Inject

class PreAdhanReceiver : AlarmReceiverBase() {

    @Inject lateinit var notifier: AlarmHelper
    // Alarms delivered later than this are not shown
    private val intervalMillis = 15 * 60 * 1000L

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLog.d("onReceive")
        val settings = AppSettings
        if (!settings.isPreAdhanEnabled) return

        val timestamp = intent.extras!!.getLong("timestamp")
        val alarmTime = settings.preAdhanAlarmTime
        if (timestamp != alarmTime) {
            AppLog.d("skip, because alarm has already been processed")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // For instance, a delivery 14 minutes late (840000 ms) is shown, while one 20 minutes late
        // (1200000 ms) is only logged. The next reminder is scheduled in both cases.
        if (currentTimeMillis - alarmTime < intervalMillis) {
            showAlarmNotification(context)
        } else {
            AppLog.d("too late:(  alarm - $alarmTime, now - $currentTimeMillis")
        }

        // schedule next alarm
        settings.preAdhanAlarmTime = -1
        SetPreAdhanService.scheduleNext(context)
    }

    companion object {
        fun showAlarmNotification(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    setClass(context, MainActivity::class.java)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                }
                context.showPreAdhanNotification(
                    59047,
                    PendingIntent.getActivity(
                        context,
                        12365,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    ),
                    AppSettings.preAdhanPrayer
                )
            } catch (e: Exception) {
                e.report()
            }
        }
    }
}
