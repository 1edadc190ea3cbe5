/*
 * Dagger factory for SalatAlDuhaHelper. get() resolves a Context, a PrayerDayRepository and a
 * SettingsManager, then passes them to AppModule.provideSalatAlDuhaHelper. The module and the
 * providers are fixed when the factory is constructed, and each get() returns whatever the module
 * method builds.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSalatAlDuhaHelperFactory implements Factory<SalatAlDuhaHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public AppModule_ProvideSalatAlDuhaHelperFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public SalatAlDuhaHelper get() {
    // All three providers are queried on each call, left to right, in the same order as the
    // parameters of the module method.
    return provideSalatAlDuhaHelper(module, contextProvider.get(), prayerDayRepositoryProvider.get(), settingsManagerProvider.get());
  }

  public static AppModule_ProvideSalatAlDuhaHelperFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    // The static create method only wraps the constructor, so a caller can get a factory without
    // naming the class constructor.
    return new AppModule_ProvideSalatAlDuhaHelperFactory(module, contextProvider, prayerDayRepositoryProvider, settingsManagerProvider);
  }

  public static SalatAlDuhaHelper provideSalatAlDuhaHelper(AppModule instance, Context context,
      PrayerDayRepository prayerDayRepository, SettingsManager settingsManager) {
    // The static form can also be called directly with resolved arguments; in both paths a null
    // result fails with NullPointerException.
    return Preconditions.checkNotNull(instance.provideSalatAlDuhaHelper(context, prayerDayRepository, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
