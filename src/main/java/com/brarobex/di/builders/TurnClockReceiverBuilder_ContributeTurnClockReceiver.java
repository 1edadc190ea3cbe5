/*
 * Registers member injection for TurnClockReceiver. The map entry keyed by TurnClockReceiver.class
 * binds the subcomponent's factory, so a dispatching injector looking up that class creates a
 * subcomponent that installs TurnClockReceiverBindsModule and injects the receiver.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.turnClock.TurnClockReceiverBindsModule;
import com.brarobex.notifications.turnClockReceiver.TurnClockReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.class)
public abstract class TurnClockReceiverBuilder_ContributeTurnClockReceiver {
    /**
     * The class only carries bindings, and the private constructor stops subclasses outside it.
     */
    private TurnClockReceiverBuilder_ContributeTurnClockReceiver() {}

    @Binds
    @IntoMap
    @ClassKey(TurnClockReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TurnClockReceiverSubcomponent.Factory builder);

    @Subcomponent(modules = TurnClockReceiverBindsModule.class)
    public interface TurnClockReceiverSubcomponent extends AndroidInjector<TurnClockReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TurnClockReceiver>{
        }
    }

}
