/*
 * Dagger members injector for SalatAlDuhaReceiver. It stores providers for the prayer-day
 * repository, the Duha helper and the settings manager. injectMembers takes one value from each
 * provider and writes it into the receiver's package-visible fields. Each static inject method
 * sets a single field, so they can also be used one by one.
 */
package com.brarobex.notifications.salatAlDuha;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalatAlDuhaReceiver_MembersInjector implements MembersInjector<SalatAlDuhaReceiver> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public SalatAlDuhaReceiver_MembersInjector(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.salatAlDuhaHelperProvider = salatAlDuhaHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Static factory: building the injector only stores the three providers and resolves nothing
   * yet.
   */
  public static MembersInjector<SalatAlDuhaReceiver> create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new SalatAlDuhaReceiver_MembersInjector(
        prayerDayRepositoryProvider, salatAlDuhaHelperProvider, settingsManagerProvider);
  }

  /**
   * Assigns the repository, then the helper, then the settings manager, calling get() again on
   * each injection. Because a new receiver instance handles each broadcast, this runs once per
   * broadcast.
   */
  @Override
  public void injectMembers(SalatAlDuhaReceiver instance) {
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
    injectSalatAlDuhaHelper(instance, salatAlDuhaHelperProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectPrayerDayRepository(
      SalatAlDuhaReceiver instance, PrayerDayRepository prayerDayRepository) {
    instance.prayerDayRepository = prayerDayRepository;
  }

  public static void injectSalatAlDuhaHelper(
      SalatAlDuhaReceiver instance, SalatAlDuhaHelper salatAlDuhaHelper) {
    instance.salatAlDuhaHelper = salatAlDuhaHelper;
  }

  public static void injectSettingsManager(
      SalatAlDuhaReceiver instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
