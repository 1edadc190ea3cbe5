/*
 * Assigns an AlarmScheduler to a DefaultModeFragment from outside by setting its alarmHelper field
 * directly.
 */
package com.brarobex.ui.fragments;

import com.brarobex.notifications.AlarmScheduler;

public final class NotificationFragmentInjector {
    public static void setNotifier(
            DefaultModeFragment instance,
            AlarmScheduler notifier
    ) {
        instance.alarmHelper = notifier;
    }
}
