/*
 * Callbacks the controller invokes, one per widget type, to reschedule updates.
 */
package com.brarobex.general.services.restartWidget;

public interface WidgetUpdateListener {

    void updateWidget();

    void updateDayWidget();

    void updateSmallWidget();

    void updateMinimalisticWidget();
}
