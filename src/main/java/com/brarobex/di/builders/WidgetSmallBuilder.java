/*
 * Declares that WidgetSmall gets member injection through its own subcomponent, installing no
 * added modules.
 */
package com.brarobex.di.builders;

import com.brarobex.WidgetSmall;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WidgetSmallBuilder {
    @ContributesAndroidInjector
    abstract WidgetSmall contributeWidgetSmall();

}
