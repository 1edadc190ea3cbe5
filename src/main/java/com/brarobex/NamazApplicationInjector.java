/*
 * Declares the method a Hilt component uses to inject the NamazApplication.
 */
package com.brarobex;

public interface NamazApplicationInjector {
  void inject(NamazApplication application);
}
