package com.brarobex.notification.alkahf

import D5.AppSettings
import Q5.AlarmScheduler
import a7.PrayerScheduler
import android.content.Context
import android.content.Intent
import ba.w
import ba.y
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime

class SetAlKahfService : AlKahfBaseService() {

  override fun onHandleWork(intent: Intent) {
    runBlocking {
      // The counter is decremented before the enabled check, so it always offsets the increment in
      // incrementAndSchedule.
      AppSettings.instance.alKahfCounter--
      val counter = AppSettings.instance.alKahfCounter
      if (!AppSettings.instance.isAlKahfEnabled) {
        return@runBlocking
      }
      val city = database().cityFlow().w().y()
      val prayerTimes = PrayerScheduler.nextAlarmTime(city.prayers, LocalDateTime.now())
      // AlKahfReceiver compares the alarm's "timestamp" extra against this stored value.
      AppSettings.instance.alKahfTimestamp = prayerTimes
      alarmScheduler().scheduleAt(prayerTimes)
      rescheduleAlarm(counter)
    }
  }

  companion object {
    fun incrementAndSchedule(context: Context) {
      AppSettings.instance.alKahfCounter++
      AlarmScheduler.schedule(
    context, 421345, SetAlKahfService::class.java)
    }
  }
}
