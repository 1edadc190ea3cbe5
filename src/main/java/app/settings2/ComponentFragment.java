/*
 * Abstract settings fragment base that wires Hilt injection. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context and layout inflater with it, and on
 * attach injects the fragment through the Injector interface. Each onAttach overload builds the
 * context wrapper before injecting. Subclass instances must be MenuSettingsFragment, because
 * injectOnce casts to that class.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brarobex.ui.fragments.BaseSettingsFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ComponentFragment extends BaseSettingsFragment
        implements GeneratedComponentManager<Object> {
    /**
     * Built lazily from the host context and never cleared in this class.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set when the wrapper is first built; when true, getContext keeps returning the wrapper even
     * after the base context becomes null.
     */
    private boolean hasWrappedContext;
    /**
     * volatile so the double-checked lock in getComponentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Stops a second injection when one attach passes through both onAttach overloads or when the
     * fragment attaches again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.settings2 can extend it.
     */
    ComponentFragment() {}

    @Override
    public Context getContext() {
        // Returns null only while there is no base context and the flag was not set. Example:
        // before the first attach, super.getContext() is null and hasWrappedContext is false, so
        // the result is null.
        if (super.getContext() == null && !hasWrappedContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the same base context at the moment the wrapper is first built.
            hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment and the default factory to Hilt's fragment factory helper.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the locked read stops two threads from each creating one.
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
     * Overridable hook; getComponentManager calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's dependencies on the first attach only.
    protected void injectOnce() {
        // The flag is set before inject runs, so an inject that throws is not retried on a later
        // attach.
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent())
                    .inject((MenuSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // because the wrapper stays tied to its first context.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper is built before injectOnce, the same order as in the other overload.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapped context, so views it inflates get a context tied to
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
