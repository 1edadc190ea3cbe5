/*
 * Dagger members injector that sets the receiver's settingsManager field from a provider; create
 * builds one, and injectMembers calls the static setter.
 */
package com.brarobex.general.receivers;

import com.brarobex.data.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateReceiver_MembersInjector implements MembersInjector<AppUpdateReceiver> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public AppUpdateReceiver_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<AppUpdateReceiver> create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new AppUpdateReceiver_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(AppUpdateReceiver instance) {
    // Calls the provider once per injection; its binding scope decides whether receivers share one
    // instance.
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(
      AppUpdateReceiver instance, SettingsManager settingsManager) {
    // Writes the field directly, so settingsManager must stay non-private.
    instance.settingsManager = settingsManager;
  }
}
