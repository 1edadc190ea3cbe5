package com.brarobex;

import premium.PrayerApiManager;

/**
 * Sets the field directly, so it must not be private; null passes through unchecked.
 */
public final class PushReceiverMembersInjector {
  public static void injectReceiver(PushReceiver instance,
      PrayerApiManager settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
