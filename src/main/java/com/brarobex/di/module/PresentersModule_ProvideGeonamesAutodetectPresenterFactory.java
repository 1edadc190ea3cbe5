/*
 * Exposes the module's GeonamesAutodetectPresenter binding as a Dagger Factory. On each get() it
 * resolves a GeonamesDataSource and then a SettingsManager from its providers and passes both to
 * the module, which constructs a new presenter. The factory keeps only the module and the two
 * providers.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.GeonamesAutodetectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideGeonamesAutodetectPresenterFactory implements Factory<GeonamesAutodetectPresenter> {
  private final PresentersModule module;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Only stores references and calls no provider until get(), so building the factory never
   * triggers creation of its dependencies.
   */
  public PresentersModule_ProvideGeonamesAutodetectPresenterFactory(
      PresentersModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public GeonamesAutodetectPresenter get() {
    // No caching: three get() calls make three presenters and six provider calls, three per
    // provider.
    return provideGeonamesAutodetectPresenter(module, geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static PresentersModule_ProvideGeonamesAutodetectPresenterFactory create(
      PresentersModule module,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PresentersModule_ProvideGeonamesAutodetectPresenterFactory(module, geonamesDataSourceProvider, settingsManagerProvider);
  }

  public static GeonamesAutodetectPresenter provideGeonamesAutodetectPresenter(
      PresentersModule instance,
      GeonamesDataSource geonamesDataSource,
      SettingsManager settingsManager) {
    // Because of checkNotNull, a null from the module fails here with NullPointerException and
    // this message.
    return Preconditions.checkNotNull(instance.provideGeonamesAutodetectPresenter(geonamesDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
