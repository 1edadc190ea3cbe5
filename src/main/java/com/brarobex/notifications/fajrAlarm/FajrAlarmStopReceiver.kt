/*
 * Relays a stop broadcast by re-sending the received action as a new broadcast with the same
 * timestamp extra, which becomes -1 when the extra is absent.
 */
package com.brarobex.notifications.fajrAlarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ext.getTag

class FajrAlarmStopReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(getTag(), "onReceive")
        val stopIntent = Intent()
            .setAction(intent.action)
            .putExtra("timestamp", intent.getLongExtra("timestamp", -1))
        context.sendBroadcast(stopIntent)
    }

    companion object
}
