/*
 * Registers MinimalisticWidgetSubcomponent as a child of any component that includes this module,
 * so its Factory can be bound below.
 */
package com.brarobex.di.module.miminalisticWidget;

import com.brarobex.MinimalisticWidgetProvider;
import com.brarobex.di.component.minimalisticWidget.MinimalisticWidgetSubcomponent;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MinimalisticWidgetSubcomponent.class)
public abstract class MinimalisticWidgetModule {
    /**
     * Puts the subcomponent factory into the injector map under MinimalisticWidgetProvider.class,
     * where dagger.android looks it up to inject that provider.
     */
    @Binds
    @ClassKey(MinimalisticWidgetProvider.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindMinimalisticWidgetSubcomponentFactory(MinimalisticWidgetSubcomponent.Factory factory);
}
