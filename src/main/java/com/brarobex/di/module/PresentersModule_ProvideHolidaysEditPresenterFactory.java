/*
 * Adapts the module's HolidaysEditPresenter binding to a Dagger Factory. Its get() takes one
 * HolidaysDataSource from the provider and has the module build a fresh presenter around it.
 * Unlike the other holiday factories, it needs no SettingsManager.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.HolidaysEditPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideHolidaysEditPresenterFactory implements Factory<HolidaysEditPresenter> {
  private final PresentersModule module;

  private final Provider<HolidaysDataSource> holidaysDataSourceProvider;

  public PresentersModule_ProvideHolidaysEditPresenterFactory(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider) {
    this.module = module;
    this.holidaysDataSourceProvider = holidaysDataSourceProvider;
  }

  @Override
  public HolidaysEditPresenter get() {
    // The provider is consulted on every call, never in the constructor.
    return provideHolidaysEditPresenter(module, holidaysDataSourceProvider.get());
  }

  public static PresentersModule_ProvideHolidaysEditPresenterFactory create(
      PresentersModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider) {
    return new PresentersModule_ProvideHolidaysEditPresenterFactory(module, holidaysDataSourceProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static HolidaysEditPresenter provideHolidaysEditPresenter(
      PresentersModule instance,
      HolidaysDataSource holidaysDataSource) {
    return Preconditions.checkNotNull(instance.provideHolidaysEditPresenter(holidaysDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
