/*
 * Dagger members injector that sets the service's presenter field from a provider of
 * RestartWidgetContract.Presenter; create builds one, and injectMembers delegates to the static
 * setter.
 */
package com.brarobex.general.services.restartWidget;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestartWidgetService_MembersInjector implements MembersInjector<RestartWidgetService> {
  private final Provider<RestartWidgetContract.Presenter> presenterProvider;

  public RestartWidgetService_MembersInjector(
      Provider<RestartWidgetContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RestartWidgetService> create(
      Provider<RestartWidgetContract.Presenter> presenterProvider) {
    return new RestartWidgetService_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RestartWidgetService instance) {
    // Gets a presenter on each injection; the binding's scope decides whether it is shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RestartWidgetService instance, RestartWidgetContract.Presenter presenter) {
    // Writes the field directly, so presenter must stay non-private.
    instance.presenter = presenter;
  }
}
