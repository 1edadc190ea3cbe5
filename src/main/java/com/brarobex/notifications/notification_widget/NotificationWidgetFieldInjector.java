/*
 * Static setters that write a PrayerRepository, a ResourcesRepository and an AzanPreferences into
 * the matching fields of a NotificationWidgetService. Each only assigns, without checks, so a null
 * is stored as given.
 */
package com.brarobex.notifications.notification_widget;

import app.repository.PrayerRepository;
import com.brarobex.application.ResourcesRepository;
import app.settings.AzanPreferences;

public final class NotificationWidgetFieldInjector {
    public static void injectRepository(NotificationWidgetService instance, PrayerRepository repository) {
        instance.repository = repository;
    }

    public static void injectResourcesRepository(NotificationWidgetService instance, ResourcesRepository resourcesRepository) {
        instance.resourcesRepository = resourcesRepository;
    }

    /**
     * The AzanPreferences value goes into the field named settingsManager.
     */
    public static void injectSettingsManager(NotificationWidgetService instance, AzanPreferences settingsManager) {
        instance.settingsManager = settingsManager;
    }
}
