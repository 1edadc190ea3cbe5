/*
 * Factory for the restart-widget presenter: get() fetches a SettingsManager from its provider and
 * passes it to the static helper, which calls the module's static method and rejects a null
 * result.
 */
package com.brarobex.di.module.restartWidgetService;

import com.brarobex.data.SettingsManager;
import com.brarobex.general.services.restartWidget.RestartWidgetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory implements Factory<RestartWidgetContract.Presenter> {
    private final Provider<SettingsManager> settingsManagerProvider;

    public RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory(Provider<SettingsManager> settingsManagerProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
    }

    /**
     * This factory caches nothing itself; each call builds a new presenter.
     */
    @Override
    public RestartWidgetContract.Presenter get() {
        return provideRestartVidegetPresenter(settingsManagerProvider.get());
    }

    public static RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory create(Provider<SettingsManager> settingsManagerProvider) {
        return new RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory(settingsManagerProvider);
    }

    /**
     * No module instance is passed because the module method is static; a null result throws
     * NullPointerException with the message shown.
     */
    public static RestartWidgetContract.Presenter provideRestartVidegetPresenter(SettingsManager settingsManager) {
        return Preconditions.checkNotNull(RestartWidgetServiceProvidesModule.provideRestartVidegetPresenter(settingsManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
