/*
 * Maps MainActivity.class to a factory for an ActivityScope subcomponent. Each lookup builds one
 * subcomponent from MainActivityBindsModule, MainActivityProvidesModule and FragmentModule, then
 * injects the activity with it.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.FragmentModule;
import com.brarobex.di.module.mainActivity.MainActivityBindsModule;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule;
import com.brarobex.di.scope.ActivityScope;
import com.brarobex.ui.activity.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class MainActivityBuilder_ContributeMainActivity {
  private MainActivityBuilder_ContributeMainActivity() {}

  /**
   * The entry is found by the activity's exact runtime class; a subclass of MainActivity would
   * find no entry here.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings from the three modules are created at most once per subcomponent, and a
   * subcomponent is created for each injected activity.
   */
  @ActivityScope
  @Subcomponent(
    modules = {
      MainActivityBindsModule.class,
      MainActivityProvidesModule.class,
      FragmentModule.class
    }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
