/*
 * Sets a DayWidget's repository, resources repository and settings manager fields, one static
 * method per field. Each assigns the given value directly, null included, and the three can be
 * called in any order.
 */
package com.brarobex;

import app.repository.PrayerRepository;
import app.settings.AzanPreferences;
import com.brarobex.application.ResourcesRepository;

public final class DayWidgetMembersInjector {
  public static void injectRepository(DayWidget instance, PrayerRepository repository) {
    instance.repository = repository;
  }

  public static void injectResourcesRepository(DayWidget instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectSettingsManager(DayWidget instance, AzanPreferences settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
