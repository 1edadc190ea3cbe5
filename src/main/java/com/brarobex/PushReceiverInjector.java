/*
 * Declares the method a Hilt component uses to inject a PushReceiver.
 */
package com.brarobex;

public interface PushReceiverInjector {
  void inject(PushReceiver receiver);
}
