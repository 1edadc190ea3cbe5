/*
 * Turns notification silence on during a fixed window that starts at the configured Friday silence
 * time, and turns it off outside that window. onReceive checks the feature flag and Do Not Disturb
 * access, then compares the current time with the window. Inside the window it blocks all
 * interruptions, posts a cancellable alarm through scheduleAlarm and sets the next Friday-silence
 * time just past the window's end. Outside the window, or when the forceDisableKey extra is set,
 * it restores all interruptions, cancels that alarm and enqueues SetFridaySilenceService to work
 * out the following occurrence.
 */
package com.brarobex.notification.fridaysilance

import alarm.AlarmHelper
import alarm.AlarmManagerUtil
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils.HOUR_IN_MILLIS
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger as ErrorReporter
import logging.AppLogger as AppLog
import receiver.BroadcastReceiverBase
import settings.AppSettings

class FridaySilenceReceiver : BroadcastReceiverBase() {

    /**
     * Must be assigned before onReceive reaches the in-window branch, or reading this lateinit
     * property throws.
     */
    lateinit var alarmHelper: AlarmHelper

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        AppLog.debug("onReceive")

        val settings = AppSettings

        if (!settings.isFridaySilenceEnabled) {
            return
        }

        val nManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Changing the interruption filter needs policy access, so losing that access switches the
        // feature off instead of touching the filter.
        if (nManager.isNotificationPolicyAccessGranted) {
            val now = System.currentTimeMillis()
            // The flag is missing on ordinary broadcasts and then counts as false; only the
            // broadcast built in scheduleAlarm sets it to true.
            val forceDisable = intent.extras?.getBoolean("forceDisableKey") ?: false
            val starts = settings.fridaySilenceStart()
            // the silence period lasts an hour and a half
            val ends = settings.fridaySilenceStart() + HOUR_IN_MILLIS * 3 / 2
            if (starts <= now && now <= ends && !forceDisable) {
                nManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
                scheduleAlarm(context)
                // The extra 100 ms puts this time past ends, so a check made then fails the window
                // test and takes the restore branch.
                alarmHelper.setFridaySilenceAt(ends + 100)
            } else {
                nManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                AlarmManagerUtil.cancelAlarm(context, 1916)
                SetFridaySilenceService.enqueue(context)
            }
        } else {
            settings.isFridaySilenceEnabled = false
        }
    }

    companion object {
        fun scheduleAlarm(context: Context) {
            try {
                val i = Intent(Intent.ACTION_MAIN, null)
                i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                i.setClass(context, MainActivity::class.java)
                val pi = PendingIntent.getActivity(
                    context, 19397, i,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Firing this broadcast brings the receiver back with forceDisableKey set, which
                // ends the silence early even inside the window.
                val intent = Intent(context, FridaySilenceReceiver::class.java)
                    .putExtra("forceDisableKey", true)
                val disablePi =  PendingIntent.getBroadcast(
                    context, 10293, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                AlarmManagerUtil.setAlarm(
                    context, 1916,
                    pi, disablePi
                )
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
