package com.brarobex.notification.tahajjud

import utils.tag

import notifications.AlarmIntentSender
import notifications.AlarmManagerUtil
import config.AppSettings
import logging.AppLogger as AppLog

import android.content.Context
import android.content.Intent
import android.util.Log

import receivers.BaseAlarmReceiver

class TahajjudAlarmReceiver : BaseAlarmReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.v(this.tag(), "Tahajjud alarm received")

        val prefs = AppSettings
        if (!prefs.prefs().isTahajjudEnabled()) return

        val bundle = intent.extras!!
        val alarmTimestamp = bundle.getLong("timestamp")
        val lastAlarmTimestamp = prefs.prefs().tahajjudAlarmTimestamp()

        // Same check as the other receivers; the stored value is cleared below so a repeat
        // delivery is skipped.
        if (alarmTimestamp != lastAlarmTimestamp) {
            AppLog.debug("skip, because alarm has already been processed")
            return
        }

        val startIntent = Intent(context, TahajjudForegroundService::class.java)
            .setAction("actionStartTahajjud")
        AlarmIntentSender.startService(context, startIntent) { started ->
            AlarmManagerUtil.notifyTahajjud(context, 51234, started)
        }
        // Cleared right after the start request. Unlike salawat and sunrise, no next alarm is
        // scheduled here.
        prefs.prefs().setTahajjudAlarmTimestamp(-1)
    }
}
