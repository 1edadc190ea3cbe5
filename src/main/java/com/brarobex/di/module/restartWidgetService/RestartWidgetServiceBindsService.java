/*
 * Binds RestartWidgetContract.Service to RestartWidgetService under ServiceScope, so within one
 * component of that scope every request for the contract yields the same instance.
 */
package com.brarobex.di.module.restartWidgetService;

import com.brarobex.di.scope.ServiceScope;
import com.brarobex.general.services.restartWidget.RestartWidgetContract;
import com.brarobex.general.services.restartWidget.RestartWidgetService;

import dagger.Binds;
import dagger.Module;

@Module
public interface RestartWidgetServiceBindsService {

    @ServiceScope
    @Binds
    RestartWidgetContract.Service bindRestartWidgetService(RestartWidgetService restartWidgetService);
}
