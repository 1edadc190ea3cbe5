/*
 * Component contract that performs field injection into a RestartWidgetService.
 */
package com.brarobex.general.services.restartWidget;

public interface WidgetServiceInjector {
    void inject(RestartWidgetService service);
}
