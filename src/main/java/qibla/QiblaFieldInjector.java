package qibla;

import android.location.LocationManager;
import android.os.Vibrator;

/**
 * Sets QiblaFragment's injected fields directly; arguments are stored as given.
 */
public final class QiblaFieldInjector {
    public static void injectLocationManager(QiblaFragment instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectVibrator(QiblaFragment instance, Vibrator vibrator) {
        instance.vibrationManager = vibrator;
    }
}
