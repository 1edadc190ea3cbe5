/*
 * Requests an injector for NotificationWidgetService built from
 * NotificationWidgetServiceBindModule and NotificationWidgetServiceProvideModule. The subcomponent
 * has no scope, so neither module may declare scoped bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceBindModule;
import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceProvideModule;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class NotificationWidgetServiceBuilder {

    @ContributesAndroidInjector(modules = {NotificationWidgetServiceBindModule.class, NotificationWidgetServiceProvideModule.class})
    abstract NotificationWidgetService contributeNotificationwidgetService();
}
