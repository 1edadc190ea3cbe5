/*
 * Job that snoozes the Salat al-Duha alarm by rescheduling it a number of minutes from now and
 * then dismissing the current Duha notification. Its fields are injected in onCreate, before the
 * job handles any work.
 */
package com.brarobex.notifications.salatAlDuha;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.brarobex.data.SettingsManager;

import dagger.android.AndroidInjection;

import java.util.Calendar;

import javax.inject.Inject;

public class DuhaSnoozeService extends JobIntentService {

	public final static String SNOOZED_TIME = "snoozed_time";

	private static int SNOOZE_JOB_ID = 2200;

	@Inject SalatAlDuhaHelper salatAlDuhaHelper;
	@Inject SettingsManager settingsManager;

	@Override
	public void onCreate() {
		// Injection runs before super.onCreate, so the injected fields are already set by the time
		// onHandleWork uses them.
		AndroidInjection.inject(this);
		super.onCreate();
	}

	public static void enqueueWork(Context context, Intent intent) {
		enqueueWork(context, DuhaSnoozeService.class, SNOOZE_JOB_ID, intent);
	}


	@Override
	protected void onHandleWork(Intent intent) {

		// Falls back to 15 minutes when the extra is missing. For example, an extra of 30 received
		// at 10:00 schedules the alarm for 10:30.
		final int minutes = intent.getIntExtra(SNOOZED_TIME, 15);

		final Calendar currentDate = Calendar.getInstance();
		currentDate.add(Calendar.MINUTE, minutes);

		salatAlDuhaHelper.setAlDuhaAlarm(currentDate.getTime());

		NotificationManager notificationManager = (NotificationManager)
				getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		// Uses the receiver's notification ID, the same ID the Duha notification was posted under,
		// so exactly that notification is removed.
		notificationManager.cancel(SalatAlDuhaReceiver.DUHA_NOTIFICATION_ID);

	}
}
