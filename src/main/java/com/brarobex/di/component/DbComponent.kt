/*
 * Lets extending components, such as AppComponent, provide the favourite-locations database and
 * the prayer-day repository.
 */
package com.brarobex.di.component

import com.brarobex.data.prayerDayRepository.PrayerDayRepository
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase

interface DbComponent {
    fun provideFavoritesLocationDb(): FavoriteLocationsDatabase
    fun providePrayerDaysRepository(): PrayerDayRepository
}
