package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brarobex.ui.fragments.BaseSettingsFragment;

import components.ActivityCasts;
import components.GeneratedComponent;
import components.Preconditions;
import contexts.ContextGuard;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import viewmodels.HiltViewModelFactory;

public abstract class ComponentFragment extends BaseSettingsFragment
        implements GeneratedComponent {
    private ContextWrapper contextWrapper;
    private boolean hasWrappedContext;
    /**
     * Volatile, so a thread that skips the lock in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in app.settings2 can extend this fragment.
     */
    ComponentFragment() {}

    @Override
    public Context h0() {
        // Before attach this returns null, unless an earlier wrap recorded that the context is
        // kept.
        if (super.h0() == null && !hasWrappedContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.b(super.h0(), this);
            hasWrappedContext = ContextGuard.keepsContext(super.h0());
        }
    }

    @Override
    public ViewModelProvider.Factory G() {
        return HiltViewModelFactory.wrap(this, super.G());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking creates the manager at most once, and the lock is taken only
        // while it is still null.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's dependencies on the first attach only.
    protected void injectOnce() {
        // Both attach callbacks call this, and the flag stops a second injection on the same
        // instance.
        if (!injected) {
            injected = true;
            ((Injector) o())
                    .inject((MenuSettingsFragment) ActivityCasts.cast(this));
        }
    }

    @Override
    public final Object o() {
        return getComponentManager().o();
    }

    @Override
    public void d1(Activity activity) {
        super.d1(activity);
        // A wrapper left from an earlier attach must belong to the same activity. Otherwise this
        // fails with the message below.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void e1(Context context) {
        super.e1(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater q1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.q1(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.c(inflater, this));
    }
}
