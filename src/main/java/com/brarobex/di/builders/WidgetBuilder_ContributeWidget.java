/*
 * Adds a map entry from Widget.class to the factory of a subcomponent that installs no modules.
 * Injecting a Widget through a dispatching injector therefore uses only bindings visible from the
 * parent component.
 */
package com.brarobex.di.builders;

import com.brarobex.Widget;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WidgetBuilder_ContributeWidget.WidgetSubcomponent.class)
public abstract class WidgetBuilder_ContributeWidget {
    private WidgetBuilder_ContributeWidget() {}

    @Binds
    @IntoMap
    @ClassKey(Widget.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WidgetSubcomponent.Factory builder);

    @Subcomponent
    public interface WidgetSubcomponent extends AndroidInjector<Widget> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<Widget> {}
    }
}
