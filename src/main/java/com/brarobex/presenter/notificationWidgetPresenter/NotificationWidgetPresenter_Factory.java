/*
 * Dagger factory that builds NotificationWidgetPresenter. It holds one provider per constructor
 * argument; on each get it asks every provider for a value and passes the values to the
 * constructor in the order repository, alarm helper, settings. create wraps the given providers in
 * a new factory, while newInstance calls the constructor directly with ready-made values.
 */
package com.brarobex.presenter.notificationWidgetPresenter;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationWidgetPresenter_Factory implements Factory<NotificationWidgetPresenter> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public NotificationWidgetPresenter_Factory(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<AlarmHelper> alarmHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.alarmHelperProvider = alarmHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public NotificationWidgetPresenter get() {
    return new NotificationWidgetPresenter(
        prayerDayRepositoryProvider.get(),
        alarmHelperProvider.get(),
        settingsManagerProvider.get());
  }

  public static NotificationWidgetPresenter_Factory create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<AlarmHelper> alarmHelperProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new NotificationWidgetPresenter_Factory(prayerDayRepositoryProvider, alarmHelperProvider, settingsManagerProvider);
  }

  public static NotificationWidgetPresenter newInstance(
      PrayerDayRepository prayerDayRepository, AlarmHelper alarmHelper,
      SettingsManager settingsManager) {
    return new NotificationWidgetPresenter(prayerDayRepository, alarmHelper, settingsManager);
  }
}
