package com.brarobex.notifications.dua

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brarobex.ui.activity.MainActivity
import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import logging.AppLogger

/**
 * Broadcast receiver for general "Dua" reminders.
 *
 * When the alarm fires, the receiver determines whether the event should be
 * processed based on the current alarm timestamp stored in application settings.
 *
 * If the alarm is valid and not yet processed:
 * 1. A notification is displayed to the user.
 * 2. The dua timestamp is reset.
 * 3. The next dua alarm is scheduled.
 *
 * The broadcast event must contain an extra field:
 *
 * - `timestamp` – timestamp of the alarm event.
 *
 * Alarms are discarded if the stored timestamp does not match the one
 * carried by the intent.
 *
 * @see NotificationHelper
 * @see SetDuaService
 */
class DuaReceiver : BroadcastReceiver() {

    /**
     * Handles incoming alarm broadcasts for general dua reminders.
     *
     * The method extracts the timestamp from the intent extras and compares
     * it with the timestamp stored in application settings. If they match,
     * the alarm is considered valid and processed:
     *
     * 1. Show a dua notification.
     * 2. Reset the stored dua timestamp.
     * 3. Schedule the next alarm.
     *
     * If the timestamps do not match, the alarm is ignored.
     *
     * @param context application context
     * @param intent broadcast intent containing alarm metadata
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without extras throws here. A Bundle without "timestamp" yields 0, which
        // matches only if 0 is the stored value.
        val extras = intent.extras
        val alarmTime = extras!!.getLong("timestamp")

        val settings = AppPreferences
        val currentAlarmTime = settings.duaTimestamp
        // Only the alarm whose timestamp was stored last is handled. A stale, superseded or
        // repeated delivery is dropped without scheduling another.
        if (alarmTime != currentAlarmTime) {
            AppLogger.debug("skip, because alarm has already been processed")
            return
        }

        showNotification(context)
        // Clearing to -1 makes a second delivery of this same alarm fail the check above until the
        // next schedule stores a new timestamp.
        settings.duaTimestamp = -1L
        SetDuaService.scheduleNext(context)
    }

    companion object {

        /**
         * Displays a notification that prompts the user to read a dua.
         *
         * The notification launches the main application activity when tapped.
         *
         * @param context application context
         */
        fun showNotification(context: Context) {
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                setClass(context, MainActivity::class.java)
            }

            // Request code 12366 differs from the Duha one (12365). Both intents match on action
            // and class, so with a shared code they would resolve to one PendingIntent.
            val pi = PendingIntent.getActivity(
                context,
                12366,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )

            NotificationHelper.postDuaNotification(
                context,
                9836,
                pi
            )
        }
    }
}
