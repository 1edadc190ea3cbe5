/*
 * Builds the upcoming adhan schedule as queued work. startScheduling increments a persisted job
 * counter and enqueues the service. onHandleWork decrements the counter, loads the current city's
 * prayer days, computes the next five adhans from now, and stores their timestamps and prayer
 * types in AppPreferences. It then sets an alarm for the first adhan and hands the counter to
 * finishWork. The head of the stored timestamps is the value AdhanReceiver compares against the
 * alarm's "timestamp" extra.
 */
package com.brarobex.notifications.adhan

import android.content.Context
import android.content.Intent
import app.ext.toEpochMillis
import app.prayer.schedule.nextAdhans
import app.prefs.AppPreferences
import errors.ErrorLogger
import java.time.LocalDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SetAdhanService : BaseSetAdhanService() {

    companion object {
        private fun scheduleAlarm(context: Context, jobId: Int, service: Class<*>) {
            enqueueService(context, jobId, service)
        }

        /**
         * finishWork receives the counter value read right after this job's decrement.
         */
        fun rescheduleAfterWork(this_: SetAdhanService, jobCounter: Int) {
            this_.finishWork(jobCounter)
        }

        fun startScheduling(context: Context) {
            // The counter goes up once per request and down once per handled job, so after a
            // decrement it tells how many requests are still waiting.
            AppPreferences.setNotificationJobCounter(AppPreferences.getNotificationJobCounter() + 1)

            scheduleAlarm(
                context, 1929, SetAdhanService::class.java)
        }
    }

    /**
     * runBlocking holds this worker thread until the city flow emits and the schedule is written.
     */
    override fun onHandleWork(intent: Intent) = runBlocking {
        AppPreferences.setNotificationJobCounter(AppPreferences.getNotificationJobCounter() - 1)
        val jobCounter = AppPreferences.getNotificationJobCounter()
        // Suspends until the repository emits a non-null city, then uses only that first value.
        val city = prayerRepository.getCurrentCity().filterNotNull().first()

        try {
            val prayerDays = city.prayerDays
            val startTime = LocalDateTime.now()
            val daysWithAdhan = nextAdhans(prayerDays, startTime, 5)
            val adhanTimestamps = daysWithAdhan.map { it.time.toEpochMillis() }
            // The `!!` throws when a type does not map to a prayer. That happens before anything
            // is saved, so the exception is caught and the previously stored lists remain.
            val adhanTypes = daysWithAdhan.map { it.type.toPrayer()!! }

            AppPreferences.saveAdhanTimestamps(
                adhanTimestamps
            )
            AppPreferences.setAdhanTypes(
                adhanTypes
            )

            // If nextAdhans returned nothing, first() throws. It is caught below, so no alarm is
            // set, but rescheduleAfterWork still runs.
            alarmScheduler.setNextAdhan(adhanTimestamps.first())
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        // This runs after both a successful schedule and a caught failure, so finishWork always
        // receives the counter.
        rescheduleAfterWork(this@SetAdhanService, jobCounter)
    }

}
