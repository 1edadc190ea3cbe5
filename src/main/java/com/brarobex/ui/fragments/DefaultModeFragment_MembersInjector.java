/*
 * Fills the dependency fields of a DefaultModeFragment from eight providers. The constructor or
 * create stores the providers. Each injectMembers call then asks every provider for a value and
 * assigns it. The two BaseFragment fields are set first through BaseFragment_MembersInjector. The
 * six DefaultModeFragment fields follow through this class's static inject methods, which write
 * package-visible fields directly and can also be called on their own.
 */
package com.brarobex.ui.fragments;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.location.LocationTracker;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.ui.fragments.defaultModeFragment.DefaultModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultModeFragment_MembersInjector implements MembersInjector<DefaultModeFragment> {
  /**
   * One provider per injected field, fixed at construction.
   */
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  private final Provider<FavouriteLocationSettingsPresenter> favouriteLocationSettingsPresenterProvider;

  private final Provider<GeonamesPresenter> geonamesPresenterProvider;

  private final Provider<HolidaysPresenter> holidaysPresenterProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<DefaultModePresenter> defaultModePresenterProvider;

  public DefaultModeFragment_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<FavouriteLocationSettingsPresenter> favouriteLocationSettingsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider,
      Provider<HolidaysPresenter> holidaysPresenterProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<DefaultModePresenter> defaultModePresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.favouriteLocationSettingsPresenterProvider = favouriteLocationSettingsPresenterProvider;
    this.geonamesPresenterProvider = geonamesPresenterProvider;
    this.holidaysPresenterProvider = holidaysPresenterProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.defaultModePresenterProvider = defaultModePresenterProvider;
  }

  /**
   * Static factory with the same result as the constructor. Its eight providers keep the
   * constructor's order, and their distinct generic types let the compiler catch a swapped
   * argument.
   */
  public static MembersInjector<DefaultModeFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<FavouriteLocationSettingsPresenter> favouriteLocationSettingsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider,
      Provider<HolidaysPresenter> holidaysPresenterProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<DefaultModePresenter> defaultModePresenterProvider) {
    return new DefaultModeFragment_MembersInjector(settingsManagerProvider, alarmPresenterProvider, favouriteLocationSettingsPresenterProvider, geonamesPresenterProvider, holidaysPresenterProvider, locationTrackerProvider, prayerDayRepositoryProvider, defaultModePresenterProvider);
  }

  @Override
  public void injectMembers(DefaultModeFragment instance) {
    // Superclass members go first, so they are set before any field declared on
    // DefaultModeFragment.
    BaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, alarmPresenterProvider.get());
    injectFavouriteLocationSettingsPresenter(instance, favouriteLocationSettingsPresenterProvider.get());
    injectGeonamesPresenter(instance, geonamesPresenterProvider.get());
    injectHolidaysPresenter(instance, holidaysPresenterProvider.get());
    injectLocationTracker(instance, locationTrackerProvider.get());
    injectPrayerDayRepository(instance, prayerDayRepositoryProvider.get());
    // Last assignment; after it, all eight fields hold values from this injection.
    injectDefaultModePresenter(instance, defaultModePresenterProvider.get());
  }

  /**
   * Plain assignment without a null check, so whatever the provider returned, including null, is
   * stored as is.
   */
  public static void injectFavouriteLocationSettingsPresenter(DefaultModeFragment instance,
      FavouriteLocationSettingsPresenter favouriteLocationSettingsPresenter) {
    instance.favouriteLocationSettingsPresenter = favouriteLocationSettingsPresenter;
  }

  public static void injectGeonamesPresenter(DefaultModeFragment instance,
      GeonamesPresenter geonamesPresenter) {
    instance.geonamesPresenter = geonamesPresenter;
  }

  public static void injectHolidaysPresenter(DefaultModeFragment instance,
      HolidaysPresenter holidaysPresenter) {
    instance.holidaysPresenter = holidaysPresenter;
  }

  public static void injectLocationTracker(DefaultModeFragment instance,
      LocationTracker locationTracker) {
    instance.locationTracker = locationTracker;
  }

  public static void injectPrayerDayRepository(DefaultModeFragment instance,
      PrayerDayRepository prayerDayRepository) {
    instance.prayerDayRepository = prayerDayRepository;
  }

  public static void injectDefaultModePresenter(DefaultModeFragment instance,
      DefaultModePresenter defaultModePresenter) {
    instance.defaultModePresenter = defaultModePresenter;
  }
}
