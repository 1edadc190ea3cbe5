/*
 * Separate "view"-scoped component that injects the base activity, fragment, service, receiver and
 * preference classes and a few concrete screens. It uses PresentersModule plus whatever
 * AppComponent exposes through provision methods. It is a component dependency rather than a
 * subcomponent, so AppComponent bindings without a provision method are not visible here.
 */
package com.brarobex.di.component

import com.brarobex.NamazApplication
import com.brarobex.di.module.PresentersModule
import com.brarobex.di.scope.Scope
import com.brarobex.notifications.holiday.HolidaysService
import com.brarobex.notifications.services.BaseBroadcastReceiver
import com.brarobex.notifications.services.BaseIntentService
import com.brarobex.notifications.services.BaseService
import com.brarobex.ui.activity.BaseActivity
import com.brarobex.ui.activity.BaseAppCompatActivity
import com.brarobex.ui.activity.HolidayEditActivity
import com.brarobex.ui.activity.HolidaysActivity
import com.brarobex.ui.fragments.BaseFragment
import com.brarobex.ui.fragments.FavoritesFragment
import com.brarobex.ui.preferences.BasePreference

import dagger.Component
import dagger.android.AndroidInjectionModule

@Component(modules = [AndroidInjectionModule::class, PresentersModule::class],
        dependencies = [AppComponent::class])
@Scope("view")
interface PresentersComponent {

    fun inject(application: NamazApplication)
    fun inject(holidaysService: HolidaysService)
    fun inject(baseBroadcastReceiver: BaseBroadcastReceiver)
    fun inject(baseIntentService: BaseIntentService)
    fun inject(baseService: BaseService)
    fun inject(baseActivity: BaseActivity)
    fun inject(baseAppCompatActivity: BaseAppCompatActivity)
    fun inject(holidayEditActivity: HolidayEditActivity)
    fun inject(holidaysActivity: HolidaysActivity)


    fun inject(baseFragment: BaseFragment)
    fun inject(favoritesFragment: FavoritesFragment)
    fun inject(basePreference: BasePreference)
}
