/*
 * Injects a small widget provider the first time it receives a broadcast. The component returned
 * for the context is cast to WidgetSmallInjector and fills this instance as a WidgetSmall.
 * AppWidgetProvider then handles the intent.
 */
package com.brarobex;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class WidgetSmallProviderBase extends AppWidgetProvider {
  private volatile boolean injected = false;

  private final Object lock = new Object();

  // Injects the widget's dependencies once, guarded by double-checked locking.
  protected void injectIfNeeded(Context context) {
    if(!injected) {
      synchronized(lock) {
        if(!injected) {
          ((WidgetSmallInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((WidgetSmall) UnsafeCasts.unsafeCast(this));
          // Flipped only after inject returns, so an exception leaves it false and the next
          // broadcast retries.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
    super.onReceive(context, intent);
  }
}
