/*
 * Static setter that assigns an AlarmScheduler to a DuhaSnoozeReceiver's alarmHelper field.
 */
package com.brarobex.notifications.duha;

import com.brarobex.notifications.AlarmScheduler;

public final class DuhaSnoozeReceiverInjections {
  public static void setReceiverDependency(DuhaSnoozeReceiver receiver,
      AlarmScheduler alarmHelper) {
    receiver.alarmHelper = alarmHelper;
  }
}
