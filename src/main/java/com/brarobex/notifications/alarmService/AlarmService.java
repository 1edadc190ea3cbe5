/*
 * Runs as queued background work that hands the current time to the injected presenter, and
 * provides beginAlarm, which posts the prayer notification, starts adhan playback and queues
 * SetAlarmService to set the next alarm. The presenter gets this service through bindService in
 * onCreate and is released in onDestroy.
 */
package com.brarobex.notifications.alarmService;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.brarobex.global.enums.FajrAlarmOffset;
import com.brarobex.notifications.NotificationHelper;
import com.brarobex.notifications.PlayAdhanForeground;
import com.brarobex.notifications.SetAlarmService;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.ui.activity.MainActivity;

import java.util.Calendar;

public class AlarmService extends IAlarmService {

    private static final String TAG = AlarmService.class.getSimpleName();

    public static final String ACTION_ADHAN = "action_adhan";

    public static final int ALARM_JOB_ID = 1100;

    public static final int NOTIFICATION_ID = 21027;

    public AlarmService() {
        super();
    }

    /**
     * All work for this service shares ALARM_JOB_ID, so JobIntentService runs the queued intents
     * one after another under that job.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlarmService.class, ALARM_JOB_ID, work);
    }

    @Override
    public void onCreate() {
        // super.onCreate must come first: IAlarmService.onCreate runs the injection that sets
        // presenter, which is null before it.
        super.onCreate();
        presenter.bindService(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d("AlarmServicePresenter", "service name: " + Thread.currentThread().getName());
        // The current time is the only input here; what happens next is up to the presenter bound
        // in onCreate.
        presenter.makeAlarm(Calendar.getInstance());
    }

    @Override
    public void beginAlarm(int namazIndex) {

        // When index 1 is due while the separate Fajr alarm is enabled with the INSTEAD_FAJR
        // offset, no sound or notification is produced; only the next alarm gets scheduled.
        if (namazIndex == 1 && Preferences.INSTANCE.getFajrAlarmEnabled() && Preferences.INSTANCE.getFajrAlarmOffset() == FajrAlarmOffset.INSTEAD_FAJR) {
            Log.i(TAG, "beginAlarm: skip because fajr alarm");
            Intent newIntent = new Intent(this, SetAlarmService.class);
            SetAlarmService.Companion.enqueueWork(this, newIntent);
            return;
        }

        // PlayAdhanForeground is started only when it is not already running, so playback is not
        // sent a second start.
        if (!isMyServiceRunning(this, PlayAdhanForeground.class)) {
            ContextCompat.startForegroundService(this, PlayAdhanForeground.getPlaySoundAndVibrateIntent(this));
        }

        Intent playAdhan = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        playAdhan.setAction(ACTION_ADHAN);
        bundle.putInt("scheduledNamazIndex", namazIndex);
        playAdhan.putExtras(bundle);

        // The parent stack gives the tapped notification a back path through MainActivity; request
        // code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras with
        // the latest namazIndex.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(playAdhan);
        PendingIntent playAdhanPending =
                stackBuilder.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Log.d("AlarmServicePresenter", "make notification with message: " + namazIndex);
        NotificationHelper.notify(this, NOTIFICATION_ID, playAdhanPending, namazIndex);

        Log.v("BraroBex", "Alarm processed");

        // Both the skipped case and the shown case end by queueing SetAlarmService.
        Intent setAlarmService = new Intent(this, SetAlarmService.class);
        SetAlarmService.Companion.enqueueWork(this, setAlarmService);
    }

    @Override
    public void onDestroy() {
        Log.d("AlarmServicePresenter", "service unbound");
        presenter.unbindService();
        super.onDestroy();
    }

    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        // Matches running services by class name and returns false when no ActivityManager is
        // available.
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
