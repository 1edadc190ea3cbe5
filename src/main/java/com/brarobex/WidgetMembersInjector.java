/*
 * Sets a Widget's repository, resources repository and settings manager fields, one static method
 * per field. Each stores the passed value directly, null included, in any order.
 */
package com.brarobex;

import app.repository.PrayerRepository;
import app.settings.AzanPreferences;
import com.brarobex.application.ResourcesRepository;

public final class WidgetMembersInjector {
  public static void injectRepository(Widget instance, PrayerRepository repository) {
    instance.repository = repository;
  }

  public static void injectResourcesRepository(Widget instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectSettingsManager(Widget instance, AzanPreferences settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
