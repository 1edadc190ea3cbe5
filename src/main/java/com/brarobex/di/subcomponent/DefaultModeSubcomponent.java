/*
 * Dagger subcomponent that injects a DefaultModeFragment; its nested Factory lets dagger-android
 * build an injector for each fragment instance.
 */
package com.brarobex.di.subcomponent;

import com.brarobex.ui.fragments.DefaultModeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DefaultModeSubcomponent extends AndroidInjector<DefaultModeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DefaultModeFragment> {
    }
}
