/*
 * Fills three fields of a Widget from Dagger providers: a prayer-day repository, a settings
 * manager and a resources repository. The constructor and create only store the providers.
 * injectMembers fetches one value from each provider at injection time and hands it to the
 * matching static inject method. Because those methods are public and static, a single field can
 * also be set directly without an injector instance.
 */
package com.brarobex;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Widget_MembersInjector implements MembersInjector<Widget> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public Widget_MembersInjector(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  public static MembersInjector<Widget> create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new Widget_MembersInjector(
        prayerDayRepositoryProvider, settingsManagerProvider, resourcesRepositoryProvider);
  }

  @Override
  public void injectMembers(Widget instance) {
    // If a provider throws, the fields that come after it in this sequence are left unset.
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectResourcesRepository(instance, resourcesRepositoryProvider.get());
  }

  public static void injectPrayerDayRepository(
      Widget instance, PrayerDayRepository prayerDayRepository) {
    // This assigns the field directly, so the field must be accessible from this package.
    instance.prayerDayRepository = prayerDayRepository;
  }

  public static void injectSettingsManager(
      Widget instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectResourcesRepository(
      Widget instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }
}
