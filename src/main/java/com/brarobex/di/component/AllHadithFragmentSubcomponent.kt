/*
 * Dagger subcomponent that injects AllHadithFragment in the "view" scope, using PresentersModule
 * and AllHadithFragmentBindsModule.
 */
package com.brarobex.di.component

import com.brarobex.di.module.PresentersModule
import com.brarobex.di.module.allHadithFragment.AllHadithFragmentBindsModule
import com.brarobex.di.scope.Scope
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [PresentersModule::class,
    AllHadithFragmentBindsModule::class])
@Scope("view")
interface AllHadithFragmentSubcomponent : AndroidInjector<AllHadithFragment> {
    /**
     * dagger-android calls this factory with each fragment instance it injects, creating a fresh
     * subcomponent for it.
     */
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<AllHadithFragment>
}
