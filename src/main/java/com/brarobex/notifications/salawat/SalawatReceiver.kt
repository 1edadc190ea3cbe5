/*
 * Handles a fired salawat alarm. It accepts only the alarm whose timestamp matches the stored
 * salawat alarm time, and when the Friday-only setting is on, it also requires the day to be
 * Friday. It then posts the notification, resets the stored time to -1, and asks SetSalawatService
 * to schedule the next alarm.
 */
package com.brarobex.notifications.salawat

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.TaskStackBuilder
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import logging.AppLogger
import app.prefs.AppPreferences
import java.util.Calendar

class SalawatReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.v("LOG_TAG", "Salawat Alarm received")

        if (!AppPreferences.legacy.isSalawatEnabled) {
            return
        }

        // Throws if the intent has no extras. After a handled alarm the stored value is -1, so a
        // repeated delivery of the same alarm is skipped.
        val alarmTimestamp = intent.extras!!.getLong("timestamp")
        val lastAlarmTimestamp = AppPreferences.legacy.salawatAlarmTime
        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLogger.d("skip, because alarm has already been processed")
            return
        }

        if (AppPreferences.legacy.isSalaeatOnFridaysEnabled) {
            // если только пятница, проверяем день недели
            val today: Calendar = Calendar.getInstance()
            // Calendar.getInstance uses the device's default time zone, so the day is judged
            // locally.
            val dayOfWeek = today[Calendar.DAY_OF_WEEK]
            if (dayOfWeek != Calendar.FRIDAY) {
                return
            }
        }

        showNotification(context)

        // The reset runs before the service is enqueued, so it cannot erase the time that the
        // service writes next.
        AppPreferences.legacy.setSalawatAlarmTime(-1L)

        SetSalawatService.enqueueWork(context)
    }

    companion object {
        /**
         * The back stack is built from MainActivity's declared parent activities, so navigating
         * back from the opened screen follows that hierarchy. The PendingIntent uses request code
         * 1, and the notification uses id 59027.
         */
        fun showNotification(context: Context) {
            val intent = Intent(context, MainActivity::class.java)

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(MainActivity::class.java)
            stackBuilder.addNextIntent(intent)

            NotificationHelper.postSalawatNotification(
                context,
                59027,
                stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
    }
}
