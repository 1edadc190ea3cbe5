/*
 * Supplies a SelectAdhanDialog with its ViewModelFactory by keeping a provider and, each time
 * injectMembers runs, fetching a factory and handing it to the static setter.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAdhanDialog_MembersInjector implements MembersInjector<SelectAdhanDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SelectAdhanDialog_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectAdhanDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SelectAdhanDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectAdhanDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The setter reaches into the dialog directly, so its viewModelFactory field cannot be private.
   */
  public static void injectViewModelFactory(SelectAdhanDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
