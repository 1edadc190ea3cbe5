/*
 * Static setter that assigns the given AlarmScheduler to an AdhanReceiver's alarmHelper field.
 */
package com.brarobex.notifications.adhan;

import com.brarobex.notifications.AlarmScheduler;

public final class AdhanReceiverInjections {
  public static void setReceiverDependency(AdhanReceiver receiver, AlarmScheduler alarmHelper) {
    receiver.alarmHelper = alarmHelper;
  }
}
