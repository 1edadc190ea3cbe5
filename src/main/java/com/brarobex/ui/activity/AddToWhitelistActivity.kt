/*
 * Clears the notification named in the launching intent, opens the system prompt that exempts this
 * package from battery optimizations, and closes itself right away.
 */
package com.brarobex.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.brarobex.notifications.NotificationHelper

class AddToWhitelistActivity : Activity() {
    @SuppressLint("BatteryLife")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent or its extra is missing, -1 is passed on as the id.
        NotificationHelper.cancelNotification(this, intent?.getIntExtra("notification_id_extras", -1) ?: -1)

        startActivity(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + packageName))
        )
        finish()
    }
}
