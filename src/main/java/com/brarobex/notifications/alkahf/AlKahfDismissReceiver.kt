/*
 * Removes the Al Kahf notification when its dismiss intent arrives; id 59030 matches the id
 * AlKahfReceiver posts with.
 */
package com.brarobex.notifications.alkahf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brarobex.notifications.NotificationHelper

class AlKahfDismissReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    NotificationHelper.cancelNotification(context, 59030)
  }
}
