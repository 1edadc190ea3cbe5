/*
 * Gives a BaseFragment its settings manager and alarm presenter, drawn from two Dagger providers.
 * The constructor or create() stores the providers. injectMembers then takes one value from each
 * provider and passes it to the matching static helper. The settings manager is written straight
 * into the field, while the presenter goes through the fragment's setter.
 */
package com.brarobex.ui.fragments;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call fetches both values anew, so one injector can serve many fragment
 * instances.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  public BaseFragment_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider) {
    return new BaseFragment_MembersInjector(settingsManagerProvider, alarmPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The settings manager is assigned before the presenter setter runs, so that setter can
    // already read it.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectSetAlarmPresenter(instance, alarmPresenterProvider.get());
  }

  public static void injectSettingsManager(BaseFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectSetAlarmPresenter(BaseFragment instance,
      AlarmPresenter alarmPresenter) {
    instance.setAlarmPresenter(alarmPresenter);
  }
}
