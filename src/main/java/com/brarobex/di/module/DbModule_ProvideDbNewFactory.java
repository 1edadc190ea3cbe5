/*
 * Builds a DbNew by resolving a Context and a SettingsManager from their providers and handing
 * them to the module's provideDbNew method. get resolves both providers on every call, and
 * proxyProvideDbNew does the same with instances passed in directly. Both paths throw through
 * Preconditions.checkNotNull instead of returning a null database.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDbNewFactory implements Factory<DbNew> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public DbModule_ProvideDbNewFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public DbNew get() {
    return Preconditions.checkNotNull(
        module.provideDbNew(contextProvider.get(), settingsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers, so no Context or SettingsManager is resolved until get
   * is called.
   */
  public static DbModule_ProvideDbNewFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DbModule_ProvideDbNewFactory(module, contextProvider, settingsManagerProvider);
  }

  public static DbNew proxyProvideDbNew(
      DbModule instance, Context context, SettingsManager settingsManager) {
    return Preconditions.checkNotNull(
        instance.provideDbNew(context, settingsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
