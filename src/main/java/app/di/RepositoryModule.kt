/*
 * Creates the hadith and holidays repository objects from the dependencies passed in, building a
 * new instance on each call.
 */
package app.di

import datasource.HolidaysDataSource
import db.HolidaysQuery
import db.HolidaysRepository
import hadith.HadithData
import hadith.HadithRepository
import com.brarobex.application.ResourcesRepository
import app.settings.AzanPreferences

class RepositoryModule {
    fun provideHadithData(
        settingsManager: AzanPreferences,
        resourcesRepository: ResourcesRepository
    ): HadithData = HadithRepository(settingsManager, resourcesRepository)

    fun provideHolidaysRepository(holidaysDataSource: HolidaysDataSource): HolidaysRepository =
        HolidaysRepository(holidaysDataSource)

    /**
     * HolidaysQuery and HolidaysRepository both read a HolidaysDataSource, so passing them the
     * same instance keeps them on the same data.
     */
    fun provideHolidaysQuery(holidaysDataSource: HolidaysDataSource): HolidaysQuery =
        HolidaysQuery(holidaysDataSource)
}
