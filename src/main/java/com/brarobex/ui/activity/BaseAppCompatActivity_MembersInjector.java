/*
 * Dagger members injector for BaseAppCompatActivity. It matches the BaseActivity injector: every
 * injectMembers call takes a SettingsManager from the stored provider and assigns it to the
 * activity's settingsManager field.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAppCompatActivity_MembersInjector
    implements MembersInjector<BaseAppCompatActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public BaseAppCompatActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<BaseAppCompatActivity> create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new BaseAppCompatActivity_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseAppCompatActivity instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  /**
   * CalendarActivity_MembersInjector calls this static helper to fill the inherited
   * settingsManager field, so one assignment serves the base class and its subclasses.
   */
  public static void injectSettingsManager(BaseAppCompatActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
