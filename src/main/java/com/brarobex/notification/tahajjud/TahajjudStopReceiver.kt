package com.brarobex.notification.tahajjud

import utils.tag

import android.content.Context
import android.content.Intent
import android.util.Log

import receivers.BaseStopReceiver

class TahajjudStopReceiver : BaseStopReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Log.d(this.tag(), "onReceive")
        // Reaches the service's runtime-registered "actionStop" receiver. With a null context
        // nothing is sent.
        val stopIntent = Intent().apply {
            action = "actionStop"
        }
        context?.sendBroadcast(stopIntent)
    }
}
