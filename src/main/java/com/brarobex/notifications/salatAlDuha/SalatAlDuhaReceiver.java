/*
 * Broadcast receiver that fires at the Duha alarm time, posts the Duha notification and schedules
 * the next day's alarm. onReceive injects its dependencies, makes sure the notification channel
 * exists, then loads today's prayer day off the main thread. Comparing the minutes left until
 * Dhuhr with a resource limit decides whether snooze actions are offered. The snooze actions go to
 * DuhaSnoozeReceiver, which moves the alarm later and cancels this notification by the shared
 * DUHA_NOTIFICATION_ID.
 */
package com.brarobex.notifications.salatAlDuha;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.utils.DateUtils;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SalatAlDuhaReceiver extends BroadcastReceiver {

	public final static String TAG = "SalatAlDuhaReceiver";
	public final static int DUHA_NOTIFICATION_ID = 9837;

	@Inject PrayerDayRepository prayerDayRepository;
	@Inject SalatAlDuhaHelper salatAlDuhaHelper;
	@Inject SettingsManager settingsManager;

	/**
	 * Set at the start of each onReceive, before createNotificationChannel and buildNotification
	 * read it.
	 */
	private String channelId ;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must run first, because every injected field used below is null until this call.
		AndroidInjection.inject(this, context);

		final Resources resources = context.getResources();
		channelId = resources.getString(com.brarobex.R.string.duha_channel_id);
		final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		// Re-creating a channel with an existing ID does not change its sound or importance, so
		// calling this on every broadcast only makes sure the channel exists before notify.
		this.createNotificationChannel(context);

		// onReceive returns before this load finishes. Notifying and rescheduling happen later, in
		// the main-thread callback; goAsync keeps the broadcast alive until the load ends.
		final PendingResult pendingResult = goAsync();
		// Loads the prayer day for now and the saved city. doFinally finishes the pending result
		// whether the load succeeds or fails, which releases the broadcast in both cases.
		prayerDayRepository.loadPrayerDay
				(Calendar.getInstance(), settingsManager.getCityId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(pendingResult::finish)
				.subscribe(day -> {
							Date dhuhrDate = DateUtils.toDate(day.getDhuhrTime());
							// getOnlyTime keeps only the time of day, so the current moment is
							// compared on the same basis as the Dhuhr time value.
							Date currentTime = DateUtils.getOnlyTime(new Date());

							long diffInMillis = dhuhrDate.getTime() - currentTime.getTime();

							// The conversion truncates toward zero: 90,500 ms gives 1 minute. If
							// Dhuhr has already passed, the result is negative.
							long diffInMinutes = TimeUnit.MINUTES.convert(diffInMillis,
									TimeUnit.MILLISECONDS);

							// Snooze actions appear only when more minutes remain than the
							// resource limit. For example, with a limit of 30, 45 minutes left
							// adds the buttons and 20 does not.
							Notification notification = buildNotification(context,
									diffInMinutes
									>
									resources.getInteger(com.brarobex.R.integer.max_interval_duha_snooze_available));

							// Tomorrow's alarm is requested before the notification is posted. The
							// helper loads that day asynchronously and replaces the current alarm
							// once the data arrives.
							Calendar nextDay = Calendar.getInstance();
							nextDay.add(Calendar.DAY_OF_MONTH, 1);
							salatAlDuhaHelper.setSalatAlDuhaNextDayAlarm(
									nextDay,
									settingsManager.getCityId(),
									settingsManager.getAlDuhaOffset());

							// Posting under the fixed ID replaces any earlier Duha notification
							// that is still showing.
							notificationManager.notify(DUHA_NOTIFICATION_ID, notification);
						}
						,error ->
								Log.d(TAG, error.toString()));
	}

	/**
	 * When restrictSnoozeTime is true, 15- and 30-minute snooze actions are added; when it is
	 * false, the notification has no actions. On API 26 and above, the channel's sound and
	 * importance apply instead of the builder's sound and priority.
	 */
	private Notification buildNotification(Context context, boolean restrictSnoozeTime) {
		Resources resources = context.getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.mipmap.notification)
				.setContentTitle(resources.getString(R.string.duha_notification_title, settingsManager.getCityName()))
				.setContentText(resources.getString(R.string.duha_notification_body))
				.setSound(settingsManager.getAlDuhaAlertSound().getSound())
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC) //value 1
				.setPriority(NotificationCompat.PRIORITY_HIGH); //value 1


		if(restrictSnoozeTime) {
			Intent snooze15Intent = new Intent(context, DuhaSnoozeReceiver.class);
			// The extra carries the minutes that DuhaSnoozeService reads; its default there is
			// also 15.
			snooze15Intent.putExtra(DuhaSnoozeService.SNOOZED_TIME, 15);
			PendingIntent snooze15PendingIntent = PendingIntent.getBroadcast(context, 0, snooze15Intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Intent snooze30Intent = new Intent(context, DuhaSnoozeReceiver.class);
			snooze30Intent.putExtra(DuhaSnoozeService.SNOOZED_TIME, 30);
			// distinct request code so this PendingIntent doesn't replace the 15-minute one
			PendingIntent snooze30PendingIntent = PendingIntent.getBroadcast(context, 1, snooze30Intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			builder.addAction(R.drawable.snooze, resources.getString(R.string.snooze_15), snooze15PendingIntent)
					.addAction(R.drawable.snooze, resources.getString(R.string.snooze_30), snooze30PendingIntent);
		}

		return builder.build();
	}

	/**
	 * Reads channelId, so it must run after onReceive has set that field.
	 */
	private void createNotificationChannel(Context context) {
		final Resources resources = context.getResources();

		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = resources.getString(com.brarobex.R.string.duha_channel_name);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);

			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
			// USAGE_ALARM makes the channel sound play as an alarm rather than as a normal
			// notification.
			attrBuilder.setUsage(AudioAttributes.USAGE_ALARM);

			channel.setSound(this.settingsManager.getAlDuhaAlertSound().getSound(), attrBuilder.build());
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}

	}
}
