/*
 * Declares an abstract Hilt component type. It implements the injectors that the application and
 * the day, minimalistic, Ramadan, small and standard widget providers cast to. It also covers the
 * boot, turn clock, adhan, duha snooze, Friday silence, holiday and pre-adhan receiver injectors,
 * and supplies entry points for building retained-activity and service components.
 */
package com.brarobex;

public abstract class ReceiverComponentBase implements DayWidgetInjector, MinimalisticWidgetInjector,
    NamazApplicationInjector, RamadanWidgetInjector, WidgetSmallInjector, WidgetInjector,
    com.brarobex.notifications.BootReceiverInjector, com.brarobex.notifications.TurnClockReceiverInjector,
    com.brarobex.notifications.adhan.AdhanReceiverInjector,
    com.brarobex.notifications.duha.DuhaSnoozeReceiverInjector,
    com.brarobex.notifications.fridaysilance.FridaySilenceReceiverInjector,
    com.brarobex.notifications.holiday.HolidayReceiverInjector,
    com.brarobex.notifications.preadhan.PreAdhanReceiverInjector, receivers.ReceiverInjector,
    receivers.BroadcastEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
