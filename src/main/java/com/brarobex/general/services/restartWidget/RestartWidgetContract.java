/*
 * Pairs a Service that restarts updates for four widget kinds with a Presenter that binds to it
 * and chooses which ones to restart.
 */
package com.brarobex.general.services.restartWidget;

public interface RestartWidgetContract {
    interface Service {
        void restartWidgetUpdates();
        void restartDayWidgetUpdates();
        void restartSmallWidget();
        void restartMinimalisticWidgetUpdates();
    }

    interface Presenter {
        void bindService(Service service);
        void unbindService();
        void defineWidgetsToUpdate();
    }
}
