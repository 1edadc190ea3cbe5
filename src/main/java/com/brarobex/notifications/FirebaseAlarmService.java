/*
 * Runs when a scheduled prayer alarm job fires: it shows the prayer notification, may start the
 * mute-button service and the adhan playback service, then schedules the next alarm. The pending
 * prayer-day and namaz indices are read from SettingsManager, copied into the notification's
 * MainActivity intent and then reset to -1. Next, the city's prayer days are read from the
 * database, each time is shifted by its per-namaz delta, and AlarmHelper is given the next enabled
 * namaz.
 */
package com.brarobex.notifications;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.FileProvider;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.PrayerDay;
import com.brarobex.notifications.database.StopNotificationSoundService;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;

import java.io.File;

public class FirebaseAlarmService extends JobService {

    public static final String ACTION_ADHAN = "action_adhan";
    public static final int NOTIFICATION_ID = 21027;
    private static final String TAG = AlarmService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters job) {
        final SettingsManager sm = new SettingsManager(this);

        int scheduledNamazIndex;
        final Intent resultIntent = new Intent(this, MainActivity.class);
        final Bundle bundle = new Bundle();
        resultIntent.setAction(ACTION_ADHAN);
        // The indices must be read before the two setters below overwrite them with -1, or the
        // activity would receive the reset values.
        bundle.putInt("scheduledPrayerDayIndex", sm.getScheduledPrayerDayIndex());
        scheduledNamazIndex = sm.getScheduledNamazIndex();
        bundle.putInt("scheduledNamazIndex", scheduledNamazIndex);
        resultIntent.putExtras(bundle);
        sm.setScheduledPrayerDayIndex(-1);
        sm.setScheduledNamazIndex(-1);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The parent stack means Back from MainActivity follows the declared parent chain, and
        // FLAG_UPDATE_CURRENT swaps in these extras if a pending intent with request code 2
        // already exists.
        final PendingIntent contentIntent = stackBuilder.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.notify(this, NOTIFICATION_ID, contentIntent, scheduledNamazIndex);
        Log.v("BraroBex", "Alarm processed");

        AlarmHelper alarmHelper = new AlarmHelper(this);

        final Intent muteServiceIntent = new Intent(this,
                StopNotificationSoundService.class);
        // The mute service is started only when it isn't already running and the user has the
        // mute-with-button setting on.
        if (!isMyServiceRunning(StopNotificationSoundService.class)) {
            if (sm.isMuteNotificationSoundWithButton()) {
                startService(muteServiceIntent);
            }
        }

        playSoundAndVibrate(scheduledNamazIndex);

        AndroidUtils.initDatabaseAfterUpdate(this);
        DbNew database = new DbNew(this);
        PrayerDay[] prayerDays = database.readPrayerDays(sm.getCityId());
        if (prayerDays != null) {

            Long[] deltas = DateUtils.getDeltas(getApplicationContext());

            for (PrayerDay prayerDay : prayerDays) {
                // set time for all namazes
                for (int namazId=0; namazId < 6; ++namazId) {
                    // Each of the six namaz ids gets its stored database time shifted by the delta
                    // at the same index.
                    prayerDay.setTime(namazId, DateUtils.applyDelta(prayerDay.getDatabaseTimeById(namazId), deltas[namazId]));
                }
            }

            int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            NamazUtils namazUtils = new NamazUtils(this);
            Namaz nextEnabledNamaz = namazUtils.getNextEnabledNamaz(prayerDays);
            if (nextEnabledNamaz != null) {
                // todayIndex comes from the adjusted prayer days, so the next alarm uses the
                // shifted times.
                alarmHelper.setNextAlarm(todayIndex, nextEnabledNamaz);
            } else {
                Log.d(TAG, "Alarm not set, namaz == null");
            }
        }

        // Returning false tells the dispatcher all work finished synchronously in this call.
        return false;
    }

    private void playSoundAndVibrate(int scheduledNamazIndex) {

        SettingsManager sm = new SettingsManager(this);

        int stateAlarm = sm.getStateAlarm(scheduledNamazIndex);

        int indexAzan = sm.getNamazAzanIndex();

        // Sound is started only when the alarm state for this namaz equals 3; any other state
        // plays nothing.
        if (stateAlarm == 3) {
            final int[] playSoundAsset = {
                    -1,    // none
                    R.raw.azan,
                    R.raw.azan2
            };

            Uri notificationAdhanSound;

            if (indexAzan == 0) {
                String path = sm.getPathToCustomAzan();
                Log.d(TAG, "createNotification: azan with custom sound. path = " + path);
                if (path != null) {
                    Log.d(TAG, "createNotification: set custom sound. path = " + path);
                    // Content URIs are used as they are, while plain file paths are wrapped by
                    // FileProvider.
                    if (path.contains("content://")) {
                        notificationAdhanSound = Uri.parse(path);
                    } else {
                        File customSoundFile = new File(path);
                        notificationAdhanSound = FileProvider.getUriForFile(this,
                                "com.brarobex.customsoundprovider", customSoundFile);

                        Log.d(TAG, "Custom sound uri : " + notificationAdhanSound.toString());

                        // Read access is granted to the system UI package so it can open the
                        // provider URI.
                        grantUriPermission("com.android.systemui", notificationAdhanSound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                } else {
                    Log.w(TAG, "createNotification: path for file is null. Set default azan1");
                    // With no saved path, the fallback is playSoundAsset[1], R.raw.azan.
                    notificationAdhanSound = Uri.parse("android.resource://com.brarobex/" + playSoundAsset[1]);
                }

            } else {

                // With sound choice 2 and next namaz index 1, the dedicated Fajr sound replaces
                // azan2.
                if (indexAzan == 2 && sm.getNextNamazIndex() == 1) {
                    Log.d("LOG_TAG", "Fajr namaz sound");
                    notificationAdhanSound = Uri.parse("android.resource://com.brarobex/"
                            + R.raw.namaz_fajr_sound);
                } else {
                    notificationAdhanSound = Uri.parse("android.resource://com.brarobex/"
                            + playSoundAsset[indexAzan]);
                }

            }

            Intent adhan = new Intent(this, PlayAdhanService.class);
            // The chosen URI goes to PlayAdhanService under a key taken from a string resource.
            adhan.putExtra(getString(R.string.notification_adhan_sound_bundle), notificationAdhanSound);
            startService(adhan);

        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and a match is found by comparing
        // class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false means the job isn't rescheduled after being stopped.
        return false;
    }
}
