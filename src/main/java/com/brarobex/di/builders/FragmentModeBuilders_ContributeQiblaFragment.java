/*
 * Registers QiblaFragment.class with a factory for a FragmentScope subcomponent that installs no
 * modules. The fragment is injected from parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.di.scope.FragmentScope;
import com.brarobex.page.qibla.QiblaFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent.class)
public abstract class FragmentModeBuilders_ContributeQiblaFragment {
  private FragmentModeBuilders_ContributeQiblaFragment() {}

  @Binds
  @IntoMap
  @ClassKey(QiblaFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QiblaFragmentSubcomponent.Factory builder);

  /**
   * The scope lets classes with FragmentScope on their injectable constructors be cached once per
   * subcomponent, that is, once per injected fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface QiblaFragmentSubcomponent extends AndroidInjector<QiblaFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QiblaFragment> {}
  }
}
