/*
 * Supplies a FavouritesLocationSettingsDataSource to the Dagger graph by passing the database from
 * databaseProvider to ApiModule.provideFavoritesLocationSettingsSource. Both get() and create()
 * lead to the static method, which other code can also call with a database it already holds. A
 * null from the module method becomes a NullPointerException with the message shown, so the module
 * method must return an instance.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideFavoritesLocationSettingsSourceFactory implements Factory<FavouritesLocationSettingsDataSource> {
  private final ApiModule module;

  private final Provider<FavoriteLocationsDatabase> databaseProvider;

  public ApiModule_ProvideFavoritesLocationSettingsSourceFactory(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavouritesLocationSettingsDataSource get() {
    // Nothing is cached here. Each get() asks the provider again and builds a new source through
    // the module, so whether the database is shared depends on the provider passed in.
    return provideFavoritesLocationSettingsSource(module, databaseProvider.get());
  }

  public static ApiModule_ProvideFavoritesLocationSettingsSourceFactory create(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    return new ApiModule_ProvideFavoritesLocationSettingsSourceFactory(module, databaseProvider);
  }

  public static FavouritesLocationSettingsDataSource provideFavoritesLocationSettingsSource(ApiModule instance, FavoriteLocationsDatabase database) {
    return Preconditions.checkNotNull(instance.provideFavoritesLocationSettingsSource(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
