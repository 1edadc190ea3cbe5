/*
 * Registers an injector factory for AlarmReceiver in the class-keyed multibinding map. When
 * injection is requested, dagger.android finds the factory by the receiver's runtime class and
 * creates a subcomponent that injects the receiver using bindings from PresentersModule.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.PresentersModule;
import com.brarobex.notifications.alarmReceiver.AlarmReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.class)
public abstract class AlarmReceiverBuilder_ContributeAlarmReceiver {
  /**
   * The private constructor stops the module from being instantiated; the class only carries
   * abstract binding declarations.
   */
  private AlarmReceiverBuilder_ContributeAlarmReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AlarmReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlarmReceiverSubcomponent.Factory builder);

  @Subcomponent(
    modules = {
      PresentersModule.class
    }
  )
  public interface AlarmReceiverSubcomponent extends AndroidInjector<AlarmReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlarmReceiver> {}
  }
}
