/*
 * Registers SalatAlDuhaReceiver.class with a factory for a BroadcastReceiverScope subcomponent
 * that installs no modules. Each lookup creates the subcomponent and injects one receiver from
 * parent bindings and scoped injectable classes.
 */
package com.brarobex.di.builders;

import com.brarobex.di.scope.BroadcastReceiverScope;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.class)
public abstract class SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver {
  private SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(SalatAlDuhaReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SalatAlDuhaReceiverSubcomponent.Factory builder);

  /**
   * With no modules, this scope applies only to classes that carry BroadcastReceiverScope on their
   * injectable constructors, and each such class is created once per subcomponent.
   */
  @BroadcastReceiverScope
  @Subcomponent
  public interface SalatAlDuhaReceiverSubcomponent extends AndroidInjector<SalatAlDuhaReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SalatAlDuhaReceiver> {}
  }
}
