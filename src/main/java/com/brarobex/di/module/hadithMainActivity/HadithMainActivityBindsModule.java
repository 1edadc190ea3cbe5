/*
 * Dagger module that binds the subcomponent's factory to the wildcard AndroidInjector.Factory
 * type, so that type resolves to it.
 */
package com.brarobex.di.module.hadithMainActivity;

import com.brarobex.di.component.HadithMainActivitySubcomponent;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;

@Module
public abstract class HadithMainActivityBindsModule {
    @Binds
    abstract AndroidInjector.Factory<?> contributeMainActivity(HadithMainActivitySubcomponent.Factory factory);
}
