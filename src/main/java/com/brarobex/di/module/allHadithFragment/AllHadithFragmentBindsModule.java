/*
 * Dagger module that puts AllHadithFragmentSubcomponent.Factory into the multibound map of
 * AndroidInjector factories under the AllHadithFragment class key, so dagger.android can find that
 * fragment's injector by its class.
 */
package com.brarobex.di.module.allHadithFragment;

import com.brarobex.di.component.AllHadithFragmentSubcomponent;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public abstract class AllHadithFragmentBindsModule {
    @Binds
    @IntoMap
    @ClassKey(AllHadithFragment.class)
    abstract AndroidInjector.Factory<?> provideAllHadithFragment(AllHadithFragmentSubcomponent.Factory builder);
}
