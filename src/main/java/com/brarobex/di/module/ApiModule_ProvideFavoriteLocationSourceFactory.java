/*
 * Supplies a FavouriteLocationsDataSource to Dagger by asking the provider for a
 * FavoriteLocationsDatabase and passing it to ApiModule.provideFavoriteLocationSource. get does
 * this on every call and keeps no cached result in this class, and the static helper rejects a
 * null result.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideFavoriteLocationSourceFactory implements Factory<FavouriteLocationsDataSource> {
  private final ApiModule module;

  private final Provider<FavoriteLocationsDatabase> databaseProvider;

  public ApiModule_ProvideFavoriteLocationSourceFactory(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavouriteLocationsDataSource get() {
    return provideFavoriteLocationSource(module, databaseProvider.get());
  }

  public static ApiModule_ProvideFavoriteLocationSourceFactory create(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    return new ApiModule_ProvideFavoriteLocationSourceFactory(module, databaseProvider);
  }

  /**
   * Static so the module call can be made without a factory instance; checkNotNull throws
   * NullPointerException with the given message if the module returns null.
   */
  public static FavouriteLocationsDataSource provideFavoriteLocationSource(ApiModule instance, FavoriteLocationsDatabase database) {
    return Preconditions.checkNotNull(instance.provideFavoriteLocationSource(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
