/*
 * Dagger module that hands the injected MainActivity to anything asking for MainView, kept once
 * per activity scope.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.di.scope.ActivityScope;
import com.brarobex.presentation.mainActivity.MainView;
import com.brarobex.ui.activity.MainActivity;

import dagger.Binds;
import dagger.Module;

@Module
public interface MainActivityBindsModule {

    @ActivityScope
    @Binds
    MainView bindMainActivity(MainActivity activity);

}
