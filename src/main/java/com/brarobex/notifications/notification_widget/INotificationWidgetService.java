/*
 * Abstract base for a notification widget service, whose subclasses refresh their content from the
 * next two prayer days and handle load errors.
 */
package com.brarobex.notifications.notification_widget;

import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.services.BaseService;

public abstract class INotificationWidgetService extends BaseService {


	public abstract void updateNotificationContent(PrayerDay nextDay, PrayerDay nextAfterNextDay);

	public abstract void handleError();
}
