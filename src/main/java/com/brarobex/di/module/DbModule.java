/*
 * Binds the favourites database and the prayer-day repository as singletons. The database is built
 * from the Context bound in AppModule, and the repository from the shared SettingsManager.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.data.prayerDayRepository.PrayerDayRepositoryImpl;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Database bindings of the dagger-android generation.
 */
@Module
public class DbModule {

    @Provides
    @Singleton
    public FavoriteLocationsDatabase provideFavoritesLocationDb(Context context) {
        // Building the database opens Room with its migrations. Since this is @Singleton, the
        // component keeps a single open database.
        return FavoriteLocationsDatabase.Companion.buildDatabase(context);
    }

    @Provides
    @Singleton
    public PrayerDayRepository providePrayerDayRepository(SettingsManager settingsManager) {
        // The repository takes only SettingsManager, not the database.
        return new PrayerDayRepositoryImpl(settingsManager);
    }
}
