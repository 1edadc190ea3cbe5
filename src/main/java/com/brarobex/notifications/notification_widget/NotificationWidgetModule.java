/*
 * Final class that declares no fields, constructors or methods.
 */
package com.brarobex.notifications.notification_widget;

public final class NotificationWidgetModule {
}
