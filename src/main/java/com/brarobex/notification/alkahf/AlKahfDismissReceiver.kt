package com.brarobex.notification.alkahf

import N5.AlarmManagerUtil
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlKahfDismissReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // This is the same id that AlKahfReceiver uses to show the notification.
    AlarmManagerUtil.cancelNotification(context, 59030)
  }
}
