/*
 * A static call point: the given module builds the repository from the data source it is handed.
 */
package app.di

import datasource.HolidaysDataSource

/**
 * AppComponents' entry to RepositoryModule.provideHolidaysRepository.
 */
object DbLocalModule {
    @JvmStatic
    fun provideDbLocal(module: RepositoryModule, holidaysDataSource: HolidaysDataSource) = module.provideHolidaysRepository(holidaysDataSource)
}
