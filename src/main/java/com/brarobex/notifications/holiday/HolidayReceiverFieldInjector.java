/*
 * Static setters that store an AlarmScheduler and a HolidaysDataSource straight into a
 * HolidayReceiver's fields. They make no checks, so a null argument is stored as given.
 */
package com.brarobex.notifications.holiday;

import com.brarobex.notifications.AlarmScheduler;
import datasource.HolidaysDataSource;

public final class HolidayReceiverFieldInjector {
    public static void injectNotifier(HolidayReceiver instance, AlarmScheduler notificationHelper) {
        instance.notificationHelper = notificationHelper;
    }

    public static void injectHolidaysDataSource(HolidayReceiver instance, HolidaysDataSource holidaysDataSource) {
        instance.holidaysDataSource = holidaysDataSource;
    }
}
