/*
 * Handles the broadcast fired when a scheduled prayer alarm goes off. It decides whether to show
 * the adhan notification and start playback, ask about battery optimisation, or do nothing. The
 * incoming "timestamp" extra is compared with the first entry of AppSettings.nextAlarmTimes(), and
 * a mismatch returns early without rescheduling. On a match it clears the stored times and asks
 * SetAdhanService.Scheduler to plan the next alarms. The private Notifier, held once in the
 * companion object, builds the pending intents, hands them to AlarmManagerUtil and starts
 * PlayAdhanForeground through its launcher.
 */
package com.brarobex.notification.adhan

import alarm.AlarmHelper
import alarm.AlarmManagerUtil
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import com.brarobex.ui.activity.MainActivity
import logging.AppLogger as AppLog
import model.FajrAlarmMode
import model.Prayer
import prefs.AppSettings
import receiver.BaseReceiver
import util.LogTags

class AdhanReceiver : BaseReceiver() {

    lateinit var repository: AlarmHelper

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i(LogTags.of(this), "onReceive")

        // The double-bang throws if the broadcast carries no extras at all.
        val timestamp = intent.extras!!.getLong("timestamp")
        val settings = AppSettings.instance

        val alarmTimes = settings.nextAlarmTimes()
        // An empty list yields -1L, so any real timestamp mismatches and the broadcast is ignored.
        val alarmTimestamp = alarmTimes.getOrNull(0) ?: -1L

        // Only the alarm for the nearest scheduled time is handled
        if (timestamp != alarmTimestamp) {
            AppLog.instance.debug("skip, because alarm has already been processed")
            return
        }

        val push = intent.extras!!.getBoolean("push", false)
        val now = System.currentTimeMillis()

        // 15 minutes, that is 900000 ms.
        val timeout = 15 * 60 * 1000L
        val fajrAlarm = settings.prayers().first() == Prayer.FAJR &&
                settings.isFajrEnabled() &&
                settings.fajrMode() == FajrAlarmMode.INSTEAD_FAJR

        // Example: alarm due at 05:00 and handled at 05:20 gives 20 minutes, which is not under
        // 15, so no adhan plays.
        val isCurrentPrayerAlarm = now - alarmTimestamp < timeout
        // True when the last processed time lies more than two minutes (120000 ms) in the past.
        val didLongPause = now - settings.lastProcessedMillis() > 2 * 60 * 1000L

        // The Fajr check runs first, so it suppresses both the adhan and the battery prompt.
        if (fajrAlarm) {
            Log.i(LogTags.of(this), "skip because fajr alarm")
        } else if (isCurrentPrayerAlarm) {
            notifier.showAdhanNotification(context, push)
        } else if (didLongPause) {
            notifier.requestBatteryExemption(context)
        }

        // Clearing the list makes a repeated broadcast for the same timestamp hit the -1L path and
        // return.
        settings.setNextAlarmTimes(emptyList())
        SetAdhanService.scheduler.rescheduleAlarm(context)
    }

    private class Notifier {

        fun showAdhanNotification(context: Context, push: Boolean) {
            val notificationIntent =
                Intent(Intent.ACTION_MAIN, null)
                    .setClass(
                            context,
                            MainActivity::class.java
                        )
                    .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        )

            // Uses the same request code and MainActivity intent as the notification built in
            // PlayAdhanForeground, so both resolve to one PendingIntent.
            val pendingIntent =
                PendingIntent.getActivity(
                        context,
                        12365,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    )

            val stopPendingIntent =
                PlayAdhanForeground.launcher
                    .createStopIntent(context)

            // Index 0 is the prayer whose alarm matched, since the prayers list is stored in step
            // with the alarm times.
            val prayer =
                AppSettings.instance.prayers()[0]

            val trackPendingIntent =
                TrackNamazReceiver.createIntent(context, prayer)

            AlarmManagerUtil.notifyAdhan(
                context,
                21027,
                pendingIntent,
                stopPendingIntent,
                trackPendingIntent,
                push
            )

            // Playback starts only after the notification with its stop and track actions is
            // posted.
            PlayAdhanForeground.launcher.start(context)
        }

        @SuppressLint("BatteryLife")
        fun requestBatteryExemption(context: Context) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isWhithelisted = powerManager.isIgnoringBatteryOptimizations(context.packageName)
            // Passes whether the app is already exempt from battery optimisation.
            AlarmManagerUtil.notifyBatteryExemption(context, 21028, isWhithelisted)
        }
    }

    companion object {
        private val notifier = Notifier()
    }
}
