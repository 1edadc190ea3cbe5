/*
 * Sets a WidgetSmall's repository, resources repository and settings manager fields, one static
 * method per field. Each assigns the given value directly, null included, and the three can run in
 * any order.
 */
package com.brarobex;

import app.repository.PrayerRepository;
import app.settings.AzanPreferences;
import com.brarobex.application.ResourcesRepository;

public final class WidgetSmallMembersInjector {
  public static void injectRepository(WidgetSmall instance, PrayerRepository repository) {
    instance.repository = repository;
  }

  public static void injectResourcesRepository(WidgetSmall instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectSettingsManager(WidgetSmall instance, AzanPreferences settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
