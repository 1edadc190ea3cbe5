/*
 * Sets the view model factory field on a QiblaFragment: injectMembers resolves the one provider
 * and passes the result to the static injectViewModelFactory, which assigns the field directly.
 */
package com.brarobex.page.qibla;

import com.brarobex.global.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QiblaFragment_MembersInjector implements MembersInjector<QiblaFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public QiblaFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QiblaFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new QiblaFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QiblaFragment instance) {
    // The provider is read on each injection, so two fragments may receive different factory
    // objects when the provider is unscoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(QiblaFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
