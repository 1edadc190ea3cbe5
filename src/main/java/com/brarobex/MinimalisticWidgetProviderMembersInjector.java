/*
 * Static setters for a MinimalisticWidgetProvider's repository, resources repository and settings
 * manager fields. Each writes exactly one field with the value passed, null included, so they are
 * independent and their order does not matter.
 */
package com.brarobex;

import app.repository.PrayerRepository;
import app.settings.AzanPreferences;
import com.brarobex.application.ResourcesRepository;

public final class MinimalisticWidgetProviderMembersInjector {
  public static void injectRepository(MinimalisticWidgetProvider instance, PrayerRepository repository) {
    instance.repository = repository;
  }

  public static void injectResourcesRepository(MinimalisticWidgetProvider instance,
      ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectSettingsManager(MinimalisticWidgetProvider instance, AzanPreferences settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
