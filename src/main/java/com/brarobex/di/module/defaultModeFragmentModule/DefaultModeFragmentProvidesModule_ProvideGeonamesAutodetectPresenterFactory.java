/*
 * Dagger factory that makes a GeonamesAutodetectPresenter by resolving a GeonamesDataSource and a
 * SettingsManager from their providers and passing them to the provides method on a held
 * DefaultModeFragmentProvidesModule. get() delegates to the static
 * provideGeonamesAutodetectPresenter, so the null check on the module's result covers both ways
 * in.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.GeonamesAutodetectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating {@link GeonamesAutodetectPresenter}s from the
 * {@link DefaultModeFragmentProvidesModule} module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultModeFragmentProvidesModule_ProvideGeonamesAutodetectPresenterFactory implements Factory<GeonamesAutodetectPresenter> {
  // An instance is required because provideGeonamesAutodetectPresenter on the module is not
  // static.
  private final DefaultModeFragmentProvidesModule module;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  // Resolved on each get() together with the data source provider, so neither is fetched until a
  // presenter is requested.
  private final Provider<SettingsManager> settingsManagerProvider;

  public DefaultModeFragmentProvidesModule_ProvideGeonamesAutodetectPresenterFactory(
      DefaultModeFragmentProvidesModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  // Java evaluates arguments left to right, so the data source is obtained before the settings
  // manager; if that first lookup throws, the settings manager is never requested.
  @Override
  public GeonamesAutodetectPresenter get() {
    return provideGeonamesAutodetectPresenter(module, geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  // Builds the factory from the module and the two providers without calling any of them.
  public static DefaultModeFragmentProvidesModule_ProvideGeonamesAutodetectPresenterFactory create(
      DefaultModeFragmentProvidesModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DefaultModeFragmentProvidesModule_ProvideGeonamesAutodetectPresenterFactory(module, geonamesDataSourceProvider, settingsManagerProvider);
  }

  // Throws instead of returning null if the module method yields null, since the binding is not
  // declared @Nullable.
  public static GeonamesAutodetectPresenter provideGeonamesAutodetectPresenter(
      DefaultModeFragmentProvidesModule instance, GeonamesDataSource dataSource,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNull(instance.provideGeonamesAutodetectPresenter(dataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
