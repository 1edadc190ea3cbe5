/*
 * Requests a subcomponent that injects AlarmService, built from AlarmServiceBindsModule and
 * AlarmServiceProvidesModule. The service's dependencies resolve from those two modules and from
 * parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.alarmService.AlarmServiceBindsModule;
import com.brarobex.di.module.alarmService.AlarmServiceProvidesModule;
import com.brarobex.notifications.alarmService.AlarmService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AlarmServiceBuilder {

    @ContributesAndroidInjector(modules = {AlarmServiceBindsModule.class, AlarmServiceProvidesModule.class})
    abstract AlarmService contributeAlarmService();

}
