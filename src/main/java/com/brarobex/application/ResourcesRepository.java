/*
 * Serves colors, strings, string arrays and dimensions from the resources of one injected Context.
 * Callers get these values without holding a Context themselves. The class is marked @Singleton,
 * so Dagger keeps one instance per component that scopes it.
 */
package com.brarobex.application;

import android.content.Context;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourcesRepository {

    @Inject
    public ResourcesRepository(Context context) {
        this.context = context;
    }

    private final Context context;

    /**
     * ContextCompat.getColor resolves the color on every API level, including those before Context
     * had its own getColor.
     */
    public int getColor(int resourcec) {
        return ContextCompat.getColor(context, resourcec);
    }

    public String getStringResource(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * getStringResource, getString and getFormattedString with arguments all do the same lookup.
     * The string resource serves as a format pattern for formatArgs, so "%1$d cities" with 3 gives
     * "3 cities".
     */
    public String getStringResource(int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public String getFormattedString(int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }

    /**
     * Returns the dimension already converted to pixels for the current display metrics, as an
     * unrounded float.
     */
    public float getDimension(int resourceId) {
        return context.getResources().getDimension(resourceId);
    }
}
