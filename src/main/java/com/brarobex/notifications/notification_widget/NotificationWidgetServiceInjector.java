/*
 * Injects dependencies into a NotificationWidgetService; NotificationWidgetServiceBase casts its
 * component to this.
 */
package com.brarobex.notifications.notification_widget;

public interface NotificationWidgetServiceInjector {

    public void inject(NotificationWidgetService service);
}
