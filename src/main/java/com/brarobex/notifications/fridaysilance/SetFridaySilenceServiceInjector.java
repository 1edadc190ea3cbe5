/*
 * The injection method BaseSetFridaySilenceService reaches by casting its generated component.
 */
package com.brarobex.notifications.fridaysilance;

public interface SetFridaySilenceServiceInjector {
  void inject(SetFridaySilenceService setFridaySilenceService);
}
