package com.brarobex.notifications.salawat

import android.content.Context
import android.content.Intent
import errors.logError
import jobs.BaseJobService
import app.prefs.AppPreferences
import schedule.nextIntervalAlarm

class SetSalawatService : SalawatServiceBase() {

    override fun onHandleWork(intent: Intent) {
        AppPreferences.notificationJobCounter--
        val localCounter = AppPreferences.notificationJobCounter

        try {
            // When true, this Friday-only setting is passed on to nextIntervalAlarm.
            val onlyFriday = AppPreferences.salawatSettings.postAdhanType

            val ts = nextIntervalAlarm(
                AppPreferences.salawatSettings.isHijriEnabled(),
                AppPreferences.salawatSettings.hadithNotificationLast,
                AppPreferences.salawatSettings.hijriApiOffset,
                onlyFriday
            )

            // The timestamp is stored before the alarm is set, so the receiver's equality check
            // matches this broadcast.
            AppPreferences.salawatSettings.setSalawatTimestamp(ts)
            alarmScheduler.setNextSalawatAlarm(ts)

        } catch (e: Throwable) {
            logError(e)
        }
        completeWork(localCounter)
    }

    companion object {
        fun enqueueWork(context: Context) {
            // The counter is raised before scheduling, and onHandleWork lowers it first.
            AppPreferences.notificationJobCounter++
            BaseJobService.scheduleJob(context, 1800, SetSalawatService::class.java)
        }
    }
}
