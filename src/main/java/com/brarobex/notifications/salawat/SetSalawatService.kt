/*
 * Computes the next salawat alarm time from the stored start period, end period, interval and
 * Friday-only flag. It saves that time and then schedules the alarm. The job counter lowered at
 * the start is the one raised in enqueueWork.
 */
package com.brarobex.notifications.salawat

import android.content.Context
import android.content.Intent
import errors.logError
import app.prefs.AppPreferences
import app.prayer.schedule.nextIntervalAlarm

class SetSalawatService : SalawatServiceBase() {

    override fun onHandleWork(intent: Intent) {
        AppPreferences.notificationJobCounter--
        val localCounter = AppPreferences.notificationJobCounter

        // Any Throwable is logged, so finishWork still runs with the counter value even when
        // computing or scheduling fails.
        try {
            val onlyFriday = AppPreferences.legacy.isSalaeatOnFridaysEnabled

            val ts = nextIntervalAlarm(
                AppPreferences.legacy.salawatStartPeriod,
                AppPreferences.legacy.salawatEndPeriod,
                AppPreferences.legacy.salawatAlarmInterval,
                onlyFriday
            )

            // The time is stored before the alarm is set, so SalawatReceiver can recognise this
            // alarm as the current one.
            AppPreferences.legacy.setSalawatAlarmTime(ts)
            alarmScheduler.setNextSalawatAlarm(ts)

        } catch (e: Throwable) {
            logError(e)
        }
        finishWork(localCounter)
    }

    companion object {
        fun enqueueWork(context: Context) {
            AppPreferences.notificationJobCounter++
            enqueueService(context, 1800, SetSalawatService::class.java)
        }
    }
}
