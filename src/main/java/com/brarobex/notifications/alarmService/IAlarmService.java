/*
 * Base for the alarm job service: it fills presenter through AndroidInjection before
 * JobIntentService setup and declares beginAlarm for subclasses to implement.
 */
package com.brarobex.notifications.alarmService;

import androidx.core.app.JobIntentService;

import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public abstract class IAlarmService extends JobIntentService {

    @Inject
    AlarmServicePresenterContract presenter;

    public IAlarmService() {
        super();
    }

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate, so presenter is set before any subclass code uses it.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    public abstract void beginAlarm(int namazIndex);
}
