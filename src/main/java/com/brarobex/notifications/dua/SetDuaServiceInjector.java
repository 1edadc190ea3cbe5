/*
 * The single injection method the generated component exposes for SetDuaService.
 */
package com.brarobex.notifications.dua;

public interface SetDuaServiceInjector {
  void inject(SetDuaService setDuaService);
}
