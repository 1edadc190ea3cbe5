/*
 * Requests a module-free injector for PrayerDayFragment, which resolves its dependencies from
 * parent bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.ui.fragments.PrayerDayFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class PrayerDayFragmentBuilder {

    @ContributesAndroidInjector
    abstract PrayerDayFragment contributePrayeDayFragment();

}
