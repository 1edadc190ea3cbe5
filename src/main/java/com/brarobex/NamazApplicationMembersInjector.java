package com.brarobex;

import premium.PrayerApiManager;
import appstate.AppStateTracker;

/**
 * Each method sets one field directly, so those fields must not be private; arguments are stored
 * unchecked.
 */
public final class NamazApplicationMembersInjector {
  public static void injectApiManager(NamazApplication instance, PrayerApiManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectAppStateTracker(NamazApplication instance, AppStateTracker appStateTracker) {
    instance.appStateTracker = appStateTracker;
  }
}
