/*
 * Base for preference rows that need the database and the settings manager. The constructor fills
 * both fields through the application's presenters component, so subclasses can use them from
 * onCreateView onward. The application context must be a NamazApplication, because getApp casts
 * it.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.di.component.PresentersComponent;

import javax.inject.Inject;

public abstract class BasePreference extends Preference {

    @Inject
    DbNew database;
    @Inject
    SettingsManager settingsManager;

    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs inside the base constructor, so it has finished before any subclass
        // constructor body runs.
        getPresentersComponent().inject(this);
    }

    public DbNew getDatabase() {
        return database;
    }

    public PresentersComponent getPresentersComponent() {
        return getApp().presentersComponent();
    }

    private NamazApplication getApp() {
        return (NamazApplication) getContext().getApplicationContext();
    }

}
