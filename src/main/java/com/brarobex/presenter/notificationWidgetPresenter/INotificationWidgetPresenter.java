/*
 * Calls a notification widget service makes on its presenter: binding and unbinding itself, and
 * asking for prayer data to be loaded, refreshed or pushed to the notification for a given time.
 */
package com.brarobex.presenter.notificationWidgetPresenter;

import com.brarobex.notifications.notification_widget.INotificationWidgetService;

import java.util.Calendar;

public interface INotificationWidgetPresenter {
    void bindService(INotificationWidgetService service);
    void unbindService();
    void initForegroundService(Calendar now);
    void updateForegroundService(Calendar now);
    void contentUpdated(Calendar now);
    void refreshNotificationData(Calendar now);
}
