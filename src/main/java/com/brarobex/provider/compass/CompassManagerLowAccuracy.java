/*
 * Computes compass headings from the accelerometer and magnetometer. Both sensors are registered
 * at the fastest rate; each event low-pass filters its own reading into the gravity or field
 * array, and whenever the pair yields a valid rotation matrix the azimuth is smoothed by
 * AngleLowpassFilter, brought into 0..360 degrees and sent to the listener with the filtered Y
 * gravity component and the field magnitude. The two accuracy reports are combined by taking the
 * lower value.
 */
package com.brarobex.provider.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.brarobex.math.AngleLowpassFilter;

public class CompassManagerLowAccuracy extends AbstractCompassManager {
    private Sensor accelerometerSensor;
    private Sensor magneticSensor;

    private long mLastTimestamp;
    private float[] mGravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Rotation and inclination matrices, filled in place by getRotationMatrix on each event.
     */
    private float[] R = new float[9];
    private float[] I = new float[9];
    private float azimuth;
    private float azimuthFix;

    private AngleLowpassFilter angleLowpassFilter = new AngleLowpassFilter();
    private int magneticAccuracy = UNDEFINED_ACCURACY;
    private int accelerometerAccuracy = UNDEFINED_ACCURACY;

    public CompassManagerLowAccuracy(Context context) {
        super(context);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void start() {
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // low-pass filter for the raw sensor readings
            final float alpha = 0.97f;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Same 3 percent blend of rounded readings as the field, so gravity also starts at
                // zero and builds up over many events.
                mGravity[0] = alpha * mGravity[0] + (1 - alpha) * Math.round(event.values[0]);
                mGravity[1] = alpha * mGravity[1] + (1 - alpha) * Math.round(event.values[1]);
                mGravity[2] = alpha * mGravity[2] + (1 - alpha) * Math.round(event.values[2]);
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * Math.round(event.values[0]);
                geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * Math.round(event.values[1]);
                geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * Math.round(event.values[2]);
            }

            // Runs after events of either type; getRotationMatrix returns false for degenerate
            // input such as near-zero gravity, so no heading is sent before accelerometer readings
            // have built up.
            if (SensorManager.getRotationMatrix(R, I, mGravity, geomagnetic)) {

                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);

                // The raw radian azimuth goes into the filter, and the filter's average, not the
                // single reading, becomes the heading.
                angleLowpassFilter.add(orientation[0]);

                // Unlike the rotation-vector manager this keeps fractional degrees.
                azimuth = (float) Math.toDegrees(angleLowpassFilter.average());
                // Java's % keeps the sign of the dividend, so the added 360 maps negatives into
                // range, e.g. -90.5 becomes 269.5.
                azimuth = (azimuth + azimuthFix +360 ) % 360 ;
                if (listener != null) {
                    // The second argument is the filtered accelerometer Y value itself, not an
                    // angle.
                    listener.onNewAzimuth(azimuth, mGravity[1], getFieldStrait(geomagnetic));
                }
            }
        }
    }

    @Override
    public boolean isCompassNotSupported() {
        // Both the accelerometer and the magnetometer must exist for this manager to work.
        return accelerometerSensor == null || magneticSensor == null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerAccuracy = accuracy;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticAccuracy = accuracy;
                break;
        }
        if (accuracyListener != null) {
            notifyAccuracy();
        }
    }

    private void notifyAccuracy() {
        // The weaker of the two sensors decides, e.g. accelerometer MEDIUM (2) with magnetic
        // UNRELIABLE (0) reports UNRELIABLE.
        switch (Math.min(accelerometerAccuracy, magneticAccuracy)){
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                accuracyListener.onAccuracyChanged(CompassAccuracy.UNRELIABLE);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracyListener.onAccuracyChanged(CompassAccuracy.LOW);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracyListener.onAccuracyChanged(CompassAccuracy.MEDIUM);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracyListener.onAccuracyChanged(CompassAccuracy.HIGH);
                break;
            case UNDEFINED_ACCURACY:
                accuracyListener.onAccuracyChanged(CompassAccuracy.UNDEFINED);
                break;
        }
    }
}
