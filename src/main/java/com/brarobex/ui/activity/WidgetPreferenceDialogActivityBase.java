/*
 * Adds Hilt injection on top of BaseActivity for WidgetPreferenceDialogActivity. The constructor
 * registers a context-available listener, and androidx fires it inside ComponentActivity.onCreate,
 * so members are injected once a subclass's super.onCreate returns. The component manager is built
 * on first request and reused by generatedComponent and injectOnce. injectOnce casts the component
 * to WidgetPreferenceDialogActivityInjector and this object to WidgetPreferenceDialogActivity, so
 * only that subclass fits.
 */
package com.brarobex.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class WidgetPreferenceDialogActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {


    // Generated component holder state.
    private volatile ActivityComponentManager componentManager;

    /**
     * Lock for the one-time creation in getComponentManager; once the volatile field is set,
     * callers skip it.
     */
    private final Object componentLock = new Object();

    // Used to ensure injection happens at most once.
    private boolean injected = false;

    WidgetPreferenceDialogActivityBase() {
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(final Context context) {
                        injectOnce();
                    }
                });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt as the delegate for ViewModel creation.
        return DefaultViewModelFactories.getActivityFactory(
                /* owner= */ this, /* delegateFactory= */ super.getDefaultViewModelProviderFactory());
    }

    /** Retrieves the generated component manager to be used by the activity. */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so that two racing first callers create only one
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for that context.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects the activity. */
    protected void injectOnce() {
        if (!injected) {
            // Set before inject runs, so any later call returns without injecting again.
            injected = true;
            ((WidgetPreferenceDialogActivityInjector) generatedComponent()).inject((WidgetPreferenceDialogActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
