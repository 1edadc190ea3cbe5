/*
 * Binds GeonamesPresenter for Dagger by delegating to the module. Each get() takes a
 * GeonamesDataSource and a SettingsManager from its providers, in that order, and returns the
 * newly built presenter. It uses the same dependency pair as the autodetect factory in this
 * package, but a different module method and presenter type.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.GeonamesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideGeonamesPresenterFactory implements Factory<GeonamesPresenter> {
  private final PresentersModule module;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public PresentersModule_ProvideGeonamesPresenterFactory(
      PresentersModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public GeonamesPresenter get() {
    // Every call goes through both providers and the module again; nothing is cached.
    return provideGeonamesPresenter(module, geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static PresentersModule_ProvideGeonamesPresenterFactory create(
      PresentersModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PresentersModule_ProvideGeonamesPresenterFactory(module, geonamesDataSourceProvider, settingsManagerProvider);
  }

  /**
   * Static path used by get(). A null presenter from the module becomes a NullPointerException
   * carrying this message.
   */
  public static GeonamesPresenter provideGeonamesPresenter(
      PresentersModule instance,
      GeonamesDataSource geonamesDataSource,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNull(instance.provideGeonamesPresenter(geonamesDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
