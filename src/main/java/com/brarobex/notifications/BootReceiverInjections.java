/*
 * Static setter that stores an AlarmScheduler in a BootReceiver's helper field.
 */
package com.brarobex.notifications;

public final class BootReceiverInjections {
  public static void setReceiverDependency(BootReceiver receiver, AlarmScheduler helper) {
    receiver.helper = helper;
  }
}
