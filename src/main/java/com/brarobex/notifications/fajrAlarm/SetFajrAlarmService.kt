/*
 * Background work that works out the next Fajr alarm from the current city's prayer days, the
 * current time and the user's offset, stores that timestamp in preferences and hands it to the
 * alarm scheduler. schedule raises the job counter before enqueueing, and onHandleWork lowers it
 * and passes the value it saw to finishWork.
 */
package com.brarobex.notifications.fajrAlarm

import android.content.Context
import android.content.Intent
import errors.ErrorLogger
import app.prayer.schedule.nextFajrAlarm
import app.prefs.AppPreferences
import java.time.LocalDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SetFajrAlarmService : BaseSetFajrAlarmService() {

    override fun onHandleWork(intent: Intent) = runBlocking {
        AppPreferences.notificationJobCounter--
        val notificationJobCounterCopy = AppPreferences.notificationJobCounter

        if (!AppPreferences.isFajrAlarmEnabled) return@runBlocking

        // Waits for the first non-null city. FajrAlarmReceiver fires only when its alarm's
        // timestamp extra equals the timestamp stored below.
        val city = prayerRepository.getCurrentCity().filterNotNull().first()
        try {
            nextFajrAlarm(city.prayerDays, LocalDateTime.now(), AppPreferences.fajrAlarmOffset).let {
                AppPreferences.fajrAlarmTimestamp = it
                alarmScheduler.setNextFajrAlarm(it)
            }

        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        finishWork(notificationJobCounterCopy)
    }

    companion object {

        fun schedule(context: Context) {
            AppPreferences.notificationJobCounter += 1
            // 1923 - job id
            enqueueService(context, 1923, SetFajrAlarmService::class.java)
        }
    }
}
