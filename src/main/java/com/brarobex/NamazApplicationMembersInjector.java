/*
 * Sets a NamazApplication's API manager and worker factory fields, each by a static method that
 * stores the given value as passed.
 */
package com.brarobex;

import androidx.hilt.work.HiltWorkerFactory;

import app.premium.TimeForPrayApiManager;

public final class NamazApplicationMembersInjector {
  public static void injectApiManager(NamazApplication instance, TimeForPrayApiManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectWorkerFactory(NamazApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
