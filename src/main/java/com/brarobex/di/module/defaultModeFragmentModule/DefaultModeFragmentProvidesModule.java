/*
 * Dagger module that builds the four presenters used by the default-mode fragment from data
 * sources, settings and the alarm helper taken from the parent graph. Each method is
 * @FragmentScope, so a component carrying that scope creates each presenter at most once and hands
 * the same instance to all its consumers. The methods are not static, so the factories for these
 * bindings keep a reference to this module instance and call through it.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.di.scope.FragmentScope;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;
import com.brarobex.presenter.GeonamesAutodetectPresenter;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.ui.fragments.defaultModeFragment.DefaultModePresenter;
import com.brarobex.ui.fragments.defaultModeFragment.DefaultModePresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class DefaultModeFragmentProvidesModule {

    @FragmentScope
    @Provides
    FavouriteLocationSettingsPresenter provideFavouriteLocationProvider(FavouritesLocationSettingsDataSource favouritesLocationSettingsDataSource) {
        return new FavouriteLocationSettingsPresenter(favouritesLocationSettingsDataSource);
    }


    /**
     * The GeonamesDataSource is passed in under the parameter name dataSource, which the matching
     * factory forwards as is.
     */
    @FragmentScope
    @Provides
    GeonamesAutodetectPresenter provideGeonamesAutodetectPresenter(GeonamesDataSource dataSource, SettingsManager settingsManager) {
        return new GeonamesAutodetectPresenter(dataSource, settingsManager);
    }


    @FragmentScope
    @Provides
    public HolidaysPresenter provideHolidaysPresenter(HolidaysDataSource holidaysDataSource, SettingsManager settingsManager) {
        return new HolidaysPresenter(holidaysDataSource, settingsManager);
    }

    /**
     * Returns the DefaultModePresenterImpl under its interface type, so consumers see only
     * DefaultModePresenter and the implementation can be swapped here alone.
     */
    @FragmentScope
    @Provides
    public DefaultModePresenter provideDefaultModePresenter(PrayerDayRepository prayerDayRepository, SettingsManager settingsManager, AlarmHelper alarmHelper) {
        return new DefaultModePresenterImpl(prayerDayRepository, settingsManager, alarmHelper);
    }
}
