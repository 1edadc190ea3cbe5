/*
 * Supplies a SettingsManager built by AppModule.provideSettingsManager from the Context in
 * contextProvider. The static method can build one from any Context given to it, and a null result
 * throws a NullPointerException.
 */
package com.brarobex.di.module;

import android.content.Context;
import com.brarobex.data.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingsManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsManager get() {
    // Each call creates a new SettingsManager, because the module method uses new. A single shared
    // instance therefore depends on how this factory is wrapped, not on the factory itself.
    return provideSettingsManager(module, contextProvider.get());
  }

  public static AppModule_ProvideSettingsManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  public static SettingsManager provideSettingsManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSettingsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
