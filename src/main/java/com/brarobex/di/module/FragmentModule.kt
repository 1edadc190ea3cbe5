/*
 * Registers dagger-android injectors for the settings dialogs and the menu-settings fragment. Each
 * abstract method makes Dagger generate a subcomponent for its return type and put that
 * subcomponent's factory into the injector map that AndroidInjection looks up.
 */
package com.brarobex.di.module

import com.brarobex.page.menusettings.MenuSettingsFragment
import com.brarobex.ui.dialogs.AdhanSoundSettingsDialog
import com.brarobex.ui.dialogs.AlDuhaSettingsDialog
import com.brarobex.ui.dialogs.FajrAlarmSoundDialog
import com.brarobex.ui.dialogs.PreAdhanSettingsDialog
import com.brarobex.ui.dialogs.SalawatDialog
import com.brarobex.ui.dialogs.SelectAdhanDialog
import com.brarobex.ui.dialogs.SelectAppThemeDialog

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    /**
     * The generated subcomponents install no modules, so these classes only receive bindings from
     * the component including this module; a new dialog needs its own method here before it can be
     * injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeAdhanSoundSettingsDialog(): AdhanSoundSettingsDialog

    @ContributesAndroidInjector
    abstract fun contributePreAdhanSettingsDialog(): PreAdhanSettingsDialog

    @ContributesAndroidInjector
    abstract fun contributeFajrAlarmSoundDialog(): FajrAlarmSoundDialog

    @ContributesAndroidInjector
    abstract fun contributeAlDuhaSettingsDialog(): AlDuhaSettingsDialog

    @ContributesAndroidInjector
    abstract fun contributeMenuSettingsFragment(): MenuSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeSelectAppThemeDialogDialog(): SelectAppThemeDialog

    @ContributesAndroidInjector
    abstract fun contributeSelectAdhanDialog(): SelectAdhanDialog

    @ContributesAndroidInjector
    abstract fun contributeSalawatDialog(): SalawatDialog
}
