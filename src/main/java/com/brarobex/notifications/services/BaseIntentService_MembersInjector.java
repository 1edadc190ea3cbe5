/*
 * Dagger member injector for BaseIntentService that keeps one provider per injected field. On
 * injectMembers it pulls a value from each provider and writes it straight into the instance's
 * protected fields.
 */
package com.brarobex.notifications.services;

import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BaseIntentService_MembersInjector
        implements MembersInjector<BaseIntentService> {
    private final Provider<AlarmHelper> alarmHelperProvider;

    private final Provider<SettingsManager> settingsManagerProvider;

    /**
     * Parameters go alarm helper first, then settings manager, and create passes them in that same
     * order.
     */
    public BaseIntentService_MembersInjector(
            Provider<AlarmHelper>alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        this.alarmHelperProvider = alarmHelperProvider;
        this.settingsManagerProvider = settingsManagerProvider;
    }

    public static MembersInjector<BaseIntentService> create(
            Provider<AlarmHelper>alarmHelperProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        return new BaseIntentService_MembersInjector(alarmHelperProvider,
                settingsManagerProvider);
    }

    @Override
    public void injectMembers(BaseIntentService instance) {
        // The two assignments touch separate fields, so their order does not change the result.
        injectAlarmHelper(instance, alarmHelperProvider.get());
        injectSettingsManager(instance, settingsManagerProvider.get());
    }

    /**
     * Static so that injectors for subclasses can set this field without a provider of their own.
     */
    public static void injectAlarmHelper(
            BaseIntentService instance, AlarmHelper alarmHelper) {
        instance.alarmHelper = alarmHelper;
    }

    public static void injectSettingsManager(
            BaseIntentService instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }
}
