/*
 * Lets dagger.android inject MenuSettingsFragment. The module declares a subcomponent for the
 * fragment and binds that subcomponent's Factory into the map of injector factories, keyed by the
 * fragment class, so an injection request for the fragment resolves to this subcomponent.
 */
package com.brarobex.di.module;

import com.brarobex.page.menusettings.MenuSettingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeMenuSettingsFragment
{
    private FragmentModule_ContributeMenuSettingsFragment(){}

    @Binds
    @IntoMap
    @ClassKey(MenuSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MenuSettingsFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MenuSettingsFragmentSubcomponent extends AndroidInjector<MenuSettingsFragment>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MenuSettingsFragment> {}
    }
}
