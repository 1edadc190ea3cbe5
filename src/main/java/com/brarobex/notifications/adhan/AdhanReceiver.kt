/*
 * Handles the broadcast fired at a scheduled adhan time. It drops any alarm whose "timestamp"
 * extra does not match the first stored adhan timestamp. Otherwise it does one of three things:
 * stays silent when a Fajr alarm takes the adhan's place, posts the adhan notification and starts
 * PlayAdhanForeground when the alarm arrives within 15 minutes, or posts a delayed-adhan warning.
 * Every alarm that gets past the timestamp check then clears the stored timestamps and asks
 * SetAdhanService to compute and schedule the next adhan.
 */
package com.brarobex.notifications.adhan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.util.Log
import app.ext.getTag
import app.model.Prayer
import app.model.ReminderOffset
import app.prefs.AppPreferences
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import logging.AppLogger
import javax.inject.Inject

class AdhanReceiver : BaseAdhanReceiver() {
    companion object {
        fun showBatteryWarning(context: Context) {
            // The battery-optimization exemption is read at call time and passed along, so the
            // delayed-adhan notification reflects the app's current exemption state.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringBatteryOptimizations =
                powerManager.isIgnoringBatteryOptimizations(context.packageName)

            NotificationHelper.notifyAdhanDelayed(
                context,
                21028,
                isIgnoringBatteryOptimizations
            )
        }

        /**
         * The tap action opens MainActivity. The stop action broadcasts
         * ACTION_STOP_FOREGROUND_SERVICE, which only has an effect while PlayAdhanForeground is
         * running and its stopReceiver is registered.
         */
        fun showAdhanNotification(context: Context, isFromUser: Boolean) {
            // Main page intent
            val mainActivityIntent =
                Intent(Intent.ACTION_MAIN).apply {
                    setClass(context, MainActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front
                    // instead of stacking a new one. NEW_TASK is needed because a receiver's
                    // context is not an activity.
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                }

            // The request code and intent are the same ones PlayAdhanForeground uses for its
            // notification, so both resolve to the same PendingIntent, which FLAG_UPDATE_CURRENT
            // refreshes in place.
            val pendingMainIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    12365,
                    mainActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // Stop player intent
            val stopFullscreenIntent =
                Intent(PlayAdhanForeground.ACTION_STOP_FOREGROUND_SERVICE).apply {
                    action = PlayAdhanForeground.ACTION_STOP_FOREGROUND_SERVICE
                }

            val stopPendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PendingIntent.getBroadcast(
                        context,
                        54321,
                        stopFullscreenIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        54321,
                        stopFullscreenIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

            NotificationHelper.postAdhanNotification(
                context,
                21027,
                pendingMainIntent,
                stopPendingIntent,
                isFromUser)

            // The notification is posted before the player starts. start() can return without
            // starting the service when the prayer's alarm mode is not SOUND, VIBRATION or SYSTEM.
            PlayAdhanForeground.start(context)
        }
    }

    @Inject lateinit var alarmHelper: AlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i(getTag(), "onReceive")
        // This is the time the alarm was scheduled for. The `!!` throws if the intent carries no
        // extras at all.
        val currentTimestamp = intent.extras!!.getLong("timestamp")
        val prefs = AppPreferences
        val adhanTimestamps = prefs.readAdhanTimestamps()
        // The head of the stored list is the adhan that is currently scheduled. An empty list,
        // which an earlier delivery leaves behind, yields -1, and that never equals a scheduled
        // time.
        val adhanTimestamp = adhanTimestamps.getOrElse(0, { -1 })

        // A repeated delivery of an alarm that was already handled finds the list cleared and
        // exits here without rescheduling.
        if (currentTimestamp != adhanTimestamp) {
            AppLogger.debug(
                "skip, because alarm has already been processed")
            return
        }

        val isFromUser = intent.extras!!.getBoolean("push", false)

        val now = System.currentTimeMillis()
        // This is true when the first entry of prefs.prayers is FAJR. It throws if that list is
        // empty.
        val isLastPrayerFajr = prefs.prayers.first() == Prayer.FAJR
        val fajrAlarmEnabled = prefs.isFajrAlarmEnabled
        val fajrAlarmOffset = prefs.getFajrAlarmOffset()
        // The adhan is suppressed only when all three conditions hold: the first prayer is Fajr,
        // the Fajr alarm is on, and its offset is INSTEAD_FAJR.
        val showInsteadFajr = isLastPrayerFajr && fajrAlarmEnabled && fajrAlarmOffset == ReminderOffset.INSTEAD_FAJR
        // The delay is measured from the scheduled time. For example, an alarm delivered 10
        // minutes late gives 600000 ms, which is under 900000, so the adhan still plays; one
        // delivered 20 minutes late falls through to the warning check.
        val timeDiff = now - adhanTimestamp
        val turnScreenTimestamp = prefs.turnClockTimestamp
        val turnScreentTimeDiff = now - turnScreenTimestamp

        if (showInsteadFajr) {
            // The Fajr alarm replaces the adhan
            Log.i(getTag(), "skip because fajr alarm")
        } else if (timeDiff < 15 * 60 * 1000) {
            showAdhanNotification(context, isFromUser)
        } else if (turnScreentTimeDiff > 120 * 1000) {
            showBatteryWarning(context)
        }

        // The list is cleared synchronously, before the scheduling job is enqueued, so the fresh
        // list that job writes is not wiped, and a repeated delivery of this alarm fails the
        // timestamp check.
        prefs.saveAdhanTimestamps(emptyList())
        SetAdhanService.startScheduling(context)
    }
}
