/*
 * Static setter that stores the given TimeForPrayApiManager in a SendPushScheduleService's
 * apiManager field.
 */
package com.brarobex.notifications;

import app.premium.TimeForPrayApiManager;

public final class SendPushScheduleServiceInjections {
  public static void setServiceDependency(SendPushScheduleService service,
      TimeForPrayApiManager apiManager) {
    service.apiManager = apiManager;
  }
}
