/*
 * Injects a PreAdhanReceiver's fields on its first onReceive, using the component obtained from
 * the given Context, cast to PreAdhanReceiverInjector. A lock and a volatile flag ensure
 * concurrent first broadcasts inject only once.
 */
package com.brarobex.notifications.preadhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePreAdhanReceiver extends BroadcastReceiver {
    private volatile boolean registered = false;
    private final Object receiverLock = new Object();
    private final boolean legacyMode = false;

    public BasePreAdhanReceiver() {
        super();
    }

    protected void injectIfNeeded(Context context) {
        // Fast path: once injected, later broadcasts skip the lock entirely.
        if (!this.registered) {
            synchronized (this.receiverLock) {
                if (!this.registered) {
                    ((PreAdhanReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject(UnsafeCasts.unsafeCast(this));
                    // Set only after inject succeeds, so a throwing inject is retried on the next
                    // onReceive.
                    this.registered = true;
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        injectIfNeeded(context);
    }
}
