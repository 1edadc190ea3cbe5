/*
 * Supplies HolidaysDataSource objects built by ApiModule.provideHolidaysDataSource from the
 * database in databaseProvider. It reads the same FavoriteLocationsDatabase binding as the
 * favourites settings source. get() resolves the database on every call and then goes through the
 * static method, which rejects a null result with a NullPointerException.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideHolidaysDataSourceFactory implements Factory<HolidaysDataSource> {
  private final ApiModule module;

  private final Provider<FavoriteLocationsDatabase> databaseProvider;

  public ApiModule_ProvideHolidaysDataSourceFactory(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HolidaysDataSource get() {
    // No caching: two get() calls give two data sources, and they share a database only if the
    // provider returns the same one.
    return provideHolidaysDataSource(module, databaseProvider.get());
  }

  public static ApiModule_ProvideHolidaysDataSourceFactory create(ApiModule module, Provider<FavoriteLocationsDatabase> databaseProvider) {
    return new ApiModule_ProvideHolidaysDataSourceFactory(module, databaseProvider);
  }

  public static HolidaysDataSource provideHolidaysDataSource(ApiModule instance, FavoriteLocationsDatabase database) {
    return Preconditions.checkNotNull(instance.provideHolidaysDataSource(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
