/*
 * Fills MainActivity's injected fields from eight providers. The constructor and create only store
 * the providers; injectMembers calls get() on each and assigns the results. settingsManager is set
 * through BaseAppCompatActivity's injector, and the other seven fields through the static methods
 * here. Each static method is a single field assignment, so one dependency can be set on its own.
 * get() runs anew on every injectMembers call, so whether instances are shared depends on each
 * provider's scope.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;
import com.brarobex.global.factory.ViewModelFactory;
import com.brarobex.location.LocationTracker;
import com.brarobex.presentation.mainActivity.MainPresenter;
import com.brarobex.presenter.DefaultsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Used only for the base-class field, not through a MainActivity setter here.
     */
    private final Provider<SettingsManager> settingsManagerProvider;

    /**
     * The dispatching injector lets fragments and other Android components hosted by MainActivity
     * be injected through it.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<GeonamesPresenter> geonamesPresenterProvider;

    private final Provider<DefaultsPresenter> defaultsPresenterProvider;

    private final Provider<HolidaysServicePresenter> holidaysServicePresenterProvider;

    private final Provider<MainPresenter> mainPresenterProvider;

    private final Provider<LocationTracker> locationTrackerProvider;

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Stores the providers without calling them; no dependency is created until injectMembers.
     */
    public MainActivity_MembersInjector(
            Provider<SettingsManager> settingsManagerProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<GeonamesPresenter> geonamesPresenterProvider,
            Provider<DefaultsPresenter> defaultsPresenterProvider,
            Provider<HolidaysServicePresenter> holidaysServicePresenterProvider,
            Provider<MainPresenter> mainPresenterProvider,
            Provider<LocationTracker> locationTrackerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.geonamesPresenterProvider = geonamesPresenterProvider;
        this.defaultsPresenterProvider = defaultsPresenterProvider;
        this.holidaysServicePresenterProvider = holidaysServicePresenterProvider;
        this.mainPresenterProvider = mainPresenterProvider;
        this.locationTrackerProvider = locationTrackerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Static factory with the same argument order as the constructor, to which it delegates.
     */
    public static MembersInjector<MainActivity> create(
            Provider<SettingsManager> settingsManagerProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<GeonamesPresenter> geonamesPresenterProvider,
            Provider<DefaultsPresenter> defaultsPresenterProvider,
            Provider<HolidaysServicePresenter> holidaysServicePresenterProvider,
            Provider<MainPresenter> mainPresenterProvider,
            Provider<LocationTracker> locationTrackerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new MainActivity_MembersInjector(
                settingsManagerProvider,
                androidInjectorProvider,
                geonamesPresenterProvider,
                defaultsPresenterProvider,
                holidaysServicePresenterProvider,
                mainPresenterProvider,
                locationTrackerProvider,
                viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The base-class field is filled first, so superclass members are set before
        // MainActivity's own.
        BaseAppCompatActivity_MembersInjector.injectSettingsManager(
                instance, settingsManagerProvider.get());
        // The remaining fields are set in the order of the constructor parameters.
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectGeonamesPresenter(instance, geonamesPresenterProvider.get());
        injectDefaultsPresenter(instance, defaultsPresenterProvider.get());
        injectHolidaysServicePresenter(instance, holidaysServicePresenterProvider.get());
        injectMainPresenter(instance, mainPresenterProvider.get());
        injectLocationTracker(instance, locationTrackerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectAndroidInjector(
            MainActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        // Direct assignment requires each target field to be visible in this package, so none of
        // them can be private.
        instance.androidInjector = androidInjector;
    }

    public static void injectGeonamesPresenter(
            MainActivity instance, GeonamesPresenter geonamesPresenter) {
        instance.geonamesPresenter = geonamesPresenter;
    }

    public static void injectDefaultsPresenter(
            MainActivity instance, DefaultsPresenter defaultsPresenter) {
        instance.defaultsPresenter = defaultsPresenter;
    }

    public static void injectHolidaysServicePresenter(
            MainActivity instance, HolidaysServicePresenter holidaysServicePresenter) {
        instance.holidaysServicePresenter = holidaysServicePresenter;
    }

    /**
     * Overwrites any existing value without checks, so calling it after injectMembers replaces the
     * presenter.
     */
    public static void injectMainPresenter(MainActivity instance, MainPresenter mainPresenter) {
        instance.mainPresenter = mainPresenter;
    }

    public static void injectLocationTracker(
            MainActivity instance, LocationTracker locationTracker) {
        instance.locationTracker = locationTracker;
    }

    public static void injectViewModelFactory(
            MainActivity instance, ViewModelFactory viewModelFactory) {
        // Last assignment; once it returns, every field listed above is set.
        instance.viewModelFactory = viewModelFactory;
    }
}
