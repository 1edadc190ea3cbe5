/*
 * Dagger member injector for TurnClockReceiver that holds the same four providers as the parent
 * injector. Because every injected field is declared on the abstract ITurnClockReceiver, each
 * assignment is delegated to that class's static setters.
 */
package com.brarobex.notifications.turnClockReceiver;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class TurnClockReceiver_MembersInjector
        implements MembersInjector<TurnClockReceiver> {
    private final Provider<AlarmPresenter> presenterProvider;

    private final Provider<AlarmHelper> alarmHelperProvider;

    private final Provider<SettingsManager> settingsManagerProvider;

    private final Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider;

    /**
     * Parameter order matches ITurnClockReceiver_MembersInjector, so both can be built from the
     * same provider list.
     */
    public TurnClockReceiver_MembersInjector(
            Provider<AlarmPresenter> presenterProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.alarmHelperProvider = alarmHelperProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.salatAlDuhaHelperProvider = salatAlDuhaHelperProvider;
    }

    public static MembersInjector<TurnClockReceiver> create(
            Provider<AlarmPresenter> presenterProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
        return new TurnClockReceiver_MembersInjector(
                presenterProvider,
                alarmHelperProvider,
                settingsManagerProvider,
                salatAlDuhaHelperProvider);
    }

    /**
     * Fills presenter, alarm helper, settings manager and Duha helper in that order, each from a
     * provider call made at injection time.
     */
    @Override
    public void injectMembers(TurnClockReceiver instance) {
        // The parent injector's setter does the write, since this class cannot declare the fields
        // itself.
        ITurnClockReceiver_MembersInjector.injectPresenter(instance, presenterProvider.get());
        ITurnClockReceiver_MembersInjector.injectAlarmHelper(instance, alarmHelperProvider.get());
        ITurnClockReceiver_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
        ITurnClockReceiver_MembersInjector.injectSalatAlDuhaHelper(instance, salatAlDuhaHelperProvider.get());
    }
}
