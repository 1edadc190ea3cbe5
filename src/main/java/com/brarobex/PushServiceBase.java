package com.brarobex;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class PushServiceBase extends FirebaseMessagingService
    implements lc.b_2 {
  /**
   * Volatile so the double-checked lock in getComponentManager publishes a fully constructed
   * manager to other threads.
   */
  private volatile ServiceComponentManager componentManagerHolder;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in com.brarobex.
   */
  PushServiceBase() {}

  /**
   * Inject before super.onCreate, so injected fields are set before the rest of startup runs.
   */
  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  @Override
  public final Object o() {
    return getComponentManager().o();
  }

  /**
   * Returns the component manager, creating it lazily on first access.
   */
  public final ServiceComponentManager getComponentManager() {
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
   * Protected so a subclass may supply another manager; getComponentManager calls it at most once
   * per instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);}

  /**
   * The flag is set first, so a throwing inject is not retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PushReceiverInjector) o()).inject((PushReceiver) lc.d_2.a(this));
    }
  }
}
