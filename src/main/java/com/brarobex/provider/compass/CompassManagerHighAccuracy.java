/*
 * Produces compass headings from the rotation-vector sensor, while a low-pass-filtered magnetic
 * field supplies only the reported field strength. start() registers both sensors at game rate;
 * each rotation-vector event becomes a rotation matrix and orientation angles, and the listener
 * receives a whole-degree azimuth, a value scaled from pitch, and the field magnitude. Accuracy
 * reports from either sensor are stored, and the lower of the two is mapped to a CompassAccuracy
 * for the accuracy listener.
 */
package com.brarobex.provider.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

public class CompassManagerHighAccuracy extends AbstractCompassManager {
    private static final String TAG = CompassManagerHighAccuracy.class.getSimpleName();
    private static final int UNDEFINED_ACCURACY = 5;

    private Sensor magneticSensor;
    private Sensor rotationVectorSensor;

    private float[] geomagnetic = new float[3];
    /**
     * Sixteen elements make getRotationMatrixFromVector fill a 4x4 matrix, which getOrientation
     * also accepts.
     */
    private float[] vectorRotationMatrix = new float[16];

    private float azimuth;
    private float azimuthFix;
    /**
     * Both accuracies stay at the sentinel until onAccuracyChanged reports for that sensor.
     */
    private int magneticAccuracy = UNDEFINED_ACCURACY;
    private int rotationVectorAccuracy = UNDEFINED_ACCURACY;

    public CompassManagerHighAccuracy(Context context) {
        super(context);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void start() {
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // low-pass filter for the magnetic field readings
            final float alpha = 0.97f;
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Each rounded reading adds only 3 percent: from zero, a steady reading of 40
                // gives 1.2 after one event, so the magnitude builds up over many events.
                geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * Math.round(event.values[0]);
                geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * Math.round(event.values[1]);
                geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * Math.round(event.values[2]);
            }

            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(vectorRotationMatrix, event.values);
                float[] values = new float[3];
                SensorManager.getOrientation(vectorRotationMatrix, values);
                // The cast applies before the modulo, truncating to whole degrees; adding 360
                // lifts getOrientation's negative angles, e.g. -90.0 becomes 270 and 270 % 360
                // stays 270.
                azimuth = (int) (Math.toDegrees(values[0]) + 360) % 360;

                Log.v(TAG, "onSensorChanged: flat azimuth = " + azimuth);
                Log.v(TAG, "onSensorChanged: pitch = " + Math.toDegrees(values[1]));
                Log.v(TAG, "onSensorChanged: roll azimuth = " + Math.toDegrees(values[2]));
                // Pitch in radians scaled by -10/1.5, e.g. a pitch of -0.15 gives 1.0.
                float axisVertical = (float)(-10 * values[1]/1.5);
                Log.v(TAG, "onSensorChanged: ver = " + azimuth);
                // The listener is called without a null check, so setListener must run before
                // start().
                listener.onNewAzimuth(azimuth, axisVertical, getFieldStrait(geomagnetic));
            }
        }
    }

    @Override
    public boolean isCompassNotSupported() {
        // getDefaultSensor returns null for a missing sensor, so both sensors are required.
        return rotationVectorSensor == null || magneticSensor == null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (sensor.getType()){
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticAccuracy = accuracy;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                rotationVectorAccuracy = accuracy;
                break;
        }
        // Accuracy is stored even with no listener, so a later notification still sees both
        // values.
        if (accuracyListener != null) {
            notifyAccuracy();
        }
    }

    private void notifyAccuracy() {
        // The weaker sensor decides: magnetic HIGH (3) with rotation LOW (1) reports LOW; both
        // untouched reports UNDEFINED; any value without a case sends nothing.
        switch (Math.min(rotationVectorAccuracy, magneticAccuracy)){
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
