/*
 * Background job service that reschedules the update alarms of each home-screen widget type.
 * enqueueWork submits an intent, then onHandleWork attaches this service as the listener of the
 * injected controller and asks it to restart widgets, and the controller calls back into the four
 * update methods here. onDestroy detaches the listener again.
 */
package com.brarobex.general.services.restartWidget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarobex.DayWidget;
import com.brarobex.MinimalisticWidgetProvider;
import com.brarobex.Widget;
import com.brarobex.WidgetSmall;

public class RestartWidgetService extends HiltInjectedService implements WidgetUpdateListener {

    /**
     * Package-private so WidgetServiceFieldInjector can assign it; it stays null until injection
     * in onCreate.
     */
    WidgetRestartController controller;

    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService expects one fixed job id per service class, so every call passes 1937.
        enqueueWork(context, RestartWidgetService.class, 1937, work);
    }

    @Override
    public void updateWidget() {
        Widget.scheduleAlarm(getApplication());
    }

    @Override
    public void updateDayWidget() {
        DayWidget.scheduleAlarm(getApplicationContext());

    }

    @Override
    public void updateSmallWidget() {
        WidgetSmall.Companion.schedule(getApplicationContext());
    }

    @Override
    public void updateMinimalisticWidget() {
        MinimalisticWidgetProvider.scheduleAlarm(getApplication());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d("RestartWidgetService", "Service proceed in thread: " + Thread.currentThread().getName());
        // Attaching must come before restartWidgets, which calls back through the listener.
        controller.attach(this);
        controller.restartWidgets();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.detach();
    }
}
