/*
 * On IntentService's worker thread, opens MainActivity with a true boolean extra keyed by a string
 * resource that marks the launch as coming from the alarm.
 */
package com.brarobex.notifications;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.ui.activity.MainActivity;

public class TahajjudAlarmService extends IntentService {

    private static final String TAG = TahajjudAlarmService.class.getSimpleName();

    /**
     * The system creates the service through this no-argument constructor; the name only labels
     * the worker thread.
     */
    public TahajjudAlarmService() {
        super("TahajjudAlarmService");
    }

    public TahajjudAlarmService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "Tahajjud alarm processed");
        Intent startMainIntent = new Intent(this, MainActivity.class);
        // Starting an activity from a service needs NEW_TASK, and CLEAR_TASK removes the task's
        // existing activities first.
        startMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startMainIntent.putExtra(getString(R.string.tahajjud_alarm_fire), true);
        startActivity(startMainIntent);
    }
}
