package com.brarobex.page.holidays;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.brarobex.ui.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for HolidaysActivity. It injects before the subclass's onCreate body runs.
 */
public abstract class InjectableHolidaysActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    // Lazily created Hilt component manager
    private volatile ActivityComponentManager componentManager;
    /**
     * volatile on componentManager is what lets the unlocked first read in getComponentManager see
     * a fully built manager.
     */
    private final Object componentLock = new Object();
    /**
     * Makes repeated onContextAvailable callbacks a no-op, so injection runs once.
     */
    private boolean injected = false;

    InjectableHolidaysActivity() {
        // Registered in the constructor so inject runs on the first context-available callback,
        // which is dispatched inside super.onCreate.
        registerInjector();
    }

    private void registerInjector() {
        // Register callback to inject when context is available
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * Gets the generated component manager.
     * Uses double-checked locking for thread safety and lazy initialization.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {  // Thread-safe initialization using synchronized block
                if (componentManager == null) {
                    componentManager = createComponentManager();  // Create manager only once
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Subclasses may override it.
     *
     * @return The generated component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity.
     * This method ensures that injection occurs only once.
     */
    protected void inject() {
        if (!injected) {  // Only inject once
            injected = true;
            // Requires the generated component to implement HolidaysInjector. Otherwise this
            // throws ClassCastException.
            HolidaysInjector component = ((HolidaysInjector) generatedComponent());
            // Holds only because the concrete instance is a HolidaysActivity.
            HolidaysActivity injectedActivity = (HolidaysActivity) UnsafeCasts.unsafeCast(this);
            component.injectHolidays(injectedActivity);  // Perform injection
        }
    }

    /**
     * Generated component for activity injection.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

}
