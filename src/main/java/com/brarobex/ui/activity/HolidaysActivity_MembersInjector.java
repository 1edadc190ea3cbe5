/*
 * Fills the holiday screen's injected fields from two providers: the settings manager through the
 * base activity's static injector, then the screen's own presenter. The constructor and create()
 * only store the providers; nothing is obtained from them until injectMembers runs.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.HolidaysPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HolidaysActivity_MembersInjector implements MembersInjector<HolidaysActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<HolidaysPresenter> presenterProvider;

  public HolidaysActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysPresenter> presenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HolidaysActivity> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysPresenter> presenterProvider) {
    return new HolidaysActivity_MembersInjector(settingsManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HolidaysActivity instance) {
    // Each call asks both providers again, so whether two screens share one SettingsManager or
    // presenter depends on the providers, not on this class.
    BaseActivity_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HolidaysActivity instance, HolidaysPresenter presenter) {
    instance.presenter = presenter;
  }
}
