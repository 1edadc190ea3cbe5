/*
 * Declares the method a Hilt component uses to inject a DayWidget.
 */
package com.brarobex;

public interface DayWidgetInjector {
  void inject(DayWidget widget);
}
