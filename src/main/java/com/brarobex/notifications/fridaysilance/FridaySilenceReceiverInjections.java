/*
 * Static setter that stores the given AlarmScheduler in a FridaySilenceReceiver's alarmHelper
 * field, overwriting any earlier value.
 */
package com.brarobex.notifications.fridaysilance;

import com.brarobex.notifications.AlarmScheduler;

public final class FridaySilenceReceiverInjections {
  public static void setReceiverDependency(FridaySilenceReceiver receiver,
      AlarmScheduler alarmHelper) {
    receiver.alarmHelper = alarmHelper;
  }
}
