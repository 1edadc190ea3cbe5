/*
 * Fills three fields of a WidgetSmall from Dagger providers: a prayer-day repository, a settings
 * manager and a resources repository. The constructor and create only hold the providers, and the
 * values are fetched inside injectMembers. Each fetched value is assigned through the matching
 * public static inject method, and each of those methods can also be used alone to set one field.
 */
package com.brarobex;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetSmall_MembersInjector implements MembersInjector<WidgetSmall> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public WidgetSmall_MembersInjector(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  public static MembersInjector<WidgetSmall> create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new WidgetSmall_MembersInjector(
        prayerDayRepositoryProvider, settingsManagerProvider, resourcesRepositoryProvider);
  }

  @Override
  public void injectMembers(WidgetSmall instance) {
    // Each get() runs on every injectMembers call, so injecting two widgets asks the providers
    // twice.
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectResourcesRepository(instance, resourcesRepositoryProvider.get());
  }

  public static void injectPrayerDayRepository(
      WidgetSmall instance, PrayerDayRepository prayerDayRepository) {
    // This is a plain field write, so the field must stay non-private and in this package.
    instance.prayerDayRepository = prayerDayRepository;
  }

  public static void injectSettingsManager(
      WidgetSmall instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectResourcesRepository(
      WidgetSmall instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }
}
