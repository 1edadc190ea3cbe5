package com.brarobex.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.component.PresentersComponent;

import app.settings.AzanPreferences;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until BaseActivityMembersInjector assigns it during injection.
     */
    protected AzanPreferences settings;

    /** The older screens' settings, set by BaseActivity_MembersInjector through the presenters component. */
    protected SettingsManager settingsManager;

    /** The older screens (HolidaysActivity, HolidayEditActivity) inject themselves through it. */
    protected PresentersComponent getPresentersComponent() {
        return ((NamazApplication) getApplication()).presentersComponent();
    }
}
