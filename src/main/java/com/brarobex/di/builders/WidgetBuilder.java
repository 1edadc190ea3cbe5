/*
 * Declares that Widget gets member injection through its own subcomponent, without added modules.
 */
package com.brarobex.di.builders;

import com.brarobex.Widget;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WidgetBuilder {
    @ContributesAndroidInjector
    abstract Widget contributeWidget();
}
