/*
 * Turns Do Not Disturb on and off around the Friday silence window. Each broadcast checks whether
 * now lies within 90 minutes of the stored start. If it does, the receiver blocks all
 * interruptions, posts a notification with a disable action and sets an alarm just past the
 * window's end. Otherwise it lets all interruptions through again, removes the notification and
 * asks SetFridaySilenceService to plan the next start. The notification's disable action sends
 * this same receiver with forceDisableKey set, which takes the restore path at once.
 */
package com.brarobex.notifications.fridaysilance

import android.app.NotificationManager
import android.app.NotificationManager.INTERRUPTION_FILTER_ALL
import android.app.NotificationManager.INTERRUPTION_FILTER_NONE
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_MAIN
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import errors.ErrorLogger
import logging.AppLogger
import app.prefs.AppPreferences
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FridaySilenceReceiver : BaseFridaySilenceReceiver() {

    @Inject lateinit var alarmHelper: AlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.LoggerInstance.d("onReceive")

        if (!AppPreferences.isFridaySilenceEnabled) return

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (notificationManager.isNotificationPolicyAccessGranted) {
            val currentMillis = System.currentTimeMillis()
            val intentData = intent.extras
            // Only the notification's disable action sets this extra, so plain alarms lack it and
            // read as false.
            val canceld = intentData?.getBoolean("forceDisableKey") ?: false
            val start = AppPreferences.fridaySilenceStartTimestamp
            // For example, a start at 12:30 gives an end at 14:00, and the range check includes
            // both bounds.
            val end = AppPreferences.fridaySilenceStartTimestamp + TimeUnit.MINUTES.toMillis(90)

            if (currentMillis in start..end && !canceld) {
                notificationManager.setInterruptionFilter(INTERRUPTION_FILTER_NONE)
                showSilenceNotification(context)
                // The follow-up alarm lands 100 ms after the end, so now falls outside the range
                // and the else branch restores interruptions.
                alarmHelper.setNextFridaySilence(end + 100)
            } else {
                notificationManager.setInterruptionFilter(INTERRUPTION_FILTER_ALL)
                // 1916 - friday silence notification id
                NotificationHelper.cancelNotification(context, 1916)
                SetFridaySilenceService.schedule(context)
            }
        } else {
            // Without notification policy access the interruption filter can't be changed, so the
            // feature is switched off instead of retried.
            AppPreferences.isFridaySilenceEnabled = false
        }
    }

    companion object {

        fun showSilenceNotification(context: Context) {
            try {
                val mainActivityIntent = Intent(ACTION_MAIN, null)
                mainActivityIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NO_USER_ACTION
                mainActivityIntent.setClass(context, MainActivity::class.java)
                val contentPendingIntent = PendingIntent.getActivity(context, 19397, mainActivityIntent,
                    FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
                val disableReceiver = Intent(context, FridaySilenceReceiver::class.java).putExtra("forceDisableKey", true)
                val disableNoticePendingIntent = PendingIntent.getBroadcast(context, 10293,
                    disableReceiver, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
                NotificationHelper.postFridaySilenceNotification(context, 1916, contentPendingIntent, disableNoticePendingIntent)
            } catch (e: Exception) {
                // Failures while building or posting the notification are only logged, and
                // onReceive carries on after this call.
                ErrorLogger.logException(e)
            }
        }
    }
}
