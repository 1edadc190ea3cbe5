/*
 * Gives a LifecycleService subclass its dependencies. On onCreate it lazily builds a single
 * ServiceComponentManager and casts the component it yields to NotificationWidgetServiceInjector.
 * It then injects the service once, before LifecycleService's own onCreate runs.
 */
package com.brarobex.notifications.notification_widget;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class NotificationWidgetServiceBase extends LifecycleService implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the first unlocked null check reads a completely built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, limiting subclasses to this package.
     */
    NotificationWidgetServiceBase() {
    }

    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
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
            // Set before the inject call, so a throwing inject is never retried.
            this.injected = true;
            // A ClassCastException results if the component does not implement
            // NotificationWidgetServiceInjector.
            NotificationWidgetServiceInjector epInjector = (NotificationWidgetServiceInjector)this.generatedComponent();
            epInjector.inject(UnsafeCasts.unsafeCast(this));
        }

    }

    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public void onCreate() {
        // Injecting before super.onCreate means fields are ready when lifecycle callbacks start.
        this.injectIfNeeded();
        super.onCreate();
    }
}
