/*
 * Dagger module that answers every request for IAlarmReceiver with the AlarmReceiver binding;
 * AlarmReceiver must itself be obtainable from the same graph.
 */
package com.brarobex.di.module.alarmReceiver;

import com.brarobex.notifications.alarmReceiver.AlarmReceiver;
import com.brarobex.notifications.alarmReceiver.IAlarmReceiver;

import dagger.Binds;
import dagger.Module;

@Module
public interface AlarmReceiverBindModule {

    @Binds
    IAlarmReceiver bindIAlarmReceiver(AlarmReceiver alarmReceiver);
}
