/*
 * Gives the application its Hilt component and injects the application at startup. The component
 * manager holds a supplier that builds AppComponents with an ApplicationContextModule wrapping
 * this application. generatedComponent returns the manager's component. onCreate casts that
 * component to NamazApplicationInjector and injects this instance before super.onCreate runs.
 */
package com.brarobex;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class NamazApplicationBase extends Application implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager =
          new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return AppComponents.newBuilder()
            .setApplicationContextModule(new ApplicationContextModule(NamazApplicationBase.this))
            .build();
      }
    });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject, so later calls skip injection even if this one throws.
      injected = true;
      ((NamazApplicationInjector) generatedComponent()).inject((NamazApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
