/*
 * Contract for restarting widgets: attach a listener, call restartWidgets, then detach.
 */
package com.brarobex.general.services.restartWidget;

public interface WidgetRestartController {

    void restartWidgets();

    void attach(WidgetUpdateListener service);

    void detach();
}
