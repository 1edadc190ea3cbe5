/*
 * Supplies HolidaysServicePresenter through a Dagger Factory. On each get() it draws a
 * HolidaysDataSource and a SettingsManager from its providers and hands them to the module to
 * build a new presenter. Its inputs match those of the HolidaysPresenter factory, but each get()
 * here builds a separate object.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.HolidaysServicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideHolidaysServicePresenterFactory implements Factory<HolidaysServicePresenter> {
  private final PresentersModule module;

  private final Provider<HolidaysDataSource> holidaysDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public PresentersModule_ProvideHolidaysServicePresenterFactory(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.holidaysDataSourceProvider = holidaysDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public HolidaysServicePresenter get() {
    // Provider calls run in argument order, data source first, so two get() calls mean two
    // presenters and two calls to each provider.
    return provideHolidaysServicePresenter(module, holidaysDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static PresentersModule_ProvideHolidaysServicePresenterFactory create(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PresentersModule_ProvideHolidaysServicePresenterFactory(module, holidaysDataSourceProvider, settingsManagerProvider);
  }

  /**
   * A null from the module is rejected with a NullPointerException and this message instead of
   * being returned.
   */
  public static HolidaysServicePresenter provideHolidaysServicePresenter(
      PresentersModule instance,
      HolidaysDataSource holidaysDataSource,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNull(instance.provideHolidaysServicePresenter(holidaysDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
