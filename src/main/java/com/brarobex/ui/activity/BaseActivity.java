package com.brarobex.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AzanPreferences;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until BaseActivityMembersInjector assigns it during injection.
     */
    protected AzanPreferences settings;
}
