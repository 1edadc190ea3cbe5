/*
 * Registers DefaultModeFragment in the class-keyed injector map. Each lookup creates a
 * FragmentScope subcomponent that installs DefaultModeFragmentProvidesModule and injects a single
 * fragment instance.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule;
import com.brarobex.di.scope.FragmentScope;
import com.brarobex.ui.fragments.DefaultModeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent.class)
public abstract class FragmentModeBuilders_ContributeDefaultModeFragment {
  private FragmentModeBuilders_ContributeDefaultModeFragment() {}

  /**
   * The key must be the fragment's exact class; a subclass would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(DefaultModeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DefaultModeFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope-annotated bindings from the provides module live as long as this subcomponent,
   * and one subcomponent is created per injected fragment.
   */
  @FragmentScope
  @Subcomponent(
    modules = {
      DefaultModeFragmentProvidesModule.class
    }
  )
  public interface DefaultModeFragmentSubcomponent extends AndroidInjector<DefaultModeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DefaultModeFragment> {}
  }
}
