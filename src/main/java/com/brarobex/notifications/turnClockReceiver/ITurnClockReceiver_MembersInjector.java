/*
 * Dagger member injector for ITurnClockReceiver that keeps one provider per injected field.
 * injectMembers pulls a value from each provider and fills presenter, alarmHelper, settingsManager
 * and salatAlDuhaHelper in that order. The public static setters let
 * TurnClockReceiver_MembersInjector write these package-private fields on a subclass instance
 * without building this injector.
 */
package com.brarobex.notifications.turnClockReceiver;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ITurnClockReceiver_MembersInjector
        implements MembersInjector<ITurnClockReceiver> {
    private final Provider<AlarmPresenter> presenterProvider;

    private final Provider<AlarmHelper> alarmHelperProvider;

    private final Provider<SettingsManager> settingsManagerProvider;

    private final Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider;

    /**
     * All four parameters have different types, so a swapped argument fails to compile rather than
     * wiring the wrong dependency.
     */
    public ITurnClockReceiver_MembersInjector(
            Provider<AlarmPresenter> presenterProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.alarmHelperProvider = alarmHelperProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.salatAlDuhaHelperProvider = salatAlDuhaHelperProvider;
    }

    public static MembersInjector<ITurnClockReceiver> create(
            Provider<AlarmPresenter> presenterProvider,
            Provider<AlarmHelper> alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<SalatAlDuhaHelper> salatAlDuhaHelperProvider) {
        return new ITurnClockReceiver_MembersInjector(
                presenterProvider,
                alarmHelperProvider,
                settingsManagerProvider,
                salatAlDuhaHelperProvider);
    }

    @Override
    public void injectMembers(ITurnClockReceiver instance) {
        // Values are fetched from the providers at injection time, not when the injector is built,
        // so a receiver gets dependencies as they are resolved when it is injected.
        injectPresenter(instance, presenterProvider.get());
        injectAlarmHelper(instance, alarmHelperProvider.get());
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectSalatAlDuhaHelper(instance, salatAlDuhaHelperProvider.get());
    }

    /**
     * Public and static so an injector for a subclass in this package can set the field with a
     * value it already holds.
     */
    public static void injectPresenter(
            ITurnClockReceiver instance, AlarmPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAlarmHelper(
            ITurnClockReceiver instance, AlarmHelper alarmHelper) {
        instance.alarmHelper = alarmHelper;
    }

    public static void injectSettingsManager(
            ITurnClockReceiver instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }

    /**
     * The last field filled by injectMembers; like the other setters, it performs a plain
     * assignment with no null check.
     */
    public static void injectSalatAlDuhaHelper(
            ITurnClockReceiver instance,
            SalatAlDuhaHelper salatAlDuhaHelper) {
        instance.salatAlDuhaHelper = salatAlDuhaHelper;
    }
}
