/*
 * Posts the Al Kahf notification when its alarm fires, then schedules the next one. Each alarm
 * must pass two checks first: its timestamp extra must equal the stored alKahfTimestamp, and it
 * must arrive within 30 minutes of that time. Tapping opens AlKahfActivity above MainActivity, and
 * dismissing goes to AlKahfDismissReceiver.
 */
package com.brarobex.notifications.alkahf

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.TaskStackBuilder
import app.prefs.AppPreferences
import com.brarobex.notifications.NotificationHelper
import logging.AppLogger
import com.brarobex.ui.activity.AlKahfActivity
import com.brarobex.ui.activity.MainActivity
import kotlin.math.abs

class AlKahfReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    Log.v("LOG_TAG", "Al Kahf Alarm received")
    val appSettings = AppPreferences
    if (!appSettings.isAlkahfEnabled) {
      return
    }
    // The alarm intent must carry extras with a "timestamp" value; without extras the !! throws.
    val actualTime = intent.extras!!.getLong("timestamp")
    val scheduledTime = appSettings.alKahfTimestamp
    val now = System.currentTimeMillis()
    if (actualTime != scheduledTime) {
      AppLogger.debug("skip, because alarm has already been processed")
      return
    }
    // The check runs both ways: an alarm for 12:00 received at 12:40 is 40 minutes off and is
    // skipped.
    if (abs(scheduledTime - now) > 1800000L) {
      AppLogger.debug("skip, because notification not in time")
      return
    }
    val notificationIntent = Intent(context, AlKahfActivity::class.java)
    notificationIntent.putExtra("AL_KAHF_FROM_NOTIFICATION", true)
    val builder: TaskStackBuilder = TaskStackBuilder.create(context)
    builder.addParentStack(MainActivity::class.java)
    builder.addNextIntent(notificationIntent)
    NotificationHelper.postAlKahfNotification(
      context,
      59030,
      builder.getPendingIntent(0x00000001, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
      PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, AlKahfDismissReceiver::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    )
    // Resetting to -1 makes any repeat delivery of this alarm fail the equality check above.
    appSettings.alKahfTimestamp = -1
    SetAlKahfService.incrementAndSchedule(context)
  }

  companion object
}
