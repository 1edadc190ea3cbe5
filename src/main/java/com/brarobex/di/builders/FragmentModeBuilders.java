/*
 * Declares injectors for DefaultModeFragment and QiblaFragment, each in its own subcomponent
 * marked FragmentScope. Only DefaultModeFragment adds DefaultModeFragmentProvidesModule.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule;
import com.brarobex.di.scope.FragmentScope;
import com.brarobex.page.qibla.QiblaFragment;
import com.brarobex.ui.fragments.DefaultModeFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentModeBuilders {

    /**
     * FragmentScope makes FragmentScope-annotated bindings one instance per injected fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = DefaultModeFragmentProvidesModule.class)
    abstract DefaultModeFragment contributeDefaultModeFragment();

    @FragmentScope
    @ContributesAndroidInjector
    abstract QiblaFragment contributeQiblaFragment();

}
