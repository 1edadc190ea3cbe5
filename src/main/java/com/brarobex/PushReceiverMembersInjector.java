/*
 * Stores the given TimeForPrayApiManager in a PushReceiver's settingsRepository field, null
 * included.
 */
package com.brarobex;

import app.premium.TimeForPrayApiManager;

public final class PushReceiverMembersInjector {
  public static void injectReceiver(PushReceiver instance,
      TimeForPrayApiManager settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
