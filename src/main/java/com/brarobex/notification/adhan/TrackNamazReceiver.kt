/*
 * Marks a prayer as performed for a given day when a notification action is tapped.
 * createPendingIntent encodes the prayer in the intent action and today's date in the "namaz_date"
 * extra. onReceive maps that action back to a Prayer, rejects dates after today and cancels
 * notification 21027. It then keeps the broadcast alive with goAsync while a coroutine updates
 * that day's record, announces the change and finishes the broadcast.
 */
package com.brarobex.notification.adhan

import app.model.Prayer
import com.brarobex.notifications.NotificationHelper as AlarmManagerUtil
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.AppLogger as AppLog
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.data.entity.PrayerDay as NamazDayStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.time.LocalDate

class TrackNamazReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // This is sent before any check, so it goes out even when the action or date is missing.
    sendStopForeground(context)
    // A null or unknown action returns here; these strings must match the ones built in
    // createPendingIntent.
    val taken = when (intent.action ?: return) {
      "com.brarobex.notifications.adhan.TrackNamazReceiver.Fajr" -> Prayer.FAJR
      "com.brarobex.notifications.adhan.TrackNamazReceiver.Zuhr" -> Prayer.ZUHR
      "com.brarobex.notifications.adhan.TrackNamazReceiver.Asr" -> Prayer.ASR
      "com.brarobex.notifications.adhan.TrackNamazReceiver.Maghrib" -> Prayer.MAGHRIB
      "com.brarobex.notifications.adhan.TrackNamazReceiver.Isha" -> Prayer.ISHA
      else -> return
    }
    val dao = MainDatabase.getDatabase(context).dayDao()
    val date = intent.getStringExtra("namaz_date") ?: return
    // Parsing expects the ISO form written by LocalDate.toString in createPendingIntent.
    if (LocalDate.parse(date).isAfter(LocalDate.now())) {
      return
    }
    AlarmManagerUtil.cancelNotification(context, 21027)
    val result = goAsync()
    GlobalScope.launch {
      // A day with no stored record starts from a newly created one.
      val status = dao.loadDay(date) ?: NamazDayStatus.create(date)
      val flags = status.booleanArray
      // The array slots must follow the declaration order of Prayer, because the enum ordinal
      // picks the slot.
      flags[taken.ordinal] = true
      dao.saveDay(NamazDayStatus(date, flags))
      // Sent only after saving, so listeners read the updated day.
      sendUpdateBroadcast(context)
      try {
        result?.finish()
      } catch (e: IllegalStateException) {
        AppLog.error("Error thrown when trying to finish broadcast", e)
      }
    }
  }

  private fun sendStopForeground(context: Context) {
    context.sendBroadcast(Intent("ACTION_STOP_FOREGROUND_SERVICE"))
  }

  private fun sendUpdateBroadcast(context: Context) {
    context.sendBroadcast(Intent("com.brarobex.notifications.adhan.TrackNamazReceiver.Updated"))
  }

  companion object {

    fun createPendingIntent(context: Context, namaz: Prayer): PendingIntent {
      val action = when(namaz) {
        Prayer.FAJR -> "com.brarobex.notifications.adhan.TrackNamazReceiver.Fajr"
        Prayer.ZUHR -> "com.brarobex.notifications.adhan.TrackNamazReceiver.Zuhr"
        Prayer.ASR -> "com.brarobex.notifications.adhan.TrackNamazReceiver.Asr"
        Prayer.MAGHRIB -> "com.brarobex.notifications.adhan.TrackNamazReceiver.Maghrib"
        Prayer.ISHA -> "com.brarobex.notifications.adhan.TrackNamazReceiver.Isha"
      }
      // The date is fixed when the intent is built, so a tap after midnight still marks the
      // earlier day.
      val date = LocalDate.now()
      val intent = Intent(context, TrackNamazReceiver::class.java)
        .setAction(action).putExtra("namaz_date", date.toString())
      return PendingIntent.getBroadcast(
        context,
        System.currentTimeMillis().toInt(),
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }
}
