/*
 * Requests an unscoped injector for TurnClockReceiver whose subcomponent installs
 * TurnClockReceiverBindsModule, adding its bindings to those inherited from the parent component.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.turnClock.TurnClockReceiverBindsModule;
import com.brarobex.notifications.turnClockReceiver.TurnClockReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TurnClockReceiverBuilder {

    @ContributesAndroidInjector(modules = TurnClockReceiverBindsModule.class)
    abstract TurnClockReceiver contributeTurnClockReceiver();
}
