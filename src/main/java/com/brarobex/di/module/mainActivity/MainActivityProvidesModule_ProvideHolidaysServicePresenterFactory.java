/*
 * Factory for the holidays service presenter. On each get() it pulls the holidays data source and
 * settings manager from their providers. It then delegates to the static helper, which invokes the
 * module's instance method. The helper guards against a null return with
 * Preconditions.checkNotNull. This factory stores only the module and the two providers, and keeps
 * no built presenter.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.HolidaysServicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory implements Factory<HolidaysServicePresenter> {
  /**
   * Required because provideHolidaysServicePresenter is an instance method of the module.
   */
  private final MainActivityProvidesModule module;

  private final Provider<HolidaysDataSource> holidaysDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory(
      MainActivityProvidesModule module, Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.holidaysDataSourceProvider = holidaysDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Builds a new presenter on every call; repeated calls give separate objects unless something
   * outside caches them.
   */
  @Override
  public HolidaysServicePresenter get() {
    return provideHolidaysServicePresenter(module, holidaysDataSourceProvider.get(), settingsManagerProvider.get());
  }

  public static MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory create(
      MainActivityProvidesModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory(module, holidaysDataSourceProvider, settingsManagerProvider);
  }

  /**
   * Static form that takes already-resolved arguments. A null from the module method raises an
   * exception carrying the given message.
   */
  public static HolidaysServicePresenter provideHolidaysServicePresenter(
      MainActivityProvidesModule instance, HolidaysDataSource holidaysDataSource,
      SettingsManager sm) {
    return Preconditions.checkNotNull(instance.provideHolidaysServicePresenter(holidaysDataSource, sm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
