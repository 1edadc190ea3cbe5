/*
 * Dagger members injector for IAlarmReceiver. It assigns the presenter and settings fields, and
 * its static helpers are reused by the subclass injector.
 */
package com.brarobex.notifications.alarmReceiver;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IAlarmReceiver_MembersInjector implements MembersInjector<IAlarmReceiver> {
  private final Provider<AlarmPresenter> presenterProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Providers are stored, not resolved, so nothing is created until injectMembers runs.
   */
  public IAlarmReceiver_MembersInjector(Provider<AlarmPresenter> presenterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<IAlarmReceiver> create(Provider<AlarmPresenter> presenterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new IAlarmReceiver_MembersInjector(presenterProvider, settingsManagerProvider);
  }

  /**
   * Calls each provider once per instance and assigns the presenter before the settings.
   */
  @Override
  public void injectMembers(IAlarmReceiver instance) {
    injectPresenter(instance, presenterProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  /**
   * Static so AlarmReceiver_MembersInjector can call it for subclasses; it writes the
   * package-private field without any checks.
   */
  public static void injectPresenter(IAlarmReceiver instance, AlarmPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Like injectPresenter, it overwrites the field on every call, so injecting twice keeps the last
   * value.
   */
  public static void injectSettingsManager(IAlarmReceiver instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
