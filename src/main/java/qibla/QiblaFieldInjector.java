package qibla;

import android.location.LocationManager;
import android.os.Vibrator;

/**
 * Sets the qibla page's system services; runs on attach, before onViewCreated reads them.
 */
public final class QiblaFieldInjector {
    public static void injectLocationManager(QiblaFragment instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectVibrator(QiblaFragment instance, Vibrator vibrator) {
        instance.vibrationManager = vibrator;
    }
}
