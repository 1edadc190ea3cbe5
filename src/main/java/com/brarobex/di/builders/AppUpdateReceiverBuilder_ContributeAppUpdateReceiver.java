/*
 * Maps AppUpdateReceiver.class to a factory for an unscoped subcomponent that installs no modules.
 * The injected fields therefore draw only on bindings of the parent component.
 */
package com.brarobex.di.builders;

import com.brarobex.general.receivers.AppUpdateReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.class)
public abstract class AppUpdateReceiverBuilder_ContributeAppUpdateReceiver {
  private AppUpdateReceiverBuilder_ContributeAppUpdateReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AppUpdateReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppUpdateReceiverSubcomponent.Factory builder);

  /**
   * With no modules and no scope, this subcomponent adds no bindings of its own and resolves
   * everything from its parent.
   */
  @Subcomponent
  public interface AppUpdateReceiverSubcomponent extends AndroidInjector<AppUpdateReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppUpdateReceiver> {}
  }
}
