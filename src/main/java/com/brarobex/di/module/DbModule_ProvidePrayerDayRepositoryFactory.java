/*
 * Dagger factory for PrayerDayRepository. get() pulls a SettingsManager from its provider and asks
 * DbModule.providePrayerDayRepository to build the repository. The result is checked for null
 * before it is returned.
 */
package com.brarobex.di.module;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidePrayerDayRepositoryFactory implements Factory<PrayerDayRepository> {
  private final DbModule module;

  private final Provider<SettingsManager> settingsManagerProvider;

  public DbModule_ProvidePrayerDayRepositoryFactory(
      DbModule module,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public PrayerDayRepository get() {
    // The SettingsManager is resolved on every call; the factory caches neither it nor the
    // repository.
    return providePrayerDayRepository(module, settingsManagerProvider.get());
  }

  public static DbModule_ProvidePrayerDayRepositoryFactory create(DbModule module,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DbModule_ProvidePrayerDayRepositoryFactory(module, settingsManagerProvider);
  }

  public static PrayerDayRepository providePrayerDayRepository(DbModule instance,
      SettingsManager settingsManager) {
    // Throws NullPointerException with the given message if the module returns null, since the
    // binding is declared non-null.
    return Preconditions.checkNotNull(instance.providePrayerDayRepository(settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
