/*
 * Binds ITurnClockReceiver to TurnClockReceiver, so injecting the interface hands out the concrete
 * receiver class.
 */
package com.brarobex.di.module.turnClock;

import com.brarobex.notifications.turnClockReceiver.ITurnClockReceiver;
import com.brarobex.notifications.turnClockReceiver.TurnClockReceiver;

import dagger.Binds;
import dagger.Module;

@Module
public interface TurnClockReceiverBindsModule {

    @Binds
    ITurnClockReceiver bindTurnClockReceiver(TurnClockReceiver turnClockReceiver);
}
