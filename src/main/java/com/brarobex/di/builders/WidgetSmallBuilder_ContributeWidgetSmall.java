/*
 * Maps WidgetSmall.class to the factory of a module-less subcomponent. A dispatching injector that
 * finds that key creates the subcomponent and injects WidgetSmall only from bindings of the parent
 * component.
 */
package com.brarobex.di.builders;

import com.brarobex.WidgetSmall;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent.class)
public abstract class WidgetSmallBuilder_ContributeWidgetSmall {
    /**
     * The private constructor keeps the class a mere holder of bindings.
     */
    private WidgetSmallBuilder_ContributeWidgetSmall() {}

    @Binds
    @IntoMap
    @ClassKey(WidgetSmall.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WidgetSmallSubcomponent.Factory builder);

    @Subcomponent
    public interface WidgetSmallSubcomponent extends AndroidInjector<WidgetSmall> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WidgetSmall> {}
    }

}
