/*
 * Adapts the module's DefaultsPresenter binding to a Dagger Factory, holding the module and one
 * Provider for each of the three dependencies. Each get() fetches a DefaultsDataSource, a
 * GeonamesDataSource and a SettingsManager, in that order. It hands them to the module, which
 * constructs a new presenter, and the factory stores no result.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.DefaultsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideDefaultsPresenterFactory implements Factory<DefaultsPresenter> {
  private final PresentersModule module;

  private final Provider<DefaultsDataSource> defaultsDataSourceProvider;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs;
   * create() is a static shortcut to this same constructor.
   */
  public PresentersModule_ProvideDefaultsPresenterFactory(
      PresentersModule module,
      Provider<DefaultsDataSource> defaultsDataSourceProvider,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.defaultsDataSourceProvider = defaultsDataSourceProvider;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public DefaultsPresenter get() {
    // There are three provider calls per get(), made left to right. Two get() calls therefore
    // produce two presenters and ask each provider twice.
    return provideDefaultsPresenter(module, defaultsDataSourceProvider.get(), geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static PresentersModule_ProvideDefaultsPresenterFactory create(
      PresentersModule module,
      Provider<DefaultsDataSource> defaultsDataSourceProvider,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PresentersModule_ProvideDefaultsPresenterFactory(module, defaultsDataSourceProvider, geonamesDataSourceProvider, settingsManagerProvider);
  }

  public static DefaultsPresenter provideDefaultsPresenter(
      PresentersModule instance,
      DefaultsDataSource defaultsDataSource,
      GeonamesDataSource geonamesDataSource,
      SettingsManager settingsManager) {
    // Rejects a null result from the module with a NullPointerException carrying this message
    // instead of returning it.
    return Preconditions.checkNotNull(instance.provideDefaultsPresenter(defaultsDataSource, geonamesDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
