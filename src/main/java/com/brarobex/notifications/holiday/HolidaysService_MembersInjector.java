/*
 * Sets the injectable fields of a HolidaysService instance. The alarm helper and settings manager
 * are fields of its base service, set through BaseIntentService_MembersInjector. The presenter is
 * its own field and is set directly. create binds the three providers once, and each injectMembers
 * call pulls one value from each.
 */
package com.brarobex.notifications.holiday;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.services.BaseIntentService_MembersInjector;
import com.brarobex.presenter.HolidaysServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HolidaysService_MembersInjector implements MembersInjector<HolidaysService> {
  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<HolidaysServicePresenter> presenterProvider;

  public HolidaysService_MembersInjector(Provider<AlarmHelper> alarmHelperProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysServicePresenter> presenterProvider) {
    this.alarmHelperProvider = alarmHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HolidaysService> create(Provider<AlarmHelper> alarmHelperProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysServicePresenter> presenterProvider) {
    return new HolidaysService_MembersInjector(alarmHelperProvider, settingsManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HolidaysService instance) {
    // Base-class fields are set first, then the subclass's presenter. Each provider is asked
    // exactly once per injected service.
    BaseIntentService_MembersInjector.injectAlarmHelper(instance, alarmHelperProvider.get());
    BaseIntentService_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HolidaysService instance, HolidaysServicePresenter presenter) {
    // A plain field write, so presenter must be visible from this package. It stays null until
    // injectMembers has run on the instance.
    instance.presenter = presenter;
  }
}
