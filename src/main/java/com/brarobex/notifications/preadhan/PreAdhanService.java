/*
 * Background job that posts the pre-adhan notification for the prayer whose index is stored in
 * settings. Work arrives through enqueueWork under one fixed job ID. onHandleWork builds a tap
 * intent that opens MainActivity on top of its parent back stack, reads the scheduled index and
 * posts through NotificationHelper.
 */
package com.brarobex.notifications.preadhan;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.ui.activity.MainActivity;

import app.model.Prayer;

public class PreAdhanService extends BaseIntentService {

	public static final int PREADHAN_JOB_ID = 1700;
	public static final int PRE_ADHAN_NOTIFICATION_ID = 59047;
	private static final String TAG = "PreAdhanService";

	public static void enqueueWork(Context context, Intent intent) {
		// Every call uses PREADHAN_JOB_ID, so all pre-adhan work goes to the same JobIntentService
		// job.
		enqueueWork(context, PreAdhanService.class, PREADHAN_JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		Intent targetIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent;

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainActivity.class); // добавляем родителя
		stackBuilder.addNextIntent(targetIntent); // устанавливаем работу с стеком
		// Request code 1 with FLAG_UPDATE_CURRENT makes repeated runs reuse and refresh one
		// PendingIntent instead of creating new ones.
		contentIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The stored index is 1-based: 1 maps to Prayer.values()[0], 2 maps to the second
		// constant, and so on.
		final int itemPos = settingsManager.getScheduledNamazIndex();

		// A scheduled index below 1 is skipped, so no pre-adhan notification is posted.
		if (itemPos > 0) {
			NotificationHelper.postPreAdhanNotification(this, PRE_ADHAN_NOTIFICATION_ID, contentIntent, Prayer.values()[itemPos - 1]);
			Log.v("LOG_TAG", "PreAdhan Alarm processed");
		}
	}

}
