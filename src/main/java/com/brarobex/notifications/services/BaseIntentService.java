/*
 * Abstract JobIntentService base that injects SettingsManager and AlarmHelper from the
 * application's presenters component in onCreate. Subclasses such as SalawatAlarmService can then
 * use both fields in onHandleWork.
 */
package com.brarobex.notifications.services;

import androidx.core.app.JobIntentService;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.component.PresentersComponent;
import com.brarobex.notifications.namaz.AlarmHelper;

import javax.inject.Inject;

/**
 * Base service which has access to App data
 */
public abstract class BaseIntentService extends JobIntentService {

    @Inject
    protected SettingsManager settingsManager;
    @Inject
    protected AlarmHelper alarmHelper;

    @Override
    public void onCreate() {
        // Injection follows the parent's onCreate, and the service lifecycle finishes onCreate
        // before any queued work is handled.
        super.onCreate();

        // Injection
        getPresentersComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public PresentersComponent getPresentersComponent() {
        return getApp().presentersComponent();
    }

    private NamazApplication getApp() {
        // The cast throws ClassCastException if the application object is not a NamazApplication.
        return (NamazApplication) getApplication();
    }

}
