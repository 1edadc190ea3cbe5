/*
 * Injects an AlarmService by taking a presenter from its provider on each injectMembers call and
 * passing it to IAlarmService_MembersInjector.injectPresenter. That assignment sits in the
 * parent's injector because the presenter field is declared on IAlarmService.
 */
package com.brarobex.notifications.alarmService;

import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmService_MembersInjector implements MembersInjector<AlarmService> {
  private final Provider<AlarmServicePresenterContract> presenterProvider;

  public AlarmService_MembersInjector(Provider<AlarmServicePresenterContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlarmService> create(
      Provider<AlarmServicePresenterContract> presenterProvider) {
    return new AlarmService_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlarmService instance) {
    IAlarmService_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
