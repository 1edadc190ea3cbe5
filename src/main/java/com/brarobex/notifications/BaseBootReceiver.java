/*
 * Fills a BootReceiver's fields the first time a broadcast arrives: onReceive calls
 * injectIfNeeded, which gets the generated component from the context, casts it to
 * BootReceiverInjector and passes it this receiver.
 */
package com.brarobex.notifications;

import android.content.Context;
import android.content.Intent;
import app.receiver.BaseReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link BootReceiver} that injects its dependencies on the first broadcast.
 */
public abstract class BaseBootReceiver extends BaseReceiver {
  private volatile boolean injected = false;
  private final Object componentLock = new Object();

  private final boolean injectable = false;

  protected void injectIfNeeded(Context context) {
    // The unlocked first check lets every broadcast after injection skip the lock.
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((BootReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectBootReceiver((BootReceiver) UnsafeCasts.unsafeCast(this));
          // This is set only after the injector returns, so if injection throws, the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
  }
}
