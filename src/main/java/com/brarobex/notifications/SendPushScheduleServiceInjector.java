package com.brarobex.notifications;

/**
 * BaseSendPushScheduleService casts its component to this type in inject().
 */
public interface SendPushScheduleServiceInjector {
  void injectSendPushScheduleService(SendPushScheduleService sendPushScheduleService);
}
