/*
 * Declares a Dagger module whose @Provides methods build each presenter from data sources, a
 * SettingsManager and, for the hadith screen, a ResourcesRepository. All of these are handed in by
 * the dependency graph rather than looked up here. Every method just calls a presenter
 * constructor, so each call yields a new object and the module holds no state. Whether an instance
 * is reused depends on how the component handles the @Scope("view") marker on each binding. The
 * per-binding factory classes in this package call these methods and reject a null result.
 */
package com.brarobex.di.module;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.scope.Scope;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.presenter.DefaultsPresenter;
import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;
import com.brarobex.presenter.GeonamesAutodetectPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysEditPresenter;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.presenter.allHadithPresenter.AllHadithPresenter;
import com.brarobex.presenter.allHadithPresenter.IAllHadithPresenter;

import dagger.Provides;

/**
 * Final and without fields, so any instance the factories hold behaves the same as any other.
 */
@dagger.Module
public final class PresentersModule {

    @Scope("view")
    @Provides
    public FavoriteLocationsPresenter provideFavoriteLocationPresenter(
            FavouriteLocationsDataSource favouriteLocationDataSource
    ) {
        return new FavoriteLocationsPresenter(favouriteLocationDataSource);
    }

    @Scope("view")
    @Provides
    public FavouriteLocationSettingsPresenter provideFavoriteLocationSettingsPresenter(
            FavouritesLocationSettingsDataSource favouritesLocationSettingsDataSource
    ) {
        return new FavouriteLocationSettingsPresenter(favouritesLocationSettingsDataSource);
    }

    /**
     * GeonamesPresenter and GeonamesAutodetectPresenter take the same two dependency types in the
     * same order, so both receive whatever GeonamesDataSource and SettingsManager bindings the
     * component supplies.
     */
    @Scope("view")
    @Provides
    public GeonamesPresenter provideGeonamesPresenter(
            final GeonamesDataSource geonamesDataSource,
            final SettingsManager settingsManager
    ) {
        return new GeonamesPresenter(geonamesDataSource, settingsManager);
    }

    @Scope("view")
    @Provides
    public HolidaysPresenter provideHolidaysPresenter(
            final HolidaysDataSource holidaysDataSource,
            final SettingsManager settingsManager
    ) {
        return new HolidaysPresenter(holidaysDataSource, settingsManager);
    }

    @Scope("view")
    @Provides
    public HolidaysEditPresenter provideHolidaysEditPresenter(
            final HolidaysDataSource holidaysDataSource
    ) {
        return new HolidaysEditPresenter(holidaysDataSource);
    }

    @Scope("view")
    @Provides
    public HolidaysServicePresenter provideHolidaysServicePresenter(
            final HolidaysDataSource holidaysDataSource,
            final SettingsManager settingsManager
    ) {
        return new HolidaysServicePresenter(holidaysDataSource, settingsManager);
    }


    @Scope("view")
    @Provides
    public GeonamesAutodetectPresenter provideGeonamesAutodetectPresenter(
            final GeonamesDataSource geonamesDataSource,
            final SettingsManager settingsManager
    ) {
        return new GeonamesAutodetectPresenter(geonamesDataSource, settingsManager);
    }

    /**
     * The three dependencies are of different types, so passing them to the DefaultsPresenter
     * constructor in the wrong order fails to compile rather than miswiring.
     */
    @Scope("view")
    @Provides
    public DefaultsPresenter provideDefaultsPresenter(
            final DefaultsDataSource defaultsDataSource,
            final GeonamesDataSource geonamesDataSource,
            final SettingsManager settingsManager
    ) {
        return new DefaultsPresenter(defaultsDataSource, geonamesDataSource, settingsManager);
    }

    /**
     * This method is package-private and typed to the IAllHadithPresenter interface, so consumers
     * inject the interface. Its factory can call it only because that factory sits in this same
     * package.
     */
    @Scope("view")
    @Provides
    IAllHadithPresenter provideAllHadithPresenter(
            SettingsManager settingsManager, ResourcesRepository resourcesRepository) {
        return new AllHadithPresenter(settingsManager, resourcesRepository);
    }
}
