/*
 * Decides whether a delivered Fajr alarm rings, starting the foreground alarm and a retry when it
 * is on time. For every delivery that passes the checks, it then clears the stored time and
 * enqueues SetFajrAlarmService to compute the next one.
 */
package com.brarobex.notification.fajrAlarm

import alarm.AlarmHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import logging.AppLogger as AppLog
import app.ext.getTag as tag
import settings.AppSettings

class FajrAlarmReceiver : BroadcastReceiver() {

	private val lateThresholdMillis = 14 * 60 * 1000L // 14 min
	private val retryDelayMillis = 30 * 1000L

	override fun onReceive(context: Context, intent: Intent) {
		val settings = AppSettings
		if (!settings.isFajrAlarmEnabled()) {
			return
		}

		val timestamp: Long = intent.extras!!.getLong("timestamp")
		// Setting the stored time to −1 below makes a repeat delivery of the same timestamp stop
		// here.
		if (timestamp != settings.getAlarmTime()) {
			AppLog.d("skip, because alarm has already been processed")
			return
		}

		val alarmTime = timestamp
		val now = System.currentTimeMillis()
		// An alarm at T received at T + 839,000 ms still rings, but one received at T + 840,000 ms
		// or later does not.
		if (now - alarmTime < lateThresholdMillis) {
			Log.i(tag(), "onReceive: start alarm")

			FajrAlarmForeground.start(context)

			AlarmHelper(context).scheduleRetry(alarmTime + retryDelayMillis)
		} else {
			Log.i(tag(), "onReceive: too late:(  alarm - $alarmTime, now - $now")
		}

		settings.setNextAlarmTime(-1)
		SetFajrAlarmService.enqueue(context)
	}
}
