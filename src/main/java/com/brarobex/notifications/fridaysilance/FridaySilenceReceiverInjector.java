/*
 * The single method through which BaseFridaySilenceReceiver injects a FridaySilenceReceiver.
 */
package com.brarobex.notifications.fridaysilance;

public interface FridaySilenceReceiverInjector {
  void injectFridaySilenceReceiver(FridaySilenceReceiver fridaySilenceReceiver);
}
