package com.brarobex.notifications.duha

import app.prefs.AppPreferences
import app.ext.toEpochMillis
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.NotificationHelper
import logging.AppLogger
import errors.ErrorLogger
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime
import javax.inject.Inject

/**
 * Broadcast receiver responsible for handling Duha notification snooze actions.
 *
 * When a snooze broadcast is received, the receiver:
 *
 * 1. Determines the snooze interval based on the intent action.
 * 2. Calculates the new Duha alarm timestamp.
 * 3. Stores the updated alarm timestamp in application settings.
 * 4. Schedules the next Duha alarm through [AlarmHelper].
 * 5. Cancels the currently displayed Duha notification.
 *
 * Supported snooze intents:
 *
 * - `com.brarobex.duha.snooze15` – postpones Duha reminder by 15 minutes.
 * - `com.brarobex.duha.snooze30` – postpones Duha reminder by 30 minutes.
 *
 * @see AlarmHelper
 * @see NotificationHelper
 */
class DuhaSnoozeReceiver : BaseDuhaSnoozeReceiver() {

    /**
     * Helper responsible for scheduling Duha alarms.
     */
    @Inject
    lateinit var alarmHelper: AlarmScheduler

    /**
     * Handles incoming broadcast intents for Duha snooze actions.
     *
     * The receiver first invokes the base receiver logic and then processes
     * the snooze request based on the received intent action.
     *
     * Any unexpected exception during processing is reported via the error reporter.
     *
     * @param context application context
     * @param intent broadcast intent triggered by notification action button
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The base handler runs for every action, including the ones ignored below.
        super.onReceive(context, intent)
        AppLogger.debug("onReceive")

        try {
            // Unknown actions return without touching the stored timestamp or the notification.
            when (intent.action) {
                "com.brarobex.duha.snooze15" -> snoozeDuha(context, 15)
                "com.brarobex.duha.snooze30" -> snoozeDuha(context, 30)
                else -> return
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Postpones the Duha notification by the specified number of minutes.
     *
     * The method performs the following steps:
     *
     * 1. Calculate a new execution time from the current moment.
     * 2. Reset the seconds of that time to zero.
     * 3. Convert the time to a timestamp.
     * 4. Update the Duha timestamp in application settings.
     * 5. Schedule the new alarm via [AlarmHelper].
     * 6. Cancel the currently displayed notification.
     *
     * @param context application context
     * @param delayMinutes number of minutes to postpone the notification
     */
    private fun snoozeDuha(context: Context, delayMinutes: Long) {
        // The delay is counted from the press, not from the original alarm. A press at 10:07:42
        // with 15 minutes targets the 10:22 minute.
        val snoozeTime = LocalDateTime.now()
            .plusMinutes(delayMinutes)
            .withSecond(0)

        val timestamp = snoozeTime.toEpochMillis()

        // Storing before scheduling means DuhaReceiver accepts only this snoozed alarm. Any
        // earlier pending Duha alarm now mismatches and is skipped.
        AppPreferences.duhaTimestamp = timestamp
        // The same timestamp is stored and scheduled, so DuhaReceiver's equality check passes when
        // this alarm fires.
        alarmHelper.setNextDuha(timestamp)
        // 9837 matches the id DuhaReceiver posts with.
        NotificationHelper.cancelNotification(
            context,
            9837
        )
    }

    companion object
}
