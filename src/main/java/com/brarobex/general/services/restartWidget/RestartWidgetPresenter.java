/*
 * Decides which widgets to restart from SettingsManager flags, and calls the bound service for
 * each flag that is set.
 */
package com.brarobex.general.services.restartWidget;

import com.brarobex.data.SettingsManager;

public class RestartWidgetPresenter implements RestartWidgetContract.Presenter{
    public static final String TAG = "RestartWidgetPresenter";

    private SettingsManager settingsManager;
    private RestartWidgetContract.Service service;

    public RestartWidgetPresenter(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public void bindService(RestartWidgetContract.Service service) {
        this.service = service;
    }

    @Override
    public void unbindService() {
        service = null;
    }

    @Override
    public void defineWidgetsToUpdate() {
        if(settingsManager.isWidgetInstantiated()) service.restartWidgetUpdates();
        if(settingsManager.isDayWidgetInstantiated()) service.restartDayWidgetUpdates();
        if(settingsManager.isSmallWidgetInstantiated()) service.restartSmallWidget();
        if(settingsManager.isMinimalisticWidgetInstantiated()) service.restartMinimalisticWidgetUpdates();
    }
}
