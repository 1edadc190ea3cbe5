package com.brarobex.notification.fajrAlarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ext.getTag as tag

class FajrAlarmStopReceiver : BroadcastReceiver() {

	// Forwards the notification action to the receiver registered by the running alarm service
	override fun onReceive(context: Context, intent: Intent) {
		Log.d(tag(), "onReceive")
		// Without a component, the broadcast reaches receivers registered for this action. A
		// missing timestamp is forwarded as -1.
		val serviceIntent = Intent()
			.setAction(intent.action)
			.putExtra("timestamp", intent.getLongExtra("timestamp", -1))
		context.sendBroadcast(serviceIntent)
	}
}
