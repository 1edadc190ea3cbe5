/*
 * Registers PrayerDayFragment.class against a factory for an unscoped, module-free subcomponent.
 * When the fragment is looked up by its class, it is injected solely from parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.ui.fragments.PrayerDayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent.class)
public abstract class PrayerDayFragmentBuilder_ContributePrayeDayFragment {
  private PrayerDayFragmentBuilder_ContributePrayeDayFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PrayerDayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PrayerDayFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PrayerDayFragmentSubcomponent extends AndroidInjector<PrayerDayFragment> {
    /**
     * The factory receives the fragment instance in create and returns the subcomponent whose
     * inject method fills the fragment's members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PrayerDayFragment> {}
  }
}
