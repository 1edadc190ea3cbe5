/*
 * The single method through which BaseAdhanReceiver's generated component fills an AdhanReceiver.
 */
package com.brarobex.notifications.adhan;

public interface AdhanReceiverInjector {
  void injectAdhanReceiver(AdhanReceiver adhanReceiver);
}
