/*
 * Handles the salawat alarm broadcast: it acts only when salawat is enabled and the alarm's
 * timestamp extra matches the stored one, and, where friday-only is set, only on a Friday. It then
 * posts the notification, clears the stored timestamp and asks SetSalawatService for the next
 * alarm.
 */
package com.brarobex.notification.salawat

import notifications.AlarmManagerUtil
import config.AppSettings
import logging.AppLogger as AppLog

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.TaskStackBuilder

import com.brarobex.ui.activity.MainActivity

import java.util.Calendar

class SalawatReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.v("LOG_TAG", "Salawat Alarm received")

        val prefs = AppSettings
        if (!prefs.prefs().isSalawatEnabled()) return

        val bundle = intent.extras
        // The !! throws if the intent carries no extras.
        val alarmTimestamp = bundle!!.getLong("timestamp")
        val lastAlarmTimestamp = prefs.prefs().salawatAlarmTimestamp()

        // The stored value is -1 once an alarm is handled, so a second delivery of the same alarm,
        // or an older one, no longer matches and is dropped here.
        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLog.debug("skip, because alarm has already been processed")
            return
        }

        // The day is read from a Calendar in the device's default time zone.
        val notFridayCondition = (prefs.prefs().isFridayOnly()) && (
                Calendar.getInstance()
                    .get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY)
        if (notFridayCondition) return

        showSalawatNotification(context)

        // mark the alarm as processed and schedule the next one
        prefs.prefs().setSalawatAlarmTimestamp(-1)
        // scheduleRetry raises the retry count before the service lowers it again in handleWork.
        SetSalawatService.scheduleRetry(context)
    }

    companion object {

        /**
         * Builds a back stack that ends in MainActivity and hands its PendingIntent, with request
         * code 1, to notifySalawat together with requestCode.
         */
        fun showSalawatNotification(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(MainActivity::class.java)
            stackBuilder.addNextIntent(intent)

            val requestCode = 59027

            AlarmManagerUtil.notifySalawat(
                context, requestCode, stackBuilder.getPendingIntent(
                    1, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }

}
