/*
 * Adds Hilt injection to a Firebase messaging service. getComponentManager creates a
 * ServiceComponentManager lazily on first use, and generatedComponent asks it for the component.
 * onCreate casts that component to PushReceiverInjector and injects this instance, cast to
 * PushReceiver, before super.onCreate.
 */
package com.brarobex;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PushServiceBase extends FirebaseMessagingService
    implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManagerHolder;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in com.brarobex.
   */
  PushServiceBase() {}

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it lazily on first access.
   */
  public final ServiceComponentManager getComponentManager() {
    // Double-checked lazy creation. The volatile holder lets later calls skip the lock, and the
    // second check under the lock keeps two racing threads from creating two managers.
    if (componentManagerHolder == null) {
      synchronized (lock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Overridable factory; the default manager is built around this service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);}

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PushReceiverInjector) generatedComponent()).inject((PushReceiver) UnsafeCasts.unsafeCast(this));
    }
  }
}
