/*
 * Fills the viewModelFactory field of a PreAdhanSettingsDialog under Dagger's MembersInjector
 * contract, reading a factory from the held provider on each injectMembers call and passing it to
 * the static setter.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreAdhanSettingsDialog_MembersInjector
    implements MembersInjector<PreAdhanSettingsDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PreAdhanSettingsDialog_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PreAdhanSettingsDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PreAdhanSettingsDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreAdhanSettingsDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable without an injector when a factory is already at hand; the target field must not be
   * private.
   */
  public static void injectViewModelFactory(PreAdhanSettingsDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
