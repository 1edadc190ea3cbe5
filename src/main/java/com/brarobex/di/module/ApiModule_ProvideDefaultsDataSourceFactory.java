/*
 * Dagger factory that yields a DefaultsDataSource. Each get() pulls a FavoriteLocationsDatabase
 * and a Context from their providers and passes them to ApiModule.provideDefaultsDataSource. The
 * factory keeps no instance of its own, so every get() call reaches the module method again.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideDefaultsDataSourceFactory implements Factory<DefaultsDataSource> {
  private final ApiModule module;

  private final Provider<FavoriteLocationsDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideDefaultsDataSourceFactory(
      ApiModule module,
      Provider<FavoriteLocationsDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultsDataSource get() {
    // Providers are resolved at call time, not in the constructor, so each dependency is fetched
    // only when a data source is requested.
    return provideDefaultsDataSource(module, databaseProvider.get(), contextProvider.get());
  }

  public static ApiModule_ProvideDefaultsDataSourceFactory create(
      ApiModule module,
      Provider<FavoriteLocationsDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideDefaultsDataSourceFactory(module, databaseProvider, contextProvider);
  }

  public static DefaultsDataSource provideDefaultsDataSource(ApiModule instance,
      FavoriteLocationsDatabase database, Context context) {
    // Throws NullPointerException with this message if the module method returns null, enforcing
    // the non-null contract of the binding.
    return Preconditions.checkNotNull(instance.provideDefaultsDataSource(database, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
