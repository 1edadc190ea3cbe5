/*
 * Declares a Dagger subcomponent whose inject method fills the injected fields of a
 * MinimalisticWidgetProvider; instances of it come from the nested Factory.
 */
package com.brarobex.di.component.minimalisticWidget;

import com.brarobex.MinimalisticWidgetProvider;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MinimalisticWidgetSubcomponent extends AndroidInjector<MinimalisticWidgetProvider>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MinimalisticWidgetProvider> {}
}
