/*
 * Declares the method a Hilt component uses to inject a Widget.
 */
package com.brarobex;

public interface WidgetInjector {
  void inject(Widget widget);
}
