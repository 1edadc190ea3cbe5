/*
 * Dagger factory for AlarmPresenter. On each get() it resolves a PrayerDayRepository, a
 * SettingsManager and an AlarmHelper from their providers and hands them to
 * AppModule.provideAlarmPresenter. The three providers are held from construction, but nothing is
 * resolved until get() runs, so building the factory touches none of the dependencies.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlarmPresenterFactory implements Factory<AlarmPresenter> {
  private final AppModule module;

  private final Provider<PrayerDayRepository> repositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmHelper> alarmHelperProvider;

  public AppModule_ProvideAlarmPresenterFactory(
      AppModule module,
      Provider<PrayerDayRepository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmHelperProvider = alarmHelperProvider;
  }

  @Override
  public AlarmPresenter get() {
    // Arguments are resolved left to right in the order repository, settings manager, alarm
    // helper; that order must match the parameter order of the module method.
    return provideAlarmPresenter(module, repositoryProvider.get(), settingsManagerProvider.get(), alarmHelperProvider.get());
  }

  public static AppModule_ProvideAlarmPresenterFactory create(
      AppModule module,
      Provider<PrayerDayRepository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider) {
    // Used where a reusable provider is wanted; the constructor only stores the references it is
    // given.
    return new AppModule_ProvideAlarmPresenterFactory(module, repositoryProvider, settingsManagerProvider, alarmHelperProvider);
  }

  public static AlarmPresenter provideAlarmPresenter(AppModule instance,
      PrayerDayRepository repository, SettingsManager settingsManager, AlarmHelper alarmHelper) {
    // A null presenter from the module raises NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideAlarmPresenter(repository, settingsManager, alarmHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
