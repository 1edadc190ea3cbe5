/*
 * Gives an AlarmService subclass its own lazily created component manager. In onCreate, it injects
 * the SetAdhanService fields before the superclass's onCreate runs.
 */
package com.brarobex.notifications.adhan;

import app.receiver.AlarmService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link SetAdhanService} that injects its dependencies on creation.
 */
public abstract class BaseSetAdhanService extends AlarmService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  BaseSetAdhanService() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Runs at most once per instance unless it returns null; in that case the next call
          // builds the manager again.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Because the flag is set first, a later inject call returns at once, even when the first
      // attempt threw.
      injected = true;
      ((SetAdhanServiceInjector) generatedComponent()).inject((SetAdhanService) UnsafeCasts.unsafeCast(this));
    }
  }
}
