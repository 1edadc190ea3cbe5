/*
 * Builds MainViewModel instances for Dagger. The constructor stores one provider per constructor
 * argument. Each get call pulls a value from every provider and passes them to the MainViewModel
 * constructor in the order context, settings manager, API manager. The static create and
 * newInstance methods offer the same two paths without holding state: the first wraps providers,
 * the second takes ready values.
 */
package com.brarobex.page.main;

import android.content.Context;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.manager.TimeForPrayApiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.timeForPrayApiManagerProvider = timeForPrayApiManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read on every call, so whether view models share these dependencies depends on
    // how each provider is scoped.
    return new MainViewModel(contextProvider.get(), settingsManagerProvider.get(), timeForPrayApiManagerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider) {
    return new MainViewModel_Factory(contextProvider, settingsManagerProvider, timeForPrayApiManagerProvider);
  }

  public static MainViewModel newInstance(Context context, SettingsManager settingsManager,
      TimeForPrayApiManager timeForPrayApiManager) {
    return new MainViewModel(context, settingsManager, timeForPrayApiManager);
  }
}
