/*
 * Supplies the data-layer objects of the Dagger graph: a Retrofit client for the geonames
 * endpoint, local data sources built on DAOs taken from FavoriteLocationsDatabase, a
 * Context-backed prayer-day source, and the TimeForPrayApiManager instance. Every method here is
 * @Singleton, so within one component each object is built at most once and then shared. The
 * Retrofit client feeds only GeonamesRemoteDataSource. FavoriteLocationsDatabase and Context
 * arrive as parameters, so the graph must bind both for these providers to resolve.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.BuildConfig;

import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.data.service.GeonamesWebService;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.DefaultsLocalDataSource;
import com.brarobex.model.datasources.local.FavouriteLocationsLocalDataSource;
import com.brarobex.model.datasources.local.FavouritesLocationSettingsLocalDataSource;
import com.brarobex.model.datasources.local.HolidaysLocalDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;
import com.brarobex.model.datasources.remote.GeonamesRemoteDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule
{
    @Provides
    @Singleton
    public Retrofit provideRetrofit()
    {
        // The base URL joins SERVER_URL with the geonames/ path, which ends in a slash as Retrofit
        // requires, so relative paths in GeonamesWebService resolve under geonames/. Gson converts
        // the bodies, and the RxJava2 adapter lets service methods return Rx types.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL + "geonames/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public FavouriteLocationsDataSource provideFavoriteLocationSource(FavoriteLocationsDatabase database)
    {
        return new FavouriteLocationsLocalDataSource(database.getFavoritesCityDao());
    }

    @Provides
    @Singleton
    public FavouritesLocationSettingsDataSource provideFavoritesLocationSettingsSource(FavoriteLocationsDatabase database)
    {
        // Uses the same favourites-city DAO as the favourite-locations source above, so both
        // sources work through one DAO of the one database.
        return new FavouritesLocationSettingsLocalDataSource(database.getFavoritesCityDao());
    }

    @Provides
    @Singleton
    public GeonamesDataSource provideGeonamesDataSource(Retrofit retrofit)
    {
        return new GeonamesRemoteDataSource(retrofit.create(GeonamesWebService.class));
    }

    @Provides
    @Singleton
    public HolidaysDataSource provideHolidaysDataSource(FavoriteLocationsDatabase database)
    {
        return new HolidaysLocalDataSource(database.getHolidaysDao());
    }

    @Provides
    @Singleton
    public DefaultsDataSource provideDefaultsDataSource(FavoriteLocationsDatabase database, Context context)
    {
        // Receives both the holidays DAO and the favourites-city DAO plus Context, so its defaults
        // depend on the same database instance the other local sources use.
        return new DefaultsLocalDataSource(database.getHolidaysDao(), database.getFavoritesCityDao(), context);
    }

    @Provides
    @Singleton
    public PrayerDayDataSource providePrayerDayDataSource(Context context)
    {
        return new PrayerDayDataSource(context);
    }

    @Provides
    @Singleton
    public TimeForPrayApiManager provideTimeForPrayApiManager()
    {
        // Hands back the object from getInstance instead of constructing one; @Singleton then only
        // keeps that reference for the component.
        return TimeForPrayApiManager.getInstance();
    }
}
