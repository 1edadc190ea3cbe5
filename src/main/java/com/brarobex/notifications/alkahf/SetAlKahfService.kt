/*
 * Computes the next Jumuah time from the current city's prayer days and sets the Al Kahf alarm for
 * it. incrementAndSchedule raises a job counter before enqueuing, and onHandleWork lowers it and
 * passes the result to finishWork. The time is also stored as alKahfTimestamp, the value
 * AlKahfReceiver compares against the alarm's extra.
 */
package com.brarobex.notifications.alkahf

import android.content.Context
import android.content.Intent
import app.prayer.schedule.nextJumuah
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime

class SetAlKahfService : BaseSetAlKahfService() {

  override fun onHandleWork(intent: Intent) {
    runBlocking {
      AppPreferences.notificationJobCounter--
      val counter = AppPreferences.notificationJobCounter
      if (!AppPreferences.isAlkahfEnabled) {
        return@runBlocking
      }
      // This suspends until a non-null city is emitted.
      val city = prayerRepository.getCurrentCity().filterNotNull().first()
      val prayerTimes = nextJumuah(city.prayerDays, LocalDateTime.now())
      AppPreferences.alKahfTimestamp = prayerTimes
      alarmScheduler.setNextAlKahfAlarm(prayerTimes)
      finishWork(counter)
    }
  }

  companion object {
    fun incrementAndSchedule(context: Context) {
      // Incremented before enqueueing so the count already includes this job when onHandleWork
      // decrements it.
      AppPreferences.notificationJobCounter++
      enqueueService(
    context, 421345, SetAlKahfService::class.java)
    }
  }
}
