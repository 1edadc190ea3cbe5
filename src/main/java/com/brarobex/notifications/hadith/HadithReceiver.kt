/*
 * Handles the hadith alarm broadcast and shows the hadith notification. When the preference is on,
 * it saves today as the last hadith date, posts the notification through the companion, and then
 * enqueues SetHadithService to schedule the next alarm. Each delivery therefore sets up the next
 * one. The companion builds a back-stack PendingIntent into MainActivity.
 */
package com.brarobex.notifications.hadith

import app.prefs.AppPreferences
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import errors.ErrorLogger
import logging.AppLogger
import app.receiver.BaseReceiver
import java.time.LocalDate

class HadithReceiver : BaseReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        AppLogger.d("onReceive")

        if (!AppPreferences.isHadithNotificationOn) return

        // This must be saved before the enqueue below, because SetHadithService passes
        // hadithNotificationLast into nextHadithTime when it picks the next alarm.
        AppPreferences.hadithNotificationLast = LocalDate.now()
        HadithNotifier.showHadithNotification(context)
        SetHadithService.enqueue(context)
    }

    companion object HadithNotifier {
        private const val NOTIFICATION_ID = 0xE69B

        fun showHadithNotification(context: Context) {
            try {
                val intent = Intent(context, MainActivity::class.java)
                // A custom action makes this Intent different, under PendingIntent matching, from
                // plain MainActivity launch intents.
                intent.action = "hadith_intent_action"
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addParentStack(MainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier matching
                // PendingIntent. FLAG_IMMUTABLE meets the mutability-flag requirement of newer
                // Android versions.
                val contentIntent = stackBuilder.getPendingIntent(
                    1,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

                NotificationHelper.postHadithNotification(
                    context,
                    NOTIFICATION_ID,
                    contentIntent,
                )
            } catch (e: Exception) {
                // Because the failure is swallowed here, onReceive still goes on to enqueue the
                // next schedule.
                ErrorLogger.report(e)
            }
        }
    }
}
