/*
 * Abstract BroadcastReceiver holding four package-private injected dependencies for subclasses
 * such as TurnClockReceiver. Nothing sets them until a subclass runs injection in onReceive.
 */
package com.brarobex.notifications.turnClockReceiver;

import android.content.BroadcastReceiver;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import javax.inject.Inject;

@SuppressWarnings("FieldCanBeLocal")
public abstract class ITurnClockReceiver extends BroadcastReceiver {

    @Inject
    AlarmPresenter presenter;
    @Inject
    AlarmHelper alarmHelper;
    @Inject
    SettingsManager settingsManager;
    @Inject
    SalatAlDuhaHelper salatAlDuhaHelper;

    public ITurnClockReceiver() {
    }

}
