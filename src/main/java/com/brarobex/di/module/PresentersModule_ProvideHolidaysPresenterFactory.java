/*
 * Wraps the module's HolidaysPresenter binding as a Dagger Factory. Each get() resolves a
 * HolidaysDataSource and a SettingsManager, left to right, and passes them to the module, which
 * returns a new presenter. The factory itself holds no built objects.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.HolidaysPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideHolidaysPresenterFactory implements Factory<HolidaysPresenter> {
  private final PresentersModule module;

  private final Provider<HolidaysDataSource> holidaysDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Only records the module and both providers, so creating the factory does not create any
   * dependency.
   */
  public PresentersModule_ProvideHolidaysPresenterFactory(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.holidaysDataSourceProvider = holidaysDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public HolidaysPresenter get() {
    return provideHolidaysPresenter(module, holidaysDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static PresentersModule_ProvideHolidaysPresenterFactory create(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PresentersModule_ProvideHolidaysPresenterFactory(module, holidaysDataSourceProvider, settingsManagerProvider);
  }

  /**
   * Static variant for callers that already hold both dependencies. A null from the module ends in
   * NullPointerException with this message.
   */
  public static HolidaysPresenter provideHolidaysPresenter(
      PresentersModule instance,
      HolidaysDataSource holidaysDataSource,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNull(instance.provideHolidaysPresenter(holidaysDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
