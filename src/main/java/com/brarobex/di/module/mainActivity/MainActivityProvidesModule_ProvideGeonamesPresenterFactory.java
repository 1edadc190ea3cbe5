/*
 * Factory for the Geonames presenter. get() takes a Geonames data source and a settings manager
 * from their providers. The static helper then calls the stored module's instance method with
 * them. A null result is turned into an exception, because the binding is not declared nullable.
 * Nothing is cached here: every get() builds a fresh presenter from fresh provider reads.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.GeonamesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityProvidesModule_ProvideGeonamesPresenterFactory implements Factory<GeonamesPresenter> {
  /**
   * Held because provideGeonamesPresenter is not static and must be called on this object.
   */
  private final MainActivityProvidesModule module;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MainActivityProvidesModule_ProvideGeonamesPresenterFactory(MainActivityProvidesModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Reads the two providers once each, in parameter order, then delegates.
   */
  @Override
  public GeonamesPresenter get() {
    return provideGeonamesPresenter(module, geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static MainActivityProvidesModule_ProvideGeonamesPresenterFactory create(
      MainActivityProvidesModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MainActivityProvidesModule_ProvideGeonamesPresenterFactory(module, geonamesDataSourceProvider, settingsManagerProvider);
  }

  /**
   * Shared by get() and by direct callers. It throws with the given message rather than returning
   * null.
   */
  public static GeonamesPresenter provideGeonamesPresenter(MainActivityProvidesModule instance,
      GeonamesDataSource geonamesDataSource, SettingsManager sm) {
    return Preconditions.checkNotNull(instance.provideGeonamesPresenter(geonamesDataSource, sm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
