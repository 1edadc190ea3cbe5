/*
 * Base class for a background job service that gets a dependency component on first use and
 * injects its subclass before the job service starts. componentManager builds the manager once
 * under a lock, generatedComponent delegates to it, and onCreate runs inject before super.onCreate
 * so fields are set before any work is handled.
 */
package com.brarobex.general.services.restartWidget;

import androidx.core.app.JobIntentService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedService extends JobIntentService implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;


    // Lazily creates the component manager using double-checked locking
    public final ServiceComponentManager componentManager() {
        // The volatile read lets callers skip the lock once the manager exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply a different manager; through componentManager it runs
     * at most once per instance.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so any later call does nothing; the component must
            // implement WidgetServiceInjector and this object must be a RestartWidgetService, or
            // the casts throw ClassCastException.
            injected = true;
            ((WidgetServiceInjector) generatedComponent())
                    .inject(((RestartWidgetService) UnsafeCasts.unsafeCast(this)));
        }
    }
}
