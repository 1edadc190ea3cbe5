/*
 * Fills a QiblaFragment's injected fields from three providers. The settings manager and alarm
 * presenter go through the base fragment injector's static helpers, and the location tracker is
 * set directly. Each injectMembers call takes a fresh get() from every provider, so what is shared
 * depends on the providers' scoping.
 */
package com.brarobex.qibla;

import com.brarobex.data.SettingsManager;
import com.brarobex.location.LocationTracker;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QiblaFragment_MembersInjector implements MembersInjector<QiblaFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  public QiblaFragment_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.locationTrackerProvider = locationTrackerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<QiblaFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    return new QiblaFragment_MembersInjector(settingsManagerProvider, alarmPresenterProvider, locationTrackerProvider);
  }

  @Override
  public void injectMembers(QiblaFragment instance) {
    // Base-class fields are filled before QiblaFragment's own field.
    BaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectAlarmPresenter(instance, alarmPresenterProvider.get());
    injectLocationTracker(instance, locationTrackerProvider.get());
  }

  /**
   * Static and public, so the tracker can be assigned without building an injector.
   */
  public static void injectLocationTracker(QiblaFragment instance, LocationTracker locationTracker) {
    instance.locationTracker = locationTracker;
  }
}
