/*
 * Registers NotificationWidgetService in the class-keyed injector map. The entry's factory creates
 * an unscoped subcomponent from NotificationWidgetServiceBindModule and
 * NotificationWidgetServiceProvideModule, and that subcomponent injects one service instance per
 * lookup.
 */
package com.brarobex.di.builders;

import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceBindModule;
import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceProvideModule;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent.class)
public abstract class NotificationWidgetServiceBuilder_ContributeNotificationwidgetService {
  private NotificationWidgetServiceBuilder_ContributeNotificationwidgetService() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationWidgetService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationWidgetServiceSubcomponent.Factory builder);

  /**
   * Both modules are installed in the same subcomponent, so a binding in the bind module can
   * depend on one from the provide module, and the reverse.
   */
  @Subcomponent(
    modules = {
      NotificationWidgetServiceBindModule.class,
      NotificationWidgetServiceProvideModule.class
    }
  )
  public interface NotificationWidgetServiceSubcomponent extends AndroidInjector<NotificationWidgetService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationWidgetService> {}
  }
}
