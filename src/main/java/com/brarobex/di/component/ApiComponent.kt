/*
 * Lists network-related objects (the Retrofit instance, the prayer-time API manager and several
 * data sources) as provision methods.
 */
package com.brarobex.di.component

import com.brarobex.data.datasources.PrayerDayDataSource
import com.brarobex.data.manager.TimeForPrayApiManager
import com.brarobex.model.datasources.DefaultsDataSource
import com.brarobex.model.datasources.FavouriteLocationsDataSource
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource
import com.brarobex.model.datasources.GeonamesDataSource
import com.brarobex.model.datasources.HolidaysDataSource

import retrofit2.Retrofit

/**
 * This interface has no annotation of its own; its methods only take effect when a Dagger
 * component inherits them, as AppComponent does.
 */
interface ApiComponent {
    fun retrofit(): Retrofit
    fun provideTimeForPrayApiManager(): TimeForPrayApiManager
    fun favoriteLocationsDataSource(): FavouriteLocationsDataSource
    fun favoritesLocationSettingsDataSource(): FavouritesLocationSettingsDataSource
    fun prayerDayDataSource(): PrayerDayDataSource
    fun holidaysDataSource(): HolidaysDataSource
    fun geonamesDataSource(): GeonamesDataSource
    fun defaultsDataSource(): DefaultsDataSource
}
