/*
 * A static call point: the module instance and the data source pass straight to the module method.
 */
package app.di

import datasource.HolidaysDataSource

/**
 * AppComponents' entry to RepositoryModule.provideHolidaysQuery.
 */
object DbGatewayModule {
    @JvmStatic
    fun provideDbGateway(module: RepositoryModule, holidaysDataSource: HolidaysDataSource) = module.provideHolidaysQuery(holidaysDataSource)
}
