/*
 * Static setter that writes a HolidaysDataSource into a SetHolidayService's field, null included.
 */
package com.brarobex.notifications.holiday;

import datasource.HolidaysDataSource;

public final class HolidayServiceFieldInjector {
  public static void injectDependency(SetHolidayService instance, HolidaysDataSource holidaysDataSource) {
      instance.holidaysDataSource = holidaysDataSource;
  }
}
