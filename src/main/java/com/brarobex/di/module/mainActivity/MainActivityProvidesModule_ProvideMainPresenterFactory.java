/*
 * Factory for the main presenter. It resolves the prayer day repository, alarm helper and settings
 * manager from providers. It then calls the module's static provide method directly. Because that
 * method is static, the factory holds no module instance, unlike its sibling factories. The static
 * helper checks the result with Preconditions.checkNotNull and throws if it is null. Every get()
 * call produces a new presenter from fresh provider reads.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.presentation.mainActivity.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * There is no module field, because MainActivityProvidesModule.provideMainPresenter is static.
 */
public final class MainActivityProvidesModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MainActivityProvidesModule_ProvideMainPresenterFactory(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<AlarmHelper> alarmHelperProvider, Provider<SettingsManager> settingsManagerProvider) {
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.alarmHelperProvider = alarmHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * The three providers are read once each, in repository, alarm helper, settings order.
   */
  @Override
  public MainPresenter get() {
    return provideMainPresenter(prayerDayRepositoryProvider.get(), alarmHelperProvider.get(), settingsManagerProvider.get());
  }

  /**
   * Takes only providers, with no module argument, matching the constructor.
   */
  public static MainActivityProvidesModule_ProvideMainPresenterFactory create(
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<AlarmHelper> alarmHelperProvider, Provider<SettingsManager> settingsManagerProvider) {
    return new MainActivityProvidesModule_ProvideMainPresenterFactory(prayerDayRepositoryProvider, alarmHelperProvider, settingsManagerProvider);
  }

  /**
   * Callable directly with resolved dependencies. It throws instead of returning null, since the
   * binding is not nullable.
   */
  public static MainPresenter provideMainPresenter(PrayerDayRepository repository,
      AlarmHelper alarmHelper, SettingsManager sm) {
    return Preconditions.checkNotNull(MainActivityProvidesModule.provideMainPresenter(repository, alarmHelper, sm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
