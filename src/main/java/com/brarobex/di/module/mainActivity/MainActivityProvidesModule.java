/*
 * Dagger module that describes how the main activity's presenters and location tracker are built.
 * It builds them from data sources, the settings manager and the activity itself. Every binding is
 * activity-scoped, so within one scope each type is built once and reused. All four presenters
 * receive the SettingsManager. Only the main presenter binding is static, so the other four need a
 * module instance to be called. The included fragment builders module adds its own bindings to the
 * same graph.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.di.builders.FragmentModeBuilders;
import com.brarobex.di.scope.ActivityScope;
import com.brarobex.location.LocationTracker;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presentation.mainActivity.MainPresenter;
import com.brarobex.presentation.mainActivity.MainPresenterImpl;
import com.brarobex.presenter.DefaultsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.ui.activity.MainActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The includes list pulls FragmentModeBuilders into any component that installs this module.
 */
@Module(includes = FragmentModeBuilders.class)
public class MainActivityProvidesModule {

    /**
     * Static, so its factory calls it without holding a module instance. The result is exposed
     * only as the MainPresenter interface.
     */
    @ActivityScope
    @Provides
    public static MainPresenter provideMainPresenter(PrayerDayRepository repository, AlarmHelper alarmHelper,
                                              SettingsManager sm) {
        return new MainPresenterImpl(repository, alarmHelper, sm);
    }

    /**
     * An instance method, so its factory must be given this module object.
     */
    @ActivityScope
    @Provides
    public GeonamesPresenter provideGeonamesPresenter(GeonamesDataSource geonamesDataSource,
                                               SettingsManager sm) {
        return new GeonamesPresenter(geonamesDataSource, sm);
    }

    /**
     * Needs both the defaults and the Geonames data source, unlike the Geonames presenter, which
     * takes only the latter.
     */
    @ActivityScope
    @Provides
    public DefaultsPresenter provideDefaultsPresenter(DefaultsDataSource defaultsDataSource,
                                               GeonamesDataSource geonamesDataSource,
                                               SettingsManager sm) {
        return new DefaultsPresenter(defaultsDataSource, geonamesDataSource, sm);
    }

    @ActivityScope
    @Provides
    public HolidaysServicePresenter provideHolidaysServicePresenter(HolidaysDataSource holidaysDataSource,
                                                             SettingsManager sm) {
        return new HolidaysServicePresenter(holidaysDataSource, sm);
    }

    /**
     * Package-private, and built around the injected MainActivity, so one tracker exists per
     * activity scope.
     */
    @ActivityScope
    @Provides
    LocationTracker provideLocationTracker(MainActivity mainActivity) {
        return new LocationTracker(mainActivity);
    }

}
