/*
 * Static helper that sets a service's controller field, which works because both classes share a
 * package.
 */
package com.brarobex.general.services.restartWidget;

public final class WidgetServiceFieldInjector {

    public static void injectController(RestartWidgetService service,
                                        WidgetRestartController controller) {
        service.controller = controller;
    }
}
