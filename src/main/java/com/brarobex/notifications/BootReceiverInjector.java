/*
 * The interface that BaseBootReceiver casts the generated component to, so that it can fill a
 * BootReceiver.
 */
package com.brarobex.notifications;

public interface BootReceiverInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
