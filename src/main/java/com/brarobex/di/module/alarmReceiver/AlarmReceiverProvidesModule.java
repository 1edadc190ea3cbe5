/*
 * Dagger module with no members, so any component that includes it gains no bindings from it.
 */
package com.brarobex.di.module.alarmReceiver;

import dagger.Module;

@Module
public abstract class AlarmReceiverProvidesModule {
}
