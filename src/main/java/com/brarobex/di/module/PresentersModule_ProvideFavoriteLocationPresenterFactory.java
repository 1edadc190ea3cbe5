/*
 * Turns the module's FavoriteLocationsPresenter binding into a Dagger Factory. On every get() it
 * asks its single provider for a FavouriteLocationsDataSource and passes it to the module, which
 * builds a new presenter each time.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.presenter.FavoriteLocationsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideFavoriteLocationPresenterFactory implements Factory<FavoriteLocationsPresenter> {
  private final PresentersModule module;

  /**
   * Queried once per get() and never in the constructor.
   */
  private final Provider<FavouriteLocationsDataSource> favouriteLocationsDataSourceProvider;

  public PresentersModule_ProvideFavoriteLocationPresenterFactory(
      PresentersModule module,
      Provider<FavouriteLocationsDataSource> favouriteLocationsDataSourceProvider) {
    this.module = module;
    this.favouriteLocationsDataSourceProvider = favouriteLocationsDataSourceProvider;
  }

  @Override
  public FavoriteLocationsPresenter get() {
    return provideFavoriteLocationPresenter(module, favouriteLocationsDataSourceProvider.get());
  }

  public static PresentersModule_ProvideFavoriteLocationPresenterFactory create(
      PresentersModule module,
      Provider<FavouriteLocationsDataSource> favouriteLocationsDataSourceProvider) {
    return new PresentersModule_ProvideFavoriteLocationPresenterFactory(module, favouriteLocationsDataSourceProvider);
  }

  /**
   * Static entry point shared by get(). The checkNotNull wrapper turns a null from the module into
   * a NullPointerException with the stated message.
   */
  public static FavoriteLocationsPresenter provideFavoriteLocationPresenter(
      PresentersModule instance,
      FavouriteLocationsDataSource favouriteLocationDataSource) {
    return Preconditions.checkNotNull(instance.provideFavoriteLocationPresenter(favouriteLocationDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
