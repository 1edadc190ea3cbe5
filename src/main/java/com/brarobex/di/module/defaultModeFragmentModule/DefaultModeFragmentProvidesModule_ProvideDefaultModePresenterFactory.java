/*
 * Dagger factory that builds a DefaultModePresenter by calling the provides method on a held
 * DefaultModeFragmentProvidesModule instance. It pulls the repository, settings manager and alarm
 * helper from its three providers. get() and the static provideDefaultModePresenter share one
 * path, so both reject a null result from the module. Scoping is not applied here; each get()
 * yields a fresh presenter.
 */
package com.brarobex.di.module.defaultModeFragmentModule;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.ui.fragments.defaultModeFragment.DefaultModePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating {@link DefaultModePresenter}s from the
 * {@link DefaultModeFragmentProvidesModule} module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory implements Factory<DefaultModePresenter> {
  // Needed because provideDefaultModePresenter on the module is an instance method, not static.
  private final DefaultModeFragmentProvidesModule module;

  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  // Like the other providers, it is resolved only when get() runs, not when the factory is built.
  private final Provider<AlarmHelper> alarmHelperProvider;

  public DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory(
      DefaultModeFragmentProvidesModule module,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider) {
    this.module = module;
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmHelperProvider = alarmHelperProvider;
  }

  // Providers are asked left to right, repository first and alarm helper last; an exception from
  // an earlier one stops the later ones from being asked.
  @Override
  public DefaultModePresenter get() {
    return provideDefaultModePresenter(module, prayerDayRepositoryProvider.get(), settingsManagerProvider.get(), alarmHelperProvider.get());
  }

  // Stores the module and providers without touching any of them, so creating the factory has no
  // side effects.
  public static DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory create(
      DefaultModeFragmentProvidesModule module,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider) {
    return new DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory(module, prayerDayRepositoryProvider, settingsManagerProvider, alarmHelperProvider);
  }

  // Takes the module as an explicit instance argument so the call can stay static, and throws if
  // the module method returns null.
  public static DefaultModePresenter provideDefaultModePresenter(
      DefaultModeFragmentProvidesModule instance, PrayerDayRepository prayerDayRepository,
      SettingsManager settingsManager, AlarmHelper alarmHelper) {
    return Preconditions.checkNotNull(instance.provideDefaultModePresenter(prayerDayRepository, settingsManager, alarmHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
