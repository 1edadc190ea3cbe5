/*
 * Picks which widget types to restart from stored preference flags and forwards each one to the
 * attached listener.
 */
package com.brarobex.general.services.restartWidget;

import app.settings.AzanPreferences;

public class WidgetRestartControllerImpl implements WidgetRestartController {

    private final AzanPreferences prayerSettings;

    private WidgetUpdateListener listener;

    public WidgetRestartControllerImpl(AzanPreferences prayerSettings) {
        this.prayerSettings = prayerSettings;
    }


    @Override
    public void detach() {
        // Dropping the reference stops the controller from holding the service after it is
        // destroyed.
        this.listener = null;
    }

    @Override
    public void restartWidgets() {
        // Each flag is checked on its own, so any mix of the four updates runs, in this fixed
        // order; attach must be called first, or listener is null.
        if (prayerSettings.isWidgetInstantiated()) {
            listener.updateWidget();
        }
        if (prayerSettings.isDayWidgetInstantiated()) {
            listener.updateDayWidget();
        }
        if (prayerSettings.isWidgetSmallInstantiated()) {
            listener.updateSmallWidget();
        }
        if (prayerSettings.isMinimalisticWidgetInstantiated()) {
            listener.updateMinimalisticWidget();
        }
    }

    @Override
    public void attach(WidgetUpdateListener listener) {
        this.listener = listener;
    }
}
