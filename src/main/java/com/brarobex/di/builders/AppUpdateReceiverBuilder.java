/*
 * Requests an injector for AppUpdateReceiver with no extra modules, so the receiver sees only
 * parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.general.receivers.AppUpdateReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AppUpdateReceiverBuilder {

    @ContributesAndroidInjector
    abstract AppUpdateReceiver contributeAppUpdateReceiver();

}
