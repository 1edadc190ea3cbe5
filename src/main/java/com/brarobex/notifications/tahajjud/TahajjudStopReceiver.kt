/*
 * Passes the notification's stop action on as an "actionStop" broadcast, which the running
 * TahajjudForegroundService turns into a stop request.
 */
package com.brarobex.notifications.tahajjud

import app.ext.getTag

import android.content.Context
import android.content.Intent
import android.util.Log

import android.content.BroadcastReceiver

class TahajjudStopReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(getTag(), "onReceive")
        val stopIntent = Intent().apply {
            action = "actionStop"
        }
        // With a null context nothing is sent.
        context?.sendBroadcast(stopIntent)
    }
}
