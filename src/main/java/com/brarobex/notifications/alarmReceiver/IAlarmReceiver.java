/*
 * Abstract base for alarm receivers that need an AlarmPresenter and SettingsManager from Dagger,
 * on top of BaseWakefulReceiver's handling.
 */
package com.brarobex.notifications.alarmReceiver;

import android.content.Context;
import android.content.Intent;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.BaseWakefulReceiver;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import javax.inject.Inject;

public abstract class IAlarmReceiver extends BaseWakefulReceiver {

    /**
     * The fields are package-private so IAlarmReceiver_MembersInjector, in the same package, can
     * assign them directly.
     */
    @Inject
    AlarmPresenter presenter;
    @Inject
    SettingsManager settingsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
