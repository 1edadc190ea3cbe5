/*
 * Fills three fields of a MinimalisticWidgetProvider from Dagger providers: a resources
 * repository, a settings manager and a prayer-day repository. The constructor and create only keep
 * the providers. injectMembers then pulls one value from each provider and writes it through the
 * matching static inject method. Those static methods are public, so a single field can also be
 * set without building the injector, for example in a test.
 */
package com.brarobex;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinimalisticWidgetProvider_MembersInjector
    implements MembersInjector<MinimalisticWidgetProvider> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  public MinimalisticWidgetProvider_MembersInjector(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
  }

  public static MembersInjector<MinimalisticWidgetProvider> create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider) {
    return new MinimalisticWidgetProvider_MembersInjector(
        resourcesRepositoryProvider, settingsManagerProvider, prayerDayRepositoryProvider);
  }

  @Override
  public void injectMembers(MinimalisticWidgetProvider instance) {
    // Values are requested in the order resources, settings, prayer-day repository. If a provider
    // throws, the fields after it stay unassigned.
    injectResourcesRepository(instance, resourcesRepositoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
  }

  public static void injectResourcesRepository(
      MinimalisticWidgetProvider instance, ResourcesRepository resourcesRepository) {
    // This writes straight into the field, so the field cannot be private.
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectSettingsManager(
      MinimalisticWidgetProvider instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectPrayerDayRepository(
      MinimalisticWidgetProvider instance, PrayerDayRepository prayerDayRepository) {
    instance.prayerDayRepository = prayerDayRepository;
  }
}
