/*
 * Base wakeful receiver that fills its SettingsManager field from the application's presenters
 * component when onReceive runs. Subclasses get that field only if they call super.onReceive
 * before reading it.
 */
package com.brarobex.notifications.services;

import androidx.legacy.content.WakefulBroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.component.PresentersComponent;

import javax.inject.Inject;

public class BaseBroadcastReceiver extends WakefulBroadcastReceiver {

    @Inject
    protected SettingsManager settingsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        getPresentersComponent(context).inject(this);
    }

    public PresentersComponent getPresentersComponent(Context context) {
        return getApp(context).presentersComponent();
    }

    private NamazApplication getApp(Context context) {
        // The cast throws ClassCastException if the application object is not a NamazApplication.
        return (NamazApplication) context.getApplicationContext();
    }

}
