/*
 * Schedules the next midnight alarm. The shared notificationJobCounter goes up in enqueue and down
 * when the work runs. A snapshot of it is passed to finishWork. When midnight notifications are
 * on, the work waits for the current city and computes the next midnight. It stores that
 * timestamp, which MidnightReceiver compares against, and then sets the alarm.
 */
package com.brarobex.notifications.midnight

import app.prefs.AppPreferences
import android.content.Context
import android.content.Intent
import errors.ErrorLogger
import logging.AppLogger
import com.brarobex.city.City
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.prayer.schedule.nextMidnightTime
import java.time.LocalDateTime

class SetMidnightService : MidnightServiceBase() {

    override fun onHandleWork(intent: Intent) {
        runBlocking {
            // The decrement pairs with the increment in enqueue. For example, two quick enqueues
            // raise the counter to 2. The first job then snapshots 1 and the second snapshots 0.
            AppPreferences.notificationJobCounter--
            val countOnCreate = AppPreferences.notificationJobCounter

            if (!AppPreferences.isMidnightNotificationOn) return@runBlocking

            AppLogger.d("onHandleWork")

            val city = prayerRepository.getCurrentCity().filterNotNull().first() as City
            try {
                val midnightTime = nextMidnightTime(city.prayerDays, LocalDateTime.now())
                // The timestamp is stored before the alarm is set. MidnightReceiver treats any
                // delivery whose timestamp extra differs from this value as already processed.
                AppPreferences.setMidnightNotificationTimestamp(midnightTime)
                alarmScheduler.setNextMidnight(midnightTime)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }

            finishWork(countOnCreate)
        }
    }

    companion object SetMidnightStarter {
        fun enqueue(context: Context) {
            // The counter goes up before the work is queued, so it counts jobs that have been
            // enqueued but not yet handled.
            AppPreferences.notificationJobCounter++

            enqueueService(
                context,
                1934,
                SetMidnightService::class.java,
            )
        }
    }
}
