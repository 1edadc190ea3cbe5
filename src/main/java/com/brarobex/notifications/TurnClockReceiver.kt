/*
 * Records the current wall-clock time in preferences whenever the system reports a time change,
 * after the base receiver has run.
 */
package com.brarobex.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import app.ext.getTag
import app.prefs.AppPreferences

class TurnClockReceiver : BaseTurnClockReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		Log.i(getTag(), "onReceive: ${intent.action}")
		if (intent.action != Intent.ACTION_TIME_CHANGED) {
			return
		}
		AppPreferences.turnClockTimestamp = System.currentTimeMillis()
	}
}
