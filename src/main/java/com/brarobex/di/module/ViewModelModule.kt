/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory and adds three view models to a map
 * keyed by their class, which Dagger assembles from the @IntoMap entries.
 */
package com.brarobex.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.global.factory.ViewModelKey
import com.brarobex.page.main.MainViewModel
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.page.qibla.QiblaViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory


    @Binds
    @IntoMap
    @ViewModelKey(MenuSettingsViewModel::class)
    protected abstract fun menuSettingsViewModel(menuSettingsViewModel: MenuSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    protected abstract fun mainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(QiblaViewModel::class)
    protected abstract fun qiblaViewModel(qiblaViewModel: QiblaViewModel): ViewModel
}
