/*
 * Lets BaseTurnClockReceiver inject a TurnClockReceiver through the generated component.
 */
package com.brarobex.notifications;

public interface TurnClockReceiverInjector {
  void injectTurnClockReceiver(TurnClockReceiver turnClockReceiver);
}
