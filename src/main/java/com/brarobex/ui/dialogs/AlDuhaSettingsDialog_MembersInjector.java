/*
 * Injects the ViewModelFactory into an AlDuhaSettingsDialog by holding a provider and, on each
 * injectMembers call, taking one factory from it and assigning it through the static helper.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlDuhaSettingsDialog_MembersInjector
    implements MembersInjector<AlDuhaSettingsDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AlDuhaSettingsDialog_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlDuhaSettingsDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AlDuhaSettingsDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlDuhaSettingsDialog instance) {
    // get() runs on every injection, so each dialog instance triggers its own provider lookup.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AlDuhaSettingsDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
