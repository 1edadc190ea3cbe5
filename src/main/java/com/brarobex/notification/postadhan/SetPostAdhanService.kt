/*
 * Background job that computes the next post-adhan trigger time and its prayer from the selected
 * city's prayer times, stores both in AppSettings and sets the alarm. It uses the same
 * pendingJobCount bookkeeping as the other alarm jobs: scheduleNext increments before enqueuing,
 * and onHandleWork decrements first and passes that value to finishWork.
 */
package com.brarobex.notification.postadhan

import preferences.AppSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import scheduling.nextPostAdhanAlarm
import errors.logError as report
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime

class SetPostAdhanService : AlarmJobService() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            val appSettings = AppSettings
            appSettings.pendingJobCount = appSettings.pendingJobCount - 1
            val currentStartId = appSettings.pendingJobCount
            val settings = AppSettings
            // There is no isPostAdhanEnabled check here; PostAdhanReceiver checks that setting
            // when the alarm fires.
            val city = cityRepository.selectedCity().filterNotNull().first()
            try {
                val schedule = city.prayerTimes()
                val (triggerTime, prayer) = nextPostAdhanAlarm(schedule, LocalDateTime.now())
                settings.postAdhanAlarmTime = triggerTime
                settings.postAdhanPrayer = prayer
                alarmScheduler.setPostAdhanAlarm(triggerTime)
            } catch (ex: Exception) {
                ex.report()
            }
            finishWork(currentStartId)
        }
    }

    companion object {
        fun scheduleNext(context: Context) {
            val settings = AppSettings
            settings.pendingJobCount = settings.pendingJobCount + 1
            scheduleAlarm(context, 1930, SetPostAdhanService::class.java)
        }
    }
}
