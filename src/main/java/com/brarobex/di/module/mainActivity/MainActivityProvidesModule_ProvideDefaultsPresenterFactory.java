/*
 * Factory that builds the defaults presenter on demand. get() reads the defaults data source,
 * Geonames data source and settings manager from their providers. It passes them, with the stored
 * module, to the static helper. The helper calls the module's provide method and rejects a null
 * result. The factory keeps no instance itself: each get() call reads all three providers afresh
 * and builds a new presenter, so any single-instance behaviour must come from whatever wraps it.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.presenter.DefaultsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityProvidesModule_ProvideDefaultsPresenterFactory implements Factory<DefaultsPresenter> {
  /**
   * Needed because provideDefaultsPresenter is an instance method on the module.
   */
  private final MainActivityProvidesModule module;

  private final Provider<DefaultsDataSource> defaultsDataSourceProvider;

  private final Provider<GeonamesDataSource> geonamesDataSourceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MainActivityProvidesModule_ProvideDefaultsPresenterFactory(MainActivityProvidesModule module,
      Provider<DefaultsDataSource> defaultsDataSourceProvider,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.defaultsDataSourceProvider = defaultsDataSourceProvider;
    this.geonamesDataSourceProvider = geonamesDataSourceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Each call asks every provider once, in the module method's parameter order.
   */
  @Override
  public DefaultsPresenter get() {
    return provideDefaultsPresenter(module, defaultsDataSourceProvider.get(), geonamesDataSourceProvider.get(), settingsManagerProvider.get());
  }

  /**
   * Static creation entry point, equivalent to calling the constructor with the same arguments.
   */
  public static MainActivityProvidesModule_ProvideDefaultsPresenterFactory create(MainActivityProvidesModule module,
      Provider<DefaultsDataSource> defaultsDataSourceProvider,
      Provider<GeonamesDataSource> geonamesDataSourceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MainActivityProvidesModule_ProvideDefaultsPresenterFactory(module, defaultsDataSourceProvider, geonamesDataSourceProvider, settingsManagerProvider);
  }

  /**
   * Usable without a factory. Preconditions.checkNotNull throws with the given message if the
   * module returns null, because the binding is not marked nullable.
   */
  public static DefaultsPresenter provideDefaultsPresenter(MainActivityProvidesModule instance,
      DefaultsDataSource defaultsDataSource, GeonamesDataSource geonamesDataSource,
      SettingsManager sm) {
    return Preconditions.checkNotNull(instance.provideDefaultsPresenter(defaultsDataSource, geonamesDataSource, sm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
