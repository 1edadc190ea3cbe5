/*
 * Maps RestartWidgetService.class to a factory for a ServiceScope subcomponent. Each lookup
 * creates one subcomponent from RestartWidgetServiceBindsService and
 * RestartWidgetServiceProvidesModule and uses it to inject the service instance.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.restartWidgetService.RestartWidgetServiceBindsService;
import com.brarobex.di.module.restartWidgetService.RestartWidgetServiceProvidesModule;
import com.brarobex.di.scope.ServiceScope;
import com.brarobex.general.services.restartWidget.RestartWidgetService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent.class)
public abstract class RestartWidgetServiceBuilder_ContributeRestartWidgetService {
  private RestartWidgetServiceBuilder_ContributeRestartWidgetService() {}

  /**
   * The entry is matched by exact runtime class; injecting a subclass of RestartWidgetService
   * would find no entry under this key.
   */
  @Binds
  @IntoMap
  @ClassKey(RestartWidgetService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RestartWidgetServiceSubcomponent.Factory builder);

  /**
   * ServiceScope must match the scope on the builder method. The modules here may declare
   * ServiceScope bindings but no bindings of any other scope.
   */
  @ServiceScope
  @Subcomponent(
    modules = {
      RestartWidgetServiceBindsService.class,
      RestartWidgetServiceProvidesModule.class
    }
  )
  public interface RestartWidgetServiceSubcomponent extends AndroidInjector<RestartWidgetService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RestartWidgetService> {}
  }
}
