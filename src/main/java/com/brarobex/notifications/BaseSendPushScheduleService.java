/*
 * Gives a JobIntentService a component manager that is built lazily, one per instance. In
 * onCreate, its generated component fills the SendPushScheduleService fields before the
 * superclass's onCreate runs.
 */
package com.brarobex.notifications;

import androidx.core.app.JobIntentService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link SendPushScheduleService} that injects its dependencies on creation.
 */
public abstract class BaseSendPushScheduleService extends JobIntentService implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the double-checked null test in componentManager sees a fully built manager
   * without taking the lock.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  BaseSendPushScheduleService() {
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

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
      // The flag is raised before the call, so a second inject call does nothing even if the first
      // one threw.
      injected = true;
      ((SendPushScheduleServiceInjector) generatedComponent()).inject((SendPushScheduleService) UnsafeCasts.unsafeCast(this));
    }
  }
}
