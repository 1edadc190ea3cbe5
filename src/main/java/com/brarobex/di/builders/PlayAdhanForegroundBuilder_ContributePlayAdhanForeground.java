/*
 * Adds PlayAdhanForeground.class to the class-keyed injector map with a factory for a subcomponent
 * that has no modules and no scope. That subcomponent injects from parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.notifications.PlayAdhanForeground;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.class)
public abstract class PlayAdhanForegroundBuilder_ContributePlayAdhanForeground {
  private PlayAdhanForegroundBuilder_ContributePlayAdhanForeground() {}

  @Binds
  @IntoMap
  @ClassKey(PlayAdhanForeground.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayAdhanForegroundSubcomponent.Factory builder);

  @Subcomponent
  public interface PlayAdhanForegroundSubcomponent extends AndroidInjector<PlayAdhanForeground> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayAdhanForeground> {}
  }
}
