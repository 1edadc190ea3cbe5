/*
 * Supplies FavoritesPageFragment's inherited dependencies. The two providers are stored at
 * construction, and injectMembers takes one SettingsManager and one AlarmPresenter and passes each
 * to BaseFragment_MembersInjector's static setters.
 */
package com.brarobex.ui.fragments;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class FavoritesPageFragment_MembersInjector implements MembersInjector<FavoritesPageFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  public FavoritesPageFragment_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<FavoritesPageFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider) {
    return new FavoritesPageFragment_MembersInjector(
        settingsManagerProvider, alarmPresenterProvider);
  }

  @Override
  public void injectMembers(FavoritesPageFragment instance) {
    BaseFragment_MembersInjector.injectSettingsManager(
        instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectSetAlarmPresenter(
        instance, alarmPresenterProvider.get());
  }
}
