/*
 * Base for compass sources driven by Android sensor events: the constructor fetches the
 * SensorManager, subclasses register this object for their sensors in start(), and stop()
 * unregisters it from every sensor at once. Subclasses push each heading to the CompassListener
 * and accuracy changes to the optional CompassAccuracyListener, using getFieldStrait for field
 * magnitude.
 */
package com.brarobex.provider.compass;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class AbstractCompassManager implements SensorEventListener {
    /**
     * Starting accuracy before any sensor reports one; it is above every SensorManager status
     * constant, so taking a minimum lets any real report win.
     */
    protected static final int UNDEFINED_ACCURACY = 5;

    protected SensorManager sensorManager;
    protected CompassListener listener;
    protected CompassAccuracyListener accuracyListener;
    private float azimuth;
    private float azimuthFix;

    protected AbstractCompassManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setAccuracyListener(CompassAccuracyListener accuracyListener) {
        this.accuracyListener = accuracyListener;
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public abstract boolean isCompassNotSupported();

    /**
     * Vector length truncated to int, e.g. readings (3, 4, 12) give sqrt(169) = 13.
     */
    protected int getFieldStrait(float[] geomagnetic) {
        return (int) Math.sqrt(geomagnetic[0] * geomagnetic[0] + geomagnetic[1] * geomagnetic[1] + geomagnetic[2] * geomagnetic[2]);
    }

    public interface CompassListener {
        void onNewAzimuth(
                float azimuth,
                float axisVertical,
                int fieldStrait);
    }

    public interface CompassAccuracyListener {
        void onAccuracyChanged(CompassAccuracy accuracy);
    }

    public enum CompassAccuracy {
        UNDEFINED,
        UNRELIABLE,
        LOW,
        MEDIUM,
        HIGH;
    }
}
