/*
 * Static setter that stores an AlarmScheduler in a PreAdhanReceiver's preAdhanScheduler field,
 * unchecked.
 */
package com.brarobex.notifications.preadhan;

import com.brarobex.notifications.AlarmScheduler;

public final class PreAdhanReceiverFieldInjector {
    public static void injectNotifier(PreAdhanReceiver instance, AlarmScheduler notificationHelper) {
        instance.preAdhanScheduler = notificationHelper;
    }
}
