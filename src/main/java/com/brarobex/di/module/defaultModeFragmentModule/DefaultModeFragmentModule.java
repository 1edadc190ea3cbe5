/*
 * Dagger module that makes DefaultModeSubcomponent a child of any component that installs it. It
 * also registers that subcomponent's Factory in the AndroidInjector factory map under the
 * DefaultModeFragment class key, so the fragment is injected by looking up its own class.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.di.subcomponent.DefaultModeSubcomponent;
import com.brarobex.ui.fragments.DefaultModeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = {
                DefaultModeSubcomponent.class
        }
)
public abstract class DefaultModeFragmentModule {

    // provide the subcomponent factories and modules here
    @Binds
    @IntoMap
    @ClassKey(DefaultModeFragment.class)
    abstract AndroidInjector.Factory<?> bindYourFragmentInjectorFactory(DefaultModeSubcomponent.Factory builder);

}
