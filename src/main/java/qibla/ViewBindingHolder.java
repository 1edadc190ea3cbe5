package qibla;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brarobex.ui.fragments.BaseSettingsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of QiblaFragment: builds its component lazily and passes itself to QiblaInjector once,
 * on first attach.
 */
public abstract class ViewBindingHolder extends BaseSettingsFragment implements GeneratedComponentManager<Object> {
  /** The component manager instance for this class. */
  private volatile FragmentComponentManager componentManager;

  /** The lock for ensuring access from multiple threads. */
  private final Object componentLock = new Object();

  /** Whether the component has been injected. */
  private boolean injected = false;

  /**
   * The package-private constructor restricts subclasses to this package.
   */
  ViewBindingHolder(int layout) {
    super(layout);
  }

  /** Returns true when the back press was consumed. */
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Returns the component manager instance for this class, creating it once. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field publishes the single manager to all threads.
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

    // The condition holds on the first attach, or when the activity is the one behind the existing
    // wrapper.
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
      // Set once, from the first context; later attaches do not change it.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the wrapped context, or null when detached unless the fix flag is set. */
  @Override
  public Context getContext() {
    // Once detached, null is returned unless the flag keeps the earlier wrapper.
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
    // Both onAttach overloads reach this; the flag keeps injection to once.
    if (!injected) {
      injected = true;
      ((QiblaInjector) generatedComponent())
              .inject((QiblaFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the LayoutInflater cloned with the Hilt context wrapper. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater is cloned with a fresh wrapper bound to this fragment.
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    return parentInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(parentInflater, /* fragment= */ this));
  }
}
