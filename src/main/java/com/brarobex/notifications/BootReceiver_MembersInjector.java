/*
 * Fills the dependency fields of a BootReceiver from three providers. The create method or the
 * constructor stores the providers. injectMembers then takes one value from each provider and
 * assigns it to the receiver. The settings manager is set through
 * BaseBroadcastReceiver_MembersInjector. The alarm and Duha helpers are set through this class's
 * static methods.
 */
package com.brarobex.notifications;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.notifications.services.BaseBroadcastReceiver_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  /**
   * Providers are only read in injectMembers, so each injection call gets whatever instances they
   * supply at that time.
   */
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider;

  public BootReceiver_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider,
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmHelperProvider = alarmHelperProvider;
    this.salatAlDuhaHelperProvider = salatAlDuhaHelperProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmHelper> alarmHelperProvider,
      Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
    return new BootReceiver_MembersInjector(settingsManagerProvider, alarmHelperProvider, salatAlDuhaHelperProvider);
  }

  /**
   * Sets the settings manager first, then the two helpers, with one get() call per provider per
   * injection.
   */
  @Override
  public void injectMembers(BootReceiver instance) {
    BaseBroadcastReceiver_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    injectAlarmHelper(instance, alarmHelperProvider.get());
    injectSalatAlDuhaHelper(instance, salatAlDuhaHelperProvider.get());
  }

  /**
   * Assigns the field directly, which needs the receiver's field to be visible within this
   * package.
   */
  public static void injectAlarmHelper(BootReceiver instance, AlarmHelper alarmHelper) {
    instance.alarmHelper = alarmHelper;
  }

  public static void injectSalatAlDuhaHelper(BootReceiver instance, SalatAlDuhaHelper salatAlDuhaHelper) {
    instance.salatAlDuhaHelper = salatAlDuhaHelper;
  }
}
