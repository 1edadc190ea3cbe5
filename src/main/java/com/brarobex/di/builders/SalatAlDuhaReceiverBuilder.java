/*
 * Declares a BroadcastReceiverScope injector for SalatAlDuhaReceiver with no extra modules.
 * Classes scoped with BroadcastReceiverScope are cached once per injected receiver.
 */
package com.brarobex.di.builders;

import com.brarobex.di.scope.BroadcastReceiverScope;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SalatAlDuhaReceiverBuilder {

    @BroadcastReceiverScope
    @ContributesAndroidInjector
    abstract SalatAlDuhaReceiver contributeSalatAlDuhaReceiver();
}
