/*
 * Dagger factory for AlarmHelper. Each get() resolves a Context through its provider and calls
 * AppModule.provideAlarmHelper with it. The result is checked for null before it is returned.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.notifications.namaz.AlarmHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlarmHelperFactory implements Factory<AlarmHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAlarmHelperFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmHelper get() {
    // The Context is obtained on every call, so this factory returns whatever the module builds
    // each time it is asked.
    return provideAlarmHelper(module, contextProvider.get());
  }

  public static AppModule_ProvideAlarmHelperFactory create(
      AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAlarmHelperFactory(module, contextProvider);
  }

  public static AlarmHelper provideAlarmHelper(AppModule instance, Context context) {
    // Rejects a null AlarmHelper with NullPointerException, because the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideAlarmHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
