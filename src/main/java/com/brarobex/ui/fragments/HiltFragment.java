package com.brarobex.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for fragments that build their component lazily and inject themselves once, on the first
 * attach.
 */
public abstract class HiltFragment extends BaseSettingsFragment implements GeneratedComponentManager<Object> {
  /** The component manager instance for this class. */
  private volatile FragmentComponentManager componentManager;

  /** The lock for ensuring access from multiple threads. */
  private final Object componentLock = new Object();

  /** Whether the component has been injected. */
  private boolean injected = false;

  /**
   * The package-private constructor limits subclasses to this package.
   */
  HiltFragment() {}

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Returns the component manager instance for this class, creating it once. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field makes the first manager visible to every thread,
    // and the lock ensures only one is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager instance. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  /** The wrapped context handed out by getContext(). */
  private ContextWrapper contextWrapper;

  /** When set, getContext() keeps returning the wrapper after the fragment is detached. */
  private boolean disableGetContextFix;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The condition holds on the first attach, or when the fragment is attached again to the
    // activity that owns the existing wrapper.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContext();
    inject(); // Performs injection
  }

  /** Attaches through the context variant; injection still happens only once. */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    ensureContext();
    inject(); // Performs injection
  }

  /** Lazily creates the context wrapper. */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is taken once, from the first context, and is not recomputed on later attaches.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the wrapped context, or null when detached unless the fix flag is set. */
  @Override
  public Context getContext() {
    // After detach, super.getContext() is null, and null is returned unless the flag keeps the
    // earlier wrapper alive.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  /** Returns the generated component for this class. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /** Called to inject the Fragment if not yet injected. */
  protected void inject() {
    // Both onAttach overloads call this; the flag limits injection to once. The component must
    // implement AutodetectCityListener, and the instance passed must be an AutodetectCityFragment,
    // or the casts throw.
    if (!injected) {
      injected = true;
      ((AutodetectCityListener) generatedComponent()).onCityDetected((AutodetectCityFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the LayoutInflater cloned with the Hilt context wrapper. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater with a fresh wrapper tied to this fragment.
    return parentInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(parentInflater, /* fragment= */ this));
  }
}
