/*
 * Dagger members injector for AlarmReceiver. It supplies the presenter and settings that
 * AlarmReceiver inherits from IAlarmReceiver.
 */
package com.brarobex.notifications.alarmReceiver;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each injectMembers call takes fresh values from get().
 */
public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<AlarmPresenter> presenterProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public AlarmReceiver_MembersInjector(Provider<AlarmPresenter> presenterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor, for callers that build injectors through
   * create.
   */
  public static MembersInjector<AlarmReceiver> create(Provider<AlarmPresenter> presenterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new AlarmReceiver_MembersInjector(presenterProvider, settingsManagerProvider);
  }

  /**
   * The fields belong to IAlarmReceiver, so assignment is left to that class's injector and its
   * static helpers, presenter first and then settings.
   */
  @Override
  public void injectMembers(AlarmReceiver instance) {
    IAlarmReceiver_MembersInjector.injectPresenter(instance, presenterProvider.get());
    IAlarmReceiver_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
  }
}
