/*
 * BaseSendPushScheduleService casts its generated component to this interface to fill its own
 * fields.
 */
package com.brarobex.notifications;

public interface SendPushScheduleServiceInjector {
  void inject(SendPushScheduleService sendPushScheduleService);
}
