/*
 * Injects a HolidayReceiver's fields on its first onReceive, using the component obtained from the
 * Context passed in, cast to HolidayReceiverInjector. A lock plus a volatile flag keep concurrent
 * first broadcasts from injecting twice.
 */
package com.brarobex.notifications.holiday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHolidayReceiver extends BroadcastReceiver {
    private volatile boolean registered = false;
    private final Object receiverLock = new Object();
    private final boolean legacyMode = false;

    public BaseHolidayReceiver() {
    }

    protected void injectIfNeeded(Context context) {
        if (!registered) {
            synchronized (receiverLock) {
                if (!registered) {
                    HolidayReceiverInjector epInjector = (HolidayReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    epInjector.inject(UnsafeCasts.unsafeCast(this));
                    // Set only after inject returns, so if inject throws, the next onReceive tries
                    // again.
                    registered = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A subclass that overrides onReceive is injected only if it still calls this.
        injectIfNeeded(context);
    }
}
