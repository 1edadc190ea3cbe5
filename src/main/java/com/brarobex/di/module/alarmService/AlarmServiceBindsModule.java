/*
 * Dagger module that answers requests for IAlarmService with whatever the graph supplies for
 * AlarmService, so consumers depend only on the interface.
 */
package com.brarobex.di.module.alarmService;

import com.brarobex.notifications.alarmService.AlarmService;
import com.brarobex.notifications.alarmService.IAlarmService;

import dagger.Binds;
import dagger.Module;

@Module
public interface AlarmServiceBindsModule {

    @Binds
    IAlarmService bindAlarmService(AlarmService alarmService);

}
