/*
 * Turns a matching Tahajjud alarm into a start request for TahajjudForegroundService, made through
 * ServiceStarter on the main thread. It then clears the stored alarm time so that a repeated
 * delivery is skipped.
 */
package com.brarobex.notifications.tahajjud

import app.ext.getTag

import com.brarobex.notifications.NotificationHelper
import com.brarobex.notifications.ServiceStarter
import app.prefs.AppPreferences
import logging.AppLogger

import android.content.Context
import android.content.Intent
import android.util.Log

import app.receiver.BaseReceiver

class TahajjudAlarmReceiver : BaseReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.v(getTag(), "Tahajjud alarm received")

        val prefs = AppPreferences
        if (!prefs.legacy.isTahajjudEnabled) return

        val bundle = intent.extras!!
        val alarmTimestamp = bundle.getLong("timestamp")
        val lastAlarmTimestamp = prefs.legacy.tahajjudAlarmTime

        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLogger.debug("skip, because alarm has already been processed")
            return
        }

        val startIntent = Intent(context, TahajjudForegroundService::class.java)
            .setAction("actionStartTahajjud")
        // The callback passes the started flag on to notifyTahajjudBlocked, which receives every
        // result from the callback.
        ServiceStarter.startServiceOnMainThread(context, startIntent) { started ->
            NotificationHelper.notifyTahajjudBlocked(context, 51234, started)
        }
        // No next alarm is scheduled in this receiver.
        prefs.legacy.setTahajjudAlarmTime(-1)
    }
}
