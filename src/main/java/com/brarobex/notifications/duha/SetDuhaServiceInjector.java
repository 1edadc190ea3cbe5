/*
 * The injection entry point for SetDuhaService, reached from BaseSetDuhaService.inject.
 */
package com.brarobex.notifications.duha;

public interface SetDuhaServiceInjector {
  void inject(SetDuhaService setDuhaService);
}
