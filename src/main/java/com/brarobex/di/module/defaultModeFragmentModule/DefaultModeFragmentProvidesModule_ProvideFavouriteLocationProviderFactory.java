/*
 * Dagger factory for FavouriteLocationSettingsPresenter that forwards a
 * FavouritesLocationSettingsDataSource from its provider to the provides method of a held
 * DefaultModeFragmentProvidesModule. The presenter type it builds does not match the name
 * provideFavouriteLocationProvider, which it takes from the module method. Both get() and the
 * static helper end in a null check on the module's result.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating {@link FavouriteLocationSettingsPresenter}s from the
 * {@link DefaultModeFragmentProvidesModule} module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory implements Factory<FavouriteLocationSettingsPresenter> {
  // Kept because the module's provide method is not static and must be called on this instance.
  private final DefaultModeFragmentProvidesModule module;

  // The data source is fetched anew from this provider on each get(), not once at construction.
  private final Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider;

  public DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory(
      DefaultModeFragmentProvidesModule module,
      Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider) {
    this.module = module;
    this.favouritesLocationSettingsDataSourceProvider = favouritesLocationSettingsDataSourceProvider;
  }

  // Makes a new presenter each call; any reuse under @FragmentScope has to come from whatever
  // wraps this factory.
  @Override
  public FavouriteLocationSettingsPresenter get() {
    return provideFavouriteLocationProvider(module, favouritesLocationSettingsDataSourceProvider.get());
  }

  // Only stores its arguments; neither the module nor the provider is called yet.
  public static DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory create(
      DefaultModeFragmentProvidesModule module,
      Provider<FavouritesLocationSettingsDataSource> favouritesLocationSettingsDataSourceProvider) {
    return new DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory(module, favouritesLocationSettingsDataSourceProvider);
  }

  // Static form for callers that already hold the data source; a null from the module is turned
  // into an exception with the message given.
  public static FavouriteLocationSettingsPresenter provideFavouriteLocationProvider(
      DefaultModeFragmentProvidesModule instance,
      FavouritesLocationSettingsDataSource favouritesLocationSettingsDataSource) {
    return Preconditions.checkNotNull(instance.provideFavouriteLocationProvider(favouritesLocationSettingsDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
