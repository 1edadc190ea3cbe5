/*
 * Dagger member injector that assigns a SettingsManager from its provider to a
 * BaseBroadcastReceiver's protected field. The static setter lets other injectors reuse the same
 * assignment without holding a provider.
 */
package com.brarobex.notifications.services;

import com.brarobex.data.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BaseBroadcastReceiver_MembersInjector
        implements MembersInjector<BaseBroadcastReceiver> {
    private final Provider<SettingsManager> settingsManagerProvider;

    public BaseBroadcastReceiver_MembersInjector(
            Provider<SettingsManager> settingsManagerProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
    }

    public static MembersInjector<BaseBroadcastReceiver> create(
            Provider<SettingsManager> settingsManagerProvider) {
        return new BaseBroadcastReceiver_MembersInjector(settingsManagerProvider);
    }

    @Override
    public void injectMembers(BaseBroadcastReceiver instance) {
        // The provider is asked for a value on every injectMembers call, so each receiver gets
        // whatever its binding yields at that moment.
        injectSettingsManager(instance, settingsManagerProvider.get());
    }

    public static void injectSettingsManager(
            BaseBroadcastReceiver instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }
}
