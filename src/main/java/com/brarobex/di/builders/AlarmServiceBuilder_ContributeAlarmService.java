/*
 * Wires AlarmService into class-keyed injection. The map entry points at a subcomponent factory,
 * and each subcomponent it creates injects one service instance using AlarmServiceBindsModule and
 * AlarmServiceProvidesModule.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.alarmService.AlarmServiceBindsModule;
import com.brarobex.di.module.alarmService.AlarmServiceProvidesModule;
import com.brarobex.notifications.alarmService.AlarmService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.class)
public abstract class AlarmServiceBuilder_ContributeAlarmService {
  private AlarmServiceBuilder_ContributeAlarmService() {}

  /**
   * Binds the subcomponent factory under AlarmService.class, the key that is matched against the
   * service's runtime class when injection is requested.
   */
  @Binds
  @IntoMap
  @ClassKey(AlarmService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlarmServiceSubcomponent.Factory builder);

  @Subcomponent(
    modules = {
      AlarmServiceBindsModule.class,
      AlarmServiceProvidesModule.class
    }
  )
  public interface AlarmServiceSubcomponent extends AndroidInjector<AlarmService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlarmService> {}
  }
}
