package com.brarobex.notifications.notification_widget;

import app.repository.PrayerRepository;
import com.brarobex.application.ResourcesRepository;
import app.settings.AzanPreferences;

/**
 * Each method writes one service field directly, so repository, resourcesRepository and
 * settingsManager must stay non-private within this package.
 */
public final class NotificationWidgetFieldInjector {
    public static void injectHandler(NotificationWidgetService instance, PrayerRepository handler) {
        instance.repository = handler;
    }

    public static void injectGateway(NotificationWidgetService instance, ResourcesRepository gateway) {
        instance.resourcesRepository = gateway;
    }

    public static void injectFormatter(NotificationWidgetService instance, AzanPreferences formatter) {
        instance.settingsManager = formatter;
    }
}
