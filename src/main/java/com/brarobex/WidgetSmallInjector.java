/*
 * Declares the method a Hilt component uses to inject a WidgetSmall.
 */
package com.brarobex;

public interface WidgetSmallInjector {
  void inject(WidgetSmall widget);
}
