/*
 * Produces MenuSettingsViewModel instances from seven providers. Only the context and the settings
 * manager are resolved when get runs. The alarm helper, Salat al-Duha helper, NamazUtils, API
 * manager and prayer-day repository are wrapped as Lazy, so building the view model does not build
 * them. create wraps providers in a new factory, while newInstance takes values and Lazy wrappers
 * that the caller has already made.
 */
package com.brarobex.page.menusettings;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.utils.NamazUtils;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuSettingsViewModel_Factory implements Factory<MenuSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<SalatAlDuhaHelper> alDuhaHelperProvider;

  private final Provider<NamazUtils> namazUtilsProvider;

  private final Provider<SettingsManager> prefsProvider;

  private final Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider;

  private final Provider<PrayerDayRepository> prayerDayRepositoryProvider;

  /**
   * Holds the providers only; nothing is resolved until get is called.
   */
  public MenuSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<AlarmHelper> alarmHelperProvider, Provider<SalatAlDuhaHelper> alDuhaHelperProvider,
      Provider<NamazUtils> namazUtilsProvider, Provider<SettingsManager> prefsProvider,
      Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.alarmHelperProvider = alarmHelperProvider;
    this.alDuhaHelperProvider = alDuhaHelperProvider;
    this.namazUtilsProvider = namazUtilsProvider;
    this.prefsProvider = prefsProvider;
    this.timeForPrayApiManagerProvider = timeForPrayApiManagerProvider;
    this.prayerDayRepositoryProvider = prayerDayRepositoryProvider;
  }

  @Override
  public MenuSettingsViewModel get() {
    // Argument order must match the MenuSettingsViewModel constructor: context, the three helper
    // wrappers, the settings manager, then the API manager and repository wrappers. Each get call
    // makes new Lazy wrappers, so two view models from this factory share a cached instance only
    // if the underlying provider is itself scoped.
    return new MenuSettingsViewModel(contextProvider.get(), DoubleCheck.lazy(alarmHelperProvider), DoubleCheck.lazy(alDuhaHelperProvider), DoubleCheck.lazy(namazUtilsProvider), prefsProvider.get(), DoubleCheck.lazy(timeForPrayApiManagerProvider), DoubleCheck.lazy(prayerDayRepositoryProvider));
  }

  public static MenuSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AlarmHelper> alarmHelperProvider, Provider<SalatAlDuhaHelper> alDuhaHelperProvider,
      Provider<NamazUtils> namazUtilsProvider, Provider<SettingsManager> prefsProvider,
      Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider,
      Provider<PrayerDayRepository> prayerDayRepositoryProvider) {
    return new MenuSettingsViewModel_Factory(contextProvider, alarmHelperProvider, alDuhaHelperProvider, namazUtilsProvider, prefsProvider, timeForPrayApiManagerProvider, prayerDayRepositoryProvider);
  }

  /**
   * Unlike get, this takes wrappers already built, so the caller decides whether they cache.
   */
  public static MenuSettingsViewModel newInstance(Context context,
      Lazy<AlarmHelper> alarmHelper, Lazy<SalatAlDuhaHelper> alDuhaHelper,
      Lazy<NamazUtils> namazUtils, SettingsManager prefs,
      Lazy<TimeForPrayApiManager> timeForPrayApiManager,
      Lazy<PrayerDayRepository> prayerDayRepository) {
    return new MenuSettingsViewModel(context, alarmHelper, alDuhaHelper, namazUtils, prefs, timeForPrayApiManager, prayerDayRepository);
  }
}
