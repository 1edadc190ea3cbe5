/*
 * Declares that AlarmReceiver gets its members injected through its own subcomponent, which also
 * installs PresentersModule.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.PresentersModule;
import com.brarobex.notifications.alarmReceiver.AlarmReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AlarmReceiverBuilder {

    @ContributesAndroidInjector(modules = PresentersModule.class)
    abstract AlarmReceiver contributeAlarmReceiver();
}
