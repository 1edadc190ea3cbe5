/*
 * Dagger factory that builds an AlarmServicePresenterContract on each get() by pulling a
 * PrayerDayRepository and a SettingsManager from their providers and handing them to the static
 * provides method of AlarmServiceProvidesModule. No module instance is held, because that method
 * is static. The static provideAlarmServicePresenter entry serves callers that already hold both
 * dependencies, and like get() it turns a null result into an exception rather than letting it
 * reach the consumer.
 */
package com.brarobex.di.module.alarmService;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating {@link AlarmServicePresenterContract}s from the
 * {@link AlarmServiceProvidesModule} module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory implements Factory<AlarmServicePresenterContract> {
  // Held as a Provider and resolved only inside get(), so the repository is not fetched until a
  // presenter is asked for.
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  // Builds a new presenter on every call; nothing is cached here. Java evaluates the arguments
  // left to right, so the repository is fetched before the settings manager, and if the first
  // provider throws, the second is never asked.
  @Override
  public AlarmServicePresenterContract get() {
    return provideAlarmServicePresenter(prayerDayRepositoryProvider.get(), settingsManagerProvider.get());
  }

  // Plain wrapper over the constructor; it only stores the two providers and calls neither of
  // them.
  public static AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory(prayerDayRepositoryProvider, settingsManagerProvider);
  }

  // Preconditions.checkNotNull throws with the given message if the module method returns null,
  // because the binding is not marked @Nullable.
  public static AlarmServicePresenterContract provideAlarmServicePresenter(
      PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
    return Preconditions.checkNotNull(AlarmServiceProvidesModule.provideAlarmServicePresenter(prayerDayRepository, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
