/*
 * Declares the Dagger subcomponent that injects the members of a DayWidget, built through its
 * nested Factory.
 */
package com.brarobex.di.component.dayWidget;

import com.brarobex.DayWidget;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DayWidgetSubcomponent extends AndroidInjector<DayWidget>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DayWidget> {}
}
