/*
 * Returns the theme object for the theme index read from SettingsManager. On a cache miss it
 * builds the matching theme and stores it in a static SparseArray that lasts as long as the
 * process. The two overloads run the same lookup-then-create logic: one builds its own
 * SettingsManager from the context, and the other takes one from the caller. A cached theme keeps
 * the Context it was created with, and later calls reuse it whatever context they pass.
 */
package com.brarobex.model.themes;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.brarobex.data.SettingsManager;

public class ThemeFabric {

    /**
     * Keyed by theme index, and written only under indexes 1, 2 and 3.
     */
    private static SparseArray<TimeForPrayTheme> themesHolder = new SparseArray<>();

    public static TimeForPrayTheme provideTheme(@NonNull Context context) {
        SettingsManager settingsManager = new SettingsManager(context);
        TimeForPrayTheme provide = themesHolder.get(settingsManager.getCurrentTheme(), null);
        if (provide != null) {
            return provide;
        }

        switch (settingsManager.getCurrentTheme()) {
            case SaharaTheme.SAHARA_THEME_INDEX:
                provide = new SaharaTheme(context);
                themesHolder.put(SaharaTheme.SAHARA_THEME_INDEX, provide);
                break;
            case SerenityTheme.SERENITY_THEME_INDEX:
                provide = new SerenityTheme(context);
                themesHolder.put(SerenityTheme.SERENITY_THEME_INDEX, provide);
                break;
            case DefaultTheme.DEFAULT_THEME_INDEX:
            // Any unknown index falls through to DefaultTheme but is stored under 1. So index 7,
            // for example, misses the lookup on each call and builds a new DefaultTheme every
            // time.
            default:
                provide = new DefaultTheme(context);
                themesHolder.put(DefaultTheme.DEFAULT_THEME_INDEX, provide);
                break;
        }
        return provide;
    }

    /**
     * Behaves the same as the one-argument version but uses the caller's SettingsManager instead
     * of creating one.
     */
    public static TimeForPrayTheme provideTheme(@NonNull Context context, @NonNull SettingsManager settingsManager) {
        TimeForPrayTheme provide = themesHolder.get(settingsManager.getCurrentTheme(), null);
        if (provide != null) {
            return provide;
        }

        switch (settingsManager.getCurrentTheme()) {
            case SaharaTheme.SAHARA_THEME_INDEX:
                provide = new SaharaTheme(context);
                themesHolder.put(SaharaTheme.SAHARA_THEME_INDEX, provide);
                break;
            case SerenityTheme.SERENITY_THEME_INDEX:
                provide = new SerenityTheme(context);
                themesHolder.put(SerenityTheme.SERENITY_THEME_INDEX, provide);
                break;
            case DefaultTheme.DEFAULT_THEME_INDEX:
            default:
                provide = new DefaultTheme(context);
                themesHolder.put(DefaultTheme.DEFAULT_THEME_INDEX, provide);
                break;
        }
        return provide;
    }
}
