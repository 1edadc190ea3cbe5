package com.brarobex.notifications.duha

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brarobex.ui.activity.MainActivity
import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import logging.AppLogger

/**
 * Broadcast receiver responsible for displaying Duha reminders.
 *
 * Upon receiving the broadcast:
 *
 * 1. The receiver verifies whether Duha notifications are enabled.
 * 2. The alarm timestamp is validated against the stored alarm timestamp
 *    in application settings to ensure the alarm is not outdated.
 * 3. If the alarm is valid, a notification is displayed to the user.
 * 4. Finally, a service is started to schedule the next Duha alarm.
 *
 * The intent must contain the following extras:
 *
 * - `timestamp` – the alarm timestamp associated with the triggered event.
 *
 * This mechanism prevents processing old or duplicated alarms.
 */
class DuhaReceiver : BroadcastReceiver() {

    /**
     * Called when a Duha alarm is triggered.
     *
     * If the Duha feature is disabled or the alarm timestamp is outdated,
     * the event is ignored. Otherwise, a notification is posted and the
     * next alarm is scheduled.
     *
     * @param context application context
     * @param intent broadcast intent containing alarm metadata
     */
    override fun onReceive(context: Context, intent: Intent) {
        val settings = AppPreferences

        // While disabled, the alarm is dropped and no next alarm is scheduled, so the chain stops
        // until scheduleNext is called elsewhere.
        if (!settings.duhaEnabled) {
            return
        }

        val extras = intent.extras
        // Extras are required. A missing "timestamp" reads as 0.
        val alarmTime = extras!!.getLong("timestamp")

        // A snooze stores a new timestamp, so the alarm it replaced fails this check and only the
        // snoozed one is shown.
        if (alarmTime != settings.duhaTimestamp) {
            AppLogger.debug(
                "skip, because alarm has already been processed"
            )
            return
        }

        val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            setClass(
                context,
                MainActivity::class.java
            )
        }

        val pi = PendingIntent.getActivity(
            context,
            12365,
            mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        // Notification id 9837 is the one DuhaSnoozeReceiver cancels after snoozing.
        NotificationHelper.postDuhaNotification(
            context,
            9837,
            pi
        )

        // The timestamp is reset after posting, so a repeated delivery of this alarm is skipped.
        // scheduleNext then stores the following one.
        settings.duhaTimestamp = -1L
        SetDuhaService.scheduleNext(context)
    }

    companion object
}
