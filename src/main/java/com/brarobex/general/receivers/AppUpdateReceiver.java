/*
 * Reacts to any broadcast it is registered for by injecting its dependencies and queuing work for
 * RestartWidgetService with an explicit intent.
 */
package com.brarobex.general.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarobex.data.SettingsManager;
import com.brarobex.general.services.restartWidget.RestartWidgetService;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class AppUpdateReceiver extends BroadcastReceiver {
    @Inject SettingsManager settingsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Android creates receivers, not Dagger, so the fields are filled here before anything
        // else runs.
        AndroidInjection.inject(this, context);
        RestartWidgetService.enqueueWork(context, buildRestartWidgetIntent(context));
    }

    private Intent buildRestartWidgetIntent(Context context){
        return new Intent(context, RestartWidgetService.class);
    }
}
