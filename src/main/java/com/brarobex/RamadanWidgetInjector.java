/*
 * Declares the method a Hilt component uses to inject a RamadanWidget.
 */
package com.brarobex;

public interface RamadanWidgetInjector {
  void inject(RamadanWidget widget);
}
