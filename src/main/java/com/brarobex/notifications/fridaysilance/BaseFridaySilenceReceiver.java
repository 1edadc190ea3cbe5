/*
 * Injects a FridaySilenceReceiver the first time it receives a broadcast. onReceive calls
 * injectIfNeeded, which locks only while the volatile flag is false and hands this receiver to the
 * component found through the context.
 */
package com.brarobex.notifications.fridaysilance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link FridaySilenceReceiver} that injects its dependencies on the first broadcast.
 */
public abstract class BaseFridaySilenceReceiver extends BroadcastReceiver {
  /**
   * Volatile, so the injected fields are visible to any thread that reads this flag as true.
   */
  private volatile boolean injected = false;
  private final Object componentLock = new Object();

  private final boolean injectable = false;

  protected void injectIfNeeded(Context context) {
    // Once injection has succeeded, later broadcasts skip the lock entirely.
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((FridaySilenceReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectFridaySilenceReceiver((FridaySilenceReceiver) UnsafeCasts.unsafeCast(this));
          // Set after the injector returns, so an exception leaves the flag false and a later
          // broadcast retries.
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
