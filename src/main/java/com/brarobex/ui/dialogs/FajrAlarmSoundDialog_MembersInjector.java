/*
 * Sets the ViewModelFactory of a FajrAlarmSoundDialog: injectMembers pulls one factory from the
 * stored provider and delegates the assignment to the static method below.
 */
package com.brarobex.ui.dialogs;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FajrAlarmSoundDialog_MembersInjector
    implements MembersInjector<FajrAlarmSoundDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FajrAlarmSoundDialog_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FajrAlarmSoundDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FajrAlarmSoundDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FajrAlarmSoundDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field from outside the class, so FajrAlarmSoundDialog must keep viewModelFactory
   * non-private and in this package.
   */
  public static void injectViewModelFactory(FajrAlarmSoundDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
