/*
 * Abstract presenter for the main activity view that adds one operation, scheduling the next
 * prayer alarm from a given day.
 */
package com.brarobex.presentation.mainActivity;

import com.brarobex.presenter.BasePresenter;

import java.util.Calendar;

public abstract class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(){

    }

    public abstract void setAlarmForNamaz(Calendar today);
}
