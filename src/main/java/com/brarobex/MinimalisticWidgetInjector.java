/*
 * Declares the method a Hilt component uses to inject a MinimalisticWidgetProvider.
 */
package com.brarobex;

public interface MinimalisticWidgetInjector {
  void inject(MinimalisticWidgetProvider provider);
}
