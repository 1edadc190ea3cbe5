/*
 * Supplies RestartWidgetContract.Presenter as a RestartWidgetPresenter built from SettingsManager.
 */
package com.brarobex.di.module.restartWidgetService;

import com.brarobex.data.SettingsManager;
import com.brarobex.di.scope.ServiceScope;
import com.brarobex.general.services.restartWidget.RestartWidgetContract;
import com.brarobex.general.services.restartWidget.RestartWidgetPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RestartWidgetServiceProvidesModule {

    /**
     * ServiceScope keeps one presenter per scoped component; because the method is static, no
     * module instance is needed to call it.
     */
    @ServiceScope
    @Provides
    public static RestartWidgetContract.Presenter provideRestartVidegetPresenter(
            SettingsManager settingsManager
    ) {
        return new RestartWidgetPresenter(
                settingsManager
        );
    }
}
