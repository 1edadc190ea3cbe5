/*
 * Adds FavoritesPageFragment.class to the class-keyed injector map. The entry points at a
 * module-free subcomponent that injects the fragment from the bindings of whatever component
 * installs this module.
 */
package com.brarobex.di.builders;

import com.brarobex.ui.fragments.FavoritesPageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.class)
public abstract class FavouritesPageBuilder_ContributeFavouritesPageFragment {
  private FavouritesPageBuilder_ContributeFavouritesPageFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FavoritesPageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoritesPageFragmentSubcomponent.Factory builder);

  /**
   * Without a scope annotation, this subcomponent cannot hold scoped bindings of its own, but it
   * can still reach the scoped bindings of its ancestors.
   */
  @Subcomponent
  public interface FavoritesPageFragmentSubcomponent extends AndroidInjector<FavoritesPageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FavoritesPageFragment> {}
  }
}
