/*
 * The method the generated component provides so that BaseDuhaSnoozeReceiver can inject a
 * DuhaSnoozeReceiver.
 */
package com.brarobex.notifications.duha;

public interface DuhaSnoozeReceiverInjector {
  void injectDuhaSnoozeReceiver(DuhaSnoozeReceiver duhaSnoozeReceiver);
}
