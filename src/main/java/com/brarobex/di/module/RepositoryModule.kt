/*
 * Supplies app-wide singletons: a SettingsManager built from the Context, a Repository and the
 * prayer-time API manager.
 */
package com.brarobex.di.module

import android.content.Context

import com.brarobex.Repository
import com.brarobex.data.SettingsManager
import com.brarobex.data.manager.TimeForPrayApiManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun provideSettingsManager(context: Context): SettingsManager {
        return SettingsManager(context)
    }

    @Singleton
    @Provides
    fun provideRepository(context: Context): Repository {
        return Repository(SettingsManager(context))
    }

    @Singleton
    @Provides
    fun provideRemoteDataSource(): TimeForPrayApiManager {
        return TimeForPrayApiManager.getInstance()
    }
}
