/*
 * Declares a ServiceScope injector for RestartWidgetService that combines
 * RestartWidgetServiceBindsService and RestartWidgetServiceProvidesModule. ServiceScope bindings
 * from them are created once per subcomponent, that is, once per injected service.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.restartWidgetService.RestartWidgetServiceBindsService;
import com.brarobex.di.module.restartWidgetService.RestartWidgetServiceProvidesModule;
import com.brarobex.di.scope.ServiceScope;
import com.brarobex.general.services.restartWidget.RestartWidgetService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class RestartWidgetServiceBuilder {

    @ServiceScope
    @ContributesAndroidInjector(modules = {RestartWidgetServiceBindsService.class, RestartWidgetServiceProvidesModule.class})
    abstract RestartWidgetService contributeRestartWidgetService();
}
