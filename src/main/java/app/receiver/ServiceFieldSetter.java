/*
 * Static setters that write a PrayerRepository or an alarm scheduler straight into an
 * AlarmService's fields, replacing whatever each field held before; no null check is made.
 */
package app.receiver;

import app.repository.PrayerRepository;

public final class ServiceFieldSetter {

    public static void setPrayerTimes(final AlarmService service, final PrayerRepository
            prayerRepository) {
        service.prayerRepository = prayerRepository;
    }

    public static void setNotifications(final AlarmService service, final com
            .brarobex.notifications.AlarmScheduler notifications) {
        service.alarmScheduler = notifications;
    }
}
