/*
 * Fills three fields of a DayWidget from Dagger providers: a prayer-day repository, a settings
 * manager and a resources repository. The constructor and create only store the providers, and
 * nothing is fetched from them until injectMembers runs. Each injectMembers call asks every
 * provider for a value and assigns it through the matching static inject method, which can also be
 * called on its own to set a single field.
 */
package com.brarobex;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayWidget_MembersInjector implements MembersInjector<DayWidget> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public DayWidget_MembersInjector(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  public static MembersInjector<DayWidget> create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new DayWidget_MembersInjector(
        prayerDayRepositoryProvider, settingsManagerProvider, resourcesRepositoryProvider);
  }

  @Override
  public void injectMembers(DayWidget instance) {
    // The providers are queried at injection time, not at construction, so each widget gets
    // whatever the providers supply at the moment it is injected.
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectResourcesRepository(instance, resourcesRepositoryProvider.get());
  }

  public static void injectPrayerDayRepository(
      DayWidget instance, PrayerDayRepository prayerDayRepository) {
    // This is a direct field write, so the field must be visible to this class in the same
    // package.
    instance.prayerDayRepository = prayerDayRepository;
  }

  public static void injectSettingsManager(
      DayWidget instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectResourcesRepository(
      DayWidget instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }
}
