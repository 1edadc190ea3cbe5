/*
 * Binds INotificationWidgetService to NotificationWidgetService, so every request for the
 * interface is satisfied with the concrete service class.
 */
package com.brarobex.di.module.notificationWidgetService;

import com.brarobex.notifications.notification_widget.INotificationWidgetService;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

import dagger.Binds;
import dagger.Module;

@Module
public interface NotificationWidgetServiceBindModule {
    @Binds
    INotificationWidgetService bindNotificationWidgetService(NotificationWidgetService notificationWidgetService);
}
