/*
 * Gives an AdhanSoundSettingsDialog its ViewModelFactory through Dagger's MembersInjector
 * contract: the injector keeps one provider, and each injectMembers call reads a factory from it
 * and passes it to the static setter.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdhanSoundSettingsDialog_MembersInjector
    implements MembersInjector<AdhanSoundSettingsDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AdhanSoundSettingsDialog_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AdhanSoundSettingsDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AdhanSoundSettingsDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AdhanSoundSettingsDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the dialog field directly from outside the class, so viewModelFactory in
   * AdhanSoundSettingsDialog must not be private.
   */
  public static void injectViewModelFactory(AdhanSoundSettingsDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
