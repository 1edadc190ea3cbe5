/*
 * Dagger factory that produces HolidaysPresenter instances by calling provideHolidaysPresenter on
 * a held DefaultModeFragmentProvidesModule. It feeds that method a HolidaysDataSource and a
 * SettingsManager, each taken from its own provider at call time. The static helper is the single
 * path that both get() and direct callers go through, and it rejects a null presenter.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.HolidaysPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating {@link HolidaysPresenter}s from the
 * {@link DefaultModeFragmentProvidesModule} module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory implements Factory<HolidaysPresenter> {
  // The module is held so its non-static provides method can be called.
  private final DefaultModeFragmentProvidesModule module;

  // Looked up on each get(); the factory never keeps a resolved data source.
  private final Provider<HolidaysDataSource> holidaysDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory(
      DefaultModeFragmentProvidesModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.holidaysDataSourceProvider = holidaysDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  // Each call constructs a new presenter; the holidays data source is fetched before the settings
  // manager, following Java's left-to-right argument order.
  @Override
  public HolidaysPresenter get() {
    return provideHolidaysPresenter(module, holidaysDataSourceProvider.get(), settingsManagerProvider.get());
  }

  // Plain wrapper around the constructor that only records the module and providers.
  public static DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory create(
      DefaultModeFragmentProvidesModule module,
      Provider<HolidaysDataSource> holidaysDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory(module, holidaysDataSourceProvider, settingsManagerProvider);
  }

  // Raises an error with the stated message when the module returns null instead of passing null
  // on to the consumer.
  public static HolidaysPresenter provideHolidaysPresenter(DefaultModeFragmentProvidesModule instance,
      HolidaysDataSource holidaysDataSource, SettingsManager settingsManager) {
    return Preconditions.checkNotNull(instance.provideHolidaysPresenter(holidaysDataSource, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
