package com.brarobex.notifications;

import api.ApiManager;

public final class SendPushScheduleServiceInjections {
  /**
   * Assigns the field directly, so apiManager must stay visible within this package.
   */
  public static void setServiceDependency(SendPushScheduleService service,
      ApiManager apiManager) {
    service.apiManager = apiManager;
  }
}
