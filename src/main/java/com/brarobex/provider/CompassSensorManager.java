/*
 * Turns raw magnetic-field and rotation-vector sensor events into a compass reading. After start
 * registers this object for both sensors, each magnetic event updates a smoothed field vector.
 * Each rotation-vector event computes a whole-degree azimuth, shifts it by the fix, derives a
 * pitch-based angle, and pushes all three with the current field strength to the CompassListener.
 * Accuracy events from both sensors are merged into one CompassAccuracy for the optional accuracy
 * listener.
 */
package com.brarobex.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

//reads the magnetic field and rotation vector sensors, calculates
//usable data and passes it back to the Listener interfaces.
public class CompassSensorManager implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor magneticSensor, rotationVectorSensor;

    /**
     * Smoothed x, y, z field values that start at zero, so a steady reading of 50 gives 1.5 after
     * the first event and only nears 50 over many events.
     */
    private float[] geomagnetic = new float[3];
    /**
     * Reused 3x3 rotation matrix, refilled on each rotation-vector event before the orientation is
     * read from it.
     */
    private float[] vectorRotationMatrix = new float[9];

    private CompassListener listener;
    private CompassAccuracyListener accuracyListener;

    /**
     * Sentinel above the framework's accuracy levels 0 to 3, so the Math.min in notifyAccuracy
     * picks any real value reported by either sensor.
     */
    private static final int UNDEFINED_ACCURACY = 5;

    private int magneticAccuracy;
    private int rotationVectorAccuracy;
    /**
     * azimuth ends up in degrees 0 to 359; azimuthFix is a degree offset added to it and may be
     * negative.
     */
    private float azimuth, azimuthFix;

    public CompassSensorManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        magneticAccuracy = UNDEFINED_ACCURACY;
        rotationVectorAccuracy = UNDEFINED_ACCURACY;
    }

    /**
     * Both registrations use this one listener, so a single stop unregisters both; check
     * isCompassNotSupported first, since a missing sensor is null here.
     */
    public void start() {
        sensorManager.registerListener(this, magneticSensor,
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, rotationVectorSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setAzimuthFix(float fix) {
        azimuthFix = fix;
    }

    public void resetAzimuthFix() {
        setAzimuthFix(0);
    }

    public void setListener(CompassListener l) {
        listener = l;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Serialises updates to the shared field vector and azimuth, since events from both
        // sensors reach this one method.
        synchronized (this) {
            //low-pass filter on the magnetic field values
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Each sample is rounded to a whole number and blended in at about 3 percent
                // against 97 percent of the old value.
                geomagnetic[0] = geomagnetic[0] * 0.97f + Math.round(event.values[0]) * 0.029999971f;
                geomagnetic[1] = geomagnetic[1] * 0.97f + Math.round(event.values[1]) * 0.029999971f;
                geomagnetic[2] = geomagnetic[2] * 0.97f + Math.round(event.values[2]) * 0.029999971f;
            }

            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(
                        vectorRotationMatrix , event.values);
                // getOrientation gives azimuth in radians in -pi to pi; adding 360 before the int
                // cast and modulo turns -57.3 degrees into 302.
                float[] orientation = new float[3];
                //converting from radians to degrees
                azimuth = (int) (Math.toDegrees(SensorManager.getOrientation(
                        vectorRotationMatrix, orientation)[0]) + 360) % 360;
                // The double modulo keeps negative sums in range: raw 302 with fix 70 gives 12,
                // and with fix -320 gives 342.
                azimuth = ((azimuth + azimuthFix) % 360 + 360) % 360;
                // Pitch in radians scaled by -10/1.5, so a pitch of -0.3 gives 2.0, passed as the
                // listener's intensity argument.
                float angle = (float) (orientation[1] * -10 / 1.5);
                // setListener must have been called before rotation-vector events arrive.
                listener.onNewAzimuth(azimuth, angle, getFieldStrait(geomagnetic));
            }
        }
    }

    public boolean isCompassNotSupported() {
        return rotationVectorSensor == null || magneticSensor == null;
    }

    /**
     * Magnitude of the smoothed vector, truncated to int: (30, 0, 40) gives 50.
     */
    private int getFieldStrait(final float[] geoMagnetic) {
        float x = geoMagnetic[0];
        float y = geoMagnetic[1];
        float z = geoMagnetic[2];
        return ((int) Math.sqrt(x * x  + y * y  + z * z));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticAccuracy = accuracy;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                rotationVectorAccuracy = accuracy;
                break;
        }

        // Accuracies are stored even without a listener, so one set later reports current values
        // on the next change.
        if (accuracyListener != null) {
            notifyAccuracy();
        }
    }

    public void setAccuracyListener(CompassAccuracyListener accuracyListener) {
        this.accuracyListener = accuracyListener;
    }

    private void notifyAccuracy() {
        // The weaker sensor decides: magnetic HIGH (3) with rotation vector LOW (1) reports LOW,
        // and a sensor still at sentinel 5 loses the min to one that has reported.
        int accuracy = Math.min(rotationVectorAccuracy, magneticAccuracy);

        // Accuracy values not listed below produce no callback.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                accuracyListener.onAccuracyChanged(
                        CompassAccuracy.UNRELIABLE);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracyListener.onAccuracyChanged(
                        CompassAccuracy.LOW);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracyListener.onAccuracyChanged(
                        CompassAccuracy.MEDIUM);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracyListener.onAccuracyChanged(
                        CompassAccuracy.HIGH);
                break;
            case UNDEFINED_ACCURACY:
                accuracyListener.onAccuracyChanged(
                        CompassAccuracy.UNDEFINED);
                break;
        }
    }


    public interface CompassListener {
        void onNewAzimuth(float azimuth, float intensity, int fieldStrength);
    }

    public interface CompassAccuracyListener {
        void onAccuracyChanged(CompassAccuracy accuracy);
    }

    public enum CompassAccuracy {
        UNDEFINED,
        UNRELIABLE,
        LOW,
        MEDIUM,
        HIGH,
    }
}
