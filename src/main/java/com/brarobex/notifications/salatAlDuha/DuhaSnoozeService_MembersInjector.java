/*
 * Dagger members injector for DuhaSnoozeService. It holds providers for the Duha helper and the
 * settings manager, and injectMembers takes one value from each and assigns it to the service's
 * package-visible field. Each static inject method sets a single field, so it can be called on its
 * own with any instance.
 */
package com.brarobex.notifications.salatAlDuha;

import com.brarobex.data.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuhaSnoozeService_MembersInjector implements MembersInjector<DuhaSnoozeService> {
  private final Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public DuhaSnoozeService_MembersInjector(
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.salatAlDuhaHelperProvider = salatAlDuhaHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<DuhaSnoozeService> create(
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DuhaSnoozeService_MembersInjector(
        salatAlDuhaHelperProvider, settingsManagerProvider);
  }

  /**
   * Assigns the helper first and the settings manager second, calling get() on each provider once
   * per injection.
   */
  @Override
  public void injectMembers(DuhaSnoozeService instance) {
    injectSalatAlDuhaHelper(instance, salatAlDuhaHelperProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSalatAlDuhaHelper(
      DuhaSnoozeService instance, SalatAlDuhaHelper salatAlDuhaHelper) {
    instance.salatAlDuhaHelper = salatAlDuhaHelper;
  }

  public static void injectSettingsManager(
      DuhaSnoozeService instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
