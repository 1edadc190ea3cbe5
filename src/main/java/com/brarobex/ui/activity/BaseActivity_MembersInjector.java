/*
 * Dagger members injector for BaseActivity. create wraps a SettingsManager provider, and each
 * injectMembers call takes one instance from that provider and writes it into the activity's
 * settingsManager field through the static helper.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public BaseActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new BaseActivity_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  /**
   * Static, so a caller holding a SettingsManager can set the field directly, with no injector or
   * provider.
   */
  public static void injectSettingsManager(BaseActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
