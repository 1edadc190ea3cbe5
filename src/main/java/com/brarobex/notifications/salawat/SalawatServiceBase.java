/*
 * Injects a SetSalawatService once, in onCreate, ahead of the superclass's onCreate. It uses one
 * ServiceComponentManager, created lazily under a lock, whose component is cast to
 * SalawatServiceInjector.
 */
package com.brarobex.notifications.salawat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.receiver.AlarmService;

public abstract class SalawatServiceBase extends AlarmService implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the null test outside the lock sees a completely constructed manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    SalawatServiceBase() {
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Done before super.onCreate so fields are populated for it and everything after.
        injectIfNeeded();
        super.onCreate();
    }

    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // Flag flips before inject, so if inject throws it is not run a second time.
            this.injected = true;
            ((SalawatServiceInjector) this.generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
