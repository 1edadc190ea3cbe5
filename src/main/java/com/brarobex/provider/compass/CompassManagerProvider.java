/*
 * Picks a compass implementation: builds both managers and returns the rotation-vector one unless
 * it lacks a sensor, otherwise the accelerometer-based one, whose own support is not checked.
 */
package com.brarobex.provider.compass;

import android.content.Context;

public class CompassManagerProvider {
    public static AbstractCompassManager getSupportedCompassManager(Context context) {
        CompassManagerHighAccuracy compassManagerHighAccuracy = new CompassManagerHighAccuracy(context);
        CompassManagerLowAccuracy compassManagerLowAccuracy = new CompassManagerLowAccuracy(context);
        return compassManagerHighAccuracy.isCompassNotSupported() ?
                compassManagerLowAccuracy : compassManagerHighAccuracy;
    }
}
