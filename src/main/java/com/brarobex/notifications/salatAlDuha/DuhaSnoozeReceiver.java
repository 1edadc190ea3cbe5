/*
 * Receives the snooze action broadcast from the Duha notification and passes its intent, including
 * the snooze-minutes extra, unchanged to DuhaSnoozeService.
 */
package com.brarobex.notifications.salatAlDuha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DuhaSnoozeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DuhaSnoozeService.enqueueWork(context, intent);
	}

}
