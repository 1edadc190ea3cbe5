/*
 * Adapts the module's FavouriteLocationSettingsPresenter binding to a Dagger Factory. The
 * constructor only stores the module and a provider. Each get() draws one
 * FavouritesLocationSettingsDataSource and has the module wrap it in a new presenter. Nothing that
 * get() produces is kept in the factory.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideFavoriteLocationSettingsPresenterFactory implements Factory<FavouriteLocationSettingsPresenter> {
  private final PresentersModule module;

  private final Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider;

  public PresentersModule_ProvideFavoriteLocationSettingsPresenterFactory(
      PresentersModule module,
      Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider) {
    this.module = module;
    this.favouritesLocationSettingsDataSourceProvider = favouritesLocationSettingsDataSourceProvider;
  }

  /**
   * One provider call per get(); whether the same data source is reused across calls depends on
   * what that provider returns.
   */
  @Override
  public FavouriteLocationSettingsPresenter get() {
    return provideFavoriteLocationSettingsPresenter(module, favouritesLocationSettingsDataSourceProvider.get());
  }

  public static PresentersModule_ProvideFavoriteLocationSettingsPresenterFactory create(
      PresentersModule module,
      Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider) {
    return new PresentersModule_ProvideFavoriteLocationSettingsPresenterFactory(module, favouritesLocationSettingsDataSourceProvider);
  }

  /**
   * Static form of get() that takes a ready data source. It throws NullPointerException with the
   * given message if the module returns null.
   */
  public static FavouriteLocationSettingsPresenter provideFavoriteLocationSettingsPresenter(
      PresentersModule instance,
      FavouritesLocationSettingsDataSource favouritesLocationSettingsDataSource) {
    return Preconditions.checkNotNull(instance.provideFavoriteLocationSettingsPresenter(favouritesLocationSettingsDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
