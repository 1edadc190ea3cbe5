/*
 * Gives FavoritesFragment its Hilt wiring. On attach it wraps the host context once, then injects
 * the fragment's members through the component that a lazily built component manager generates.
 * getContext and the layout inflater hand out that wrapper, so code reached from the fragment sees
 * the Hilt context. View models made by the default factory pass through Hilt's fragment factory.
 */
package app.calculation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.brarobex.ui.fragments.BaseSettingsFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dialogs.FavoritesFragmentInjector;

/**
 * Hilt base of FavoritesFragment: wraps its context and injects its members once, on first attach.
 */
public abstract class BaseFragment extends BaseSettingsFragment implements GeneratedComponentManager<Object> {
    /**
     * Built on the first getComponentManager call; volatile, so the double-checked lock below
     * publishes the finished object to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;
    /**
     * Holds the result of the get-context fix check, taken when the wrapper is first made;
     * getContext reads it after detach.
     */
    private boolean contextIsHilt;

    BaseFragment() {}

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );

            contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass factory for view models that Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final FragmentComponentManager getComponentManager() {
        // Thread-safe lazy initialization of the component manager
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock, so two threads racing past the outer check still
                // build only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called once, from getComponentManager; a subclass may return its own manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when attached again to a different activity
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        // Both onAttach overloads run these two steps, so initializeContext's null check and the
        // injected flag make any repeat a no-op.
        initializeContext();
        inject();
    }

    protected void inject() {
        // Injects the members only once
        if (!injected) {
            // Set before injecting, so later calls from either onAttach skip it. generatedComponent() must return a
            // FavoritesFragmentInjector or the cast throws.
            injected = true;
            ((FavoritesFragmentInjector) generatedComponent())
                    .inject((FavoritesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Once detached (base context null), it returns null like a plain fragment, unless the fix
        // is disabled; then the wrapper made earlier is still returned.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context is the Hilt wrapper, so views this fragment inflates get it too.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }
}
