/*
 * Passes the current epoch millis to AppSettings.onTimeSet after a clock change; the base receiver
 * still runs for every action, and all other actions are only logged.
 */
package com.brarobex.notification

import app.ext.tagOf
import preferences.AppSettings
import receiver.TimeReceiverBase
import android.content.Context
import android.content.Intent
import android.util.Log

class TurnClockReceiver : TimeReceiverBase() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.i(tagOf(this), "onReceive: " + intent.action)
        if (intent.action != Intent.ACTION_TIME_CHANGED) {
            return
        }

        AppSettings.onTimeSet(System.currentTimeMillis())
    }
}
