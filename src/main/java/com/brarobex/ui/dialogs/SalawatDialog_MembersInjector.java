/*
 * Injects a SalawatDialog's ViewModelFactory: the injector holds a provider, and injectMembers
 * takes one factory from it and writes it via the static method.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalawatDialog_MembersInjector implements MembersInjector<SalawatDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SalawatDialog_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SalawatDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SalawatDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SalawatDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write from another class, so SalawatDialog's viewModelFactory must stay
   * package-visible.
   */
  public static void injectViewModelFactory(SalawatDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
