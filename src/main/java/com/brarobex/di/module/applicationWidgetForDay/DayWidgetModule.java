/*
 * Dagger module that declares DayWidgetSubcomponent as a child of any component installing it and
 * files its Factory in the AndroidInjector factory map under the DayWidget class key.
 */
package com.brarobex.di.module.applicationWidgetForDay;

import com.brarobex.DayWidget;
import com.brarobex.di.component.dayWidget.DayWidgetSubcomponent;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = {
                DayWidgetSubcomponent.class
        }
)
public abstract class DayWidgetModule {

    // provide the subcomponent factories and modules here
    @Binds
    @IntoMap
    @ClassKey(DayWidget.class)
    abstract AndroidInjector.Factory<?> bindDayWidgetFactory(DayWidgetSubcomponent.Factory widgetProvider);

}
