/*
 * Registers a factory under DuhaSnoozeService.class. When the class-keyed injector map is
 * consulted, the factory's subcomponent, which has no modules and no scope, injects the service
 * from parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.class)
public abstract class DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice {
  private DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice() {}

  @Binds
  @IntoMap
  @ClassKey(DuhaSnoozeService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DuhaSnoozeServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface DuhaSnoozeServiceSubcomponent extends AndroidInjector<DuhaSnoozeService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DuhaSnoozeService> {}
  }
}
