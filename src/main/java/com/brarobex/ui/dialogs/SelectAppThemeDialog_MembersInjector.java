/*
 * Supplies a SelectAppThemeDialog with a SettingsManager and a ViewModelFactory through Dagger's
 * MembersInjector contract; one provider is kept per dependency, and each injectMembers call reads
 * both and assigns them through the static setters.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.data.SettingsManager;
import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAppThemeDialog_MembersInjector
    implements MembersInjector<SelectAppThemeDialog> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SelectAppThemeDialog_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectAppThemeDialog> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SelectAppThemeDialog_MembersInjector(settingsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectAppThemeDialog instance) {
    // The settings manager is assigned before the factory; each provider is asked once per
    // injection.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static setters write the fields directly, so a caller can set one dependency without an
   * injector; the dialog fields must not be private.
   */
  public static void injectSettingsManager(SelectAppThemeDialog instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectViewModelFactory(SelectAppThemeDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
