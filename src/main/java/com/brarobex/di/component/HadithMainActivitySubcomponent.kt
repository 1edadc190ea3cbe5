/*
 * Dagger subcomponent for HadithMainActivity; it installs no modules, so it only uses
 * parent-component bindings.
 */
package com.brarobex.di.component

import com.brarobex.ui.activity.HadithMainActivity

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent()
interface HadithMainActivitySubcomponent : AndroidInjector<HadithMainActivity> {

    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<HadithMainActivity>
}
