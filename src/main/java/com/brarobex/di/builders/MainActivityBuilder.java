/*
 * Declares an ActivityScope injector for MainActivity. Its subcomponent combines
 * MainActivityBindsModule, MainActivityProvidesModule and FragmentModule, so ActivityScope
 * bindings from them are kept once per activity.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.FragmentModule;
import com.brarobex.di.module.mainActivity.MainActivityBindsModule;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule;
import com.brarobex.di.scope.ActivityScope;
import com.brarobex.ui.activity.MainActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainActivityBuilder {

    @ActivityScope
    @ContributesAndroidInjector(modules = {MainActivityBindsModule.class, MainActivityProvidesModule.class,
            FragmentModule.class})
    abstract MainActivity contributeMainActivity();
}
