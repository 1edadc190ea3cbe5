/*
 * Abstract DaggerService base that gives subclasses a DbNew database and a SettingsManager by
 * injecting both from the application's presenters component in onCreate. It offers no binding, so
 * subclasses are reached only as started services.
 */
package com.brarobex.notifications.services;

import android.content.Intent;
import android.os.IBinder;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.di.component.PresentersComponent;

import dagger.android.DaggerService;

import javax.inject.Inject;

/**
 * Base service which has access to App data
 */
public abstract class BaseService extends DaggerService {

    @Inject
    protected DbNew database;
    @Inject
    protected SettingsManager settingsManager;

    @Override
    public void onCreate() {
        // The parent's onCreate must run first, and the fields stay null until the component
        // injection below completes.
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
        return (NamazApplication) getApplication();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means any bindService call gets no connection, so clients must use
        // startService.
        return null;
    }
}
