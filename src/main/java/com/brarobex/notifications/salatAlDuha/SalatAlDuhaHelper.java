/*
 * Schedules and cancels the Salat al-Duha alarm through AlarmManager. Two entry points load
 * prayer-day data from the repository on an IO thread, compute the Duha time on the main thread,
 * cancel any existing alarm and set a new one. setAlDuhaAlarm(Date) does the actual scheduling and
 * cancelAlDuhaAlarm does the removal, and both record the enabled state in settings. Scheduling
 * and cancelling share one broadcast PendingIntent to SalatAlDuhaReceiver, which lets a cancel
 * match the alarm set earlier. Subscriptions are kept in a CompositeDisposable until clean is
 * called.
 */
package com.brarobex.notifications.salatAlDuha;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.services.StubService;
import com.brarobex.utils.PrayerDayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class SalatAlDuhaHelper {

	private static final String TAG = "SalatAlDuhaHelper";
	private Context context;
	private AlarmManager alarmManager;
	/**
	 * Holds the pending loads. After clean disposes it, RxJava disposes any further added
	 * subscription at once, so the two load-based methods no longer schedule anything.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	private PrayerDayRepository prayerDayRepository;
	private SettingsManager settingsManager;

	public SalatAlDuhaHelper(Context context, PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
		this.context = context;
		this.prayerDayRepository = prayerDayRepository;
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.settingsManager = settingsManager;
	}


	/**
	 * Loads the two next prayer days for the city and passes the first two items of the response,
	 * plus the offset, to determineNextDuha. Load errors are only logged, and the existing alarm
	 * and enabled flag stay as they were.
	 */
	public void setAlDuhaAlarm(Calendar currentDate, int cityId, int offset) {

		Disposable disposable = prayerDayRepository.loadTwoNextPrayerDays(currentDate, cityId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							final Date duhaDate = PrayerDayUtils.determineNextDuha(
									currentDate

									, response.get(0)
									, response.get(1)
									, offset);

							// Cancel then set: the old alarm is removed before the new time is
							// registered, and the enabled flag ends up true.
							cancelAlDuhaAlarm();
							setAlDuhaAlarm(duhaDate);

							Log.d(TAG, "Salat Al Duha in: " + duhaDate.toString());
						}
						,error ->
								Log.d(TAG, "Eror while setting duha alarm: " + error.toString()));

		disposables.add(disposable);
	}

	/**
	 * Uses a single day's data with calculateSalatAlDuha, so no choice is made between two days;
	 * the caller passes the day it wants, for example tomorrow. As with the other loader, an error
	 * leaves the current alarm untouched.
	 */
	public void setSalatAlDuhaNextDayAlarm(Calendar currentDate, int cityId, int offset) {

		Disposable disposable = prayerDayRepository.loadPrayerDay(currentDate, cityId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							final Date duhaDate = PrayerDayUtils.calculateSalatAlDuha(
									currentDate
									, response
									, offset);

							cancelAlDuhaAlarm();
							setAlDuhaAlarm(duhaDate);
						}
						,error ->
								Log.d(TAG, "Eror while setting duha alarm: " + error.toString()));

		disposables.add(disposable);


	}

	public void clean() {
		disposables.dispose();
	}

	public void setAlDuhaAlarm(Date triggerTime) {

		// On API 23 and above with alarm-clock mode, the system treats this as a user-visible
		// alarm clock, and the stub PendingIntent is its show intent. Otherwise an exact alarm is
		// set that may also fire while the device is idle in Doze.
		if (Build.VERSION.SDK_INT >= 23) {
			// For Marshmallow+:
			if (settingsManager.isAlarmClockAllowed()) {
				Intent stubIntent = new Intent(context, StubService.class);
				PendingIntent stubPendingIntent = PendingIntent.getService(context, 0, stubIntent, 0);

				AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(triggerTime.getTime(), stubPendingIntent);
				alarmManager.setAlarmClock(info, buildDuhaAlarmIntent());
			} else {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime.getTime(),
						buildDuhaAlarmIntent());
			}
		} else {
			// Below API 23, setExact with RTC_WAKEUP wakes the device at the wall-clock trigger
			// time.
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTime(), buildDuhaAlarmIntent());
		}

		// The flag is set to true whichever of the three scheduling paths ran.
		settingsManager.setAlDuhaEnabled(true);

	}

	public void cancelAlDuhaAlarm() {
		PendingIntent pendingIntent = buildDuhaAlarmIntent();
		// Works because buildDuhaAlarmIntent yields an equal PendingIntent (same receiver, request
		// code 0), which AlarmManager matches to drop the alarm.
		alarmManager.cancel(pendingIntent);
		settingsManager.setAlDuhaEnabled(false);
	}


	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT gives back the same PendingIntent on every call,
	 * which is what lets set and cancel refer to one alarm.
	 */
	private PendingIntent buildDuhaAlarmIntent() {
		Intent intent = new Intent(context, SalatAlDuhaReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

}
