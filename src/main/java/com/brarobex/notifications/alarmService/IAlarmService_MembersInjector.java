/*
 * Sets the package-private presenter field of an IAlarmService. injectMembers pulls a fresh value
 * from the provider each time, and the static injectPresenter is also called by
 * AlarmService_MembersInjector, so the subclass uses the same assignment.
 */
package com.brarobex.notifications.alarmService;

import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IAlarmService_MembersInjector implements MembersInjector<IAlarmService> {
  private final Provider<AlarmServicePresenterContract> presenterProvider;

  public IAlarmService_MembersInjector(Provider<AlarmServicePresenterContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IAlarmService> create(
      Provider<AlarmServicePresenterContract> presenterProvider) {
    return new IAlarmService_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IAlarmService instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(IAlarmService instance,
      AlarmServicePresenterContract presenter) {
    // A direct field write, possible only because this class shares the package with
    // IAlarmService.
    instance.presenter = presenter;
  }
}
