/*
 * Produces a SettingsManager for Dagger by fetching an Android Context from its provider on each
 * get() and passing it to RepositoryModule's method. The result is returned after a null check.
 * The factory caches nothing, so a single shared SettingsManager can only come from how the
 * component wraps it.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.data.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideSettingsManagerFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideSettingsManagerFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  /**
   * Fails with NullPointerException and this message if the module returns null.
   */
  public static SettingsManager provideSettingsManager(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSettingsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
