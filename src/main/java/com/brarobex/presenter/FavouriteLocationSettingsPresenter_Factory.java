/*
 * Builds FavouriteLocationSettingsPresenter instances for Dagger: get takes a data source from the
 * stored provider on each call and passes it to newInstance, so every get returns a new presenter.
 * create wraps a provider in a factory, and newInstance builds a presenter from a data source the
 * caller already has.
 */
package com.brarobex.presenter;

import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteLocationSettingsPresenter_Factory implements Factory<FavouriteLocationSettingsPresenter> {
  private final Provider<FavouritesLocationSettingsDataSource> dataSourceProvider;

  public FavouriteLocationSettingsPresenter_Factory(
      Provider<FavouritesLocationSettingsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FavouriteLocationSettingsPresenter get() {
    return newInstance(dataSourceProvider.get());
  }

  public static FavouriteLocationSettingsPresenter_Factory create(
      Provider<FavouritesLocationSettingsDataSource> dataSourceProvider) {
    return new FavouriteLocationSettingsPresenter_Factory(dataSourceProvider);
  }

  public static FavouriteLocationSettingsPresenter newInstance(
      FavouritesLocationSettingsDataSource dataSource) {
    return new FavouriteLocationSettingsPresenter(dataSource);
  }
}
