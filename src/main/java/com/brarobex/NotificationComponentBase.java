/*
 * Declares the abstract Hilt service component. It implements the injectors for the push receiver,
 * the widget restart service and the push schedule service. It also covers the adhan, Al Kahf,
 * dua, duha, fajr alarm, Friday silence, hadith, holiday, midnight, notification widget,
 * post-adhan, pre-adhan, salawat and sunrise services. One component value can therefore be cast
 * to any of them.
 */
package com.brarobex;

public abstract class NotificationComponentBase implements PushReceiverInjector,
    com.brarobex.general.services.restartWidget.WidgetServiceInjector,
    com.brarobex.notifications.SendPushScheduleServiceInjector,
    com.brarobex.notifications.adhan.SetAdhanServiceInjector,
    com.brarobex.notifications.alkahf.SetAlKahfServiceInjector,
    com.brarobex.notifications.dua.SetDuaServiceInjector,
    com.brarobex.notifications.duha.SetDuhaServiceInjector,
    com.brarobex.notifications.fajrAlarm.SetFajrAlarmServiceInjector,
    com.brarobex.notifications.fridaysilance.SetFridaySilenceServiceInjector,
    com.brarobex.notifications.hadith.HadithServiceInjector,
    com.brarobex.notifications.holiday.HolidayServiceInjector,
    com.brarobex.notifications.midnight.MidnightServiceInjector,
    com.brarobex.notifications.notification_widget.NotificationWidgetServiceInjector,
    com.brarobex.notifications.postadhan.PostAdhanServiceInjector,
    com.brarobex.notifications.preadhan.PreAdhanServiceInjector,
    com.brarobex.notifications.salawat.SalawatServiceInjector,
    com.brarobex.notifications.sunrise.SunriseServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
