/*
 * Lists three themes, each with a fixed int id from 1 to 3, and maps an id to its localized name.
 */
package com.brarobex.entity;

import android.content.Context;

import com.brarobex.R;

public enum Theme {

    STANDART(1),
    SAHARA(2),
    SERENITY(3);

    private int id;

    Theme(int id) {
        this.id = id;
    }

    public int getThemeId() {
        return id;
    }

    /**
     * An id of 1, or any id outside 1 to 3 such as 0 or 4, falls through to the default theme's
     * name.
     */
    public static String getThemeName(Context context, int themeId) {
        switch (themeId) {
            case 1:
            default:
                return context.getString(R.string.theme_default);
            case 2:
                return context.getString(R.string.theme_sahara);
            case 3:
                return context.getString(R.string.theme_serenity);
        }
    }
}
