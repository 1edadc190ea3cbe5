/*
 * Background job that finds the next post-adhan time from the current city's prayer days. It
 * stores that time and type, then asks the alarm scheduler to fire at it. enqueue raises a shared
 * job counter before queueing, and onHandleWork lowers it before use.
 */
package com.brarobex.notifications.postadhan

import android.content.Context
import android.content.Intent
import app.prayer.schedule.postAdhanTimes
import app.prefs.AppPreferences
import errors.ErrorLogger
import java.time.LocalDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SetPostAdhanService: PostAdhanServiceBase() {
    /**
     * runBlocking keeps the work thread busy until the repository emits a non-null city and
     * scheduling ends.
     */
    override fun onHandleWork(intent: Intent) = runBlocking {
        val jobRequestCount = AppPreferences.getNotificationJobCounter()
        AppPreferences.setNotificationJobCounter(jobRequestCount - 1)
        // The decremented counter is the value passed to finishWork.
        val jobId = AppPreferences.getNotificationJobCounter()

        val city = prayerRepository.getCurrentCity().filterNotNull().first()
        try {
            val prayerDays = city.prayerDays
            val now = LocalDateTime.now()
            // A null result throws here and is reported by the catch, so finishWork still runs.
            val (postAdhanTime, postAdhanType) = postAdhanTimes(prayerDays, now)!!
            // The timestamp is stored before the alarm is set, so PostAdhanReceiver can match the
            // delivered timestamp against it.
            AppPreferences.setPostAdhanTimestamp(postAdhanTime)
            AppPreferences.setPostAdhanType(postAdhanType)
            alarmScheduler.setNextPostAdhan(postAdhanTime)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }

        finishWork(jobId)
    }

    companion object {
        fun enqueue(context: Context) {
            AppPreferences.setNotificationJobCounter(AppPreferences.getNotificationJobCounter() + 1)
            enqueueService(context, 1930, SetPostAdhanService::class.java)
        }
    }
}
