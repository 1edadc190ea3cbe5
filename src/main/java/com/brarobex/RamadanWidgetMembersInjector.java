/*
 * Stores the given RamadanUseCase in a RamadanWidget's ramadanUseCase field, null included.
 */
package com.brarobex;

import app.ramadan.RamadanUseCase;

public final class RamadanWidgetMembersInjector {
  public static void injectRamadanUseCase(RamadanWidget instance, RamadanUseCase ramadanUseCase) {
    instance.ramadanUseCase = ramadanUseCase;
  }
}
