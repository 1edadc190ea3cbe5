package com.brarobex.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brarobex.NamazApplication;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.component.PresentersComponent;

import javax.inject.Inject;

/**
 * Base of the older AppCompat screens: settingsManager is injected by the presenters component
 * in onCreate, before the subclass's own onCreate body runs.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /** Set by BaseAppCompatActivity_MembersInjector. */
    @Inject
    protected SettingsManager settingsManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getPresentersComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Subclasses with presenters of their own inject themselves through it. */
    protected PresentersComponent getPresentersComponent() {
        return ((NamazApplication) getApplication()).presentersComponent();
    }
}
