package app.location

import android.location.Location
import app.prefs.AppPreferences

/** Where the device was last seen: the location stored at the last fix (AppPreferences). */
object LocationProvider {

    fun lastKnownLocation(): Location = Location("last").apply {
        latitude = AppPreferences.lastLatitude
        longitude = AppPreferences.lastLongitude
        altitude = AppPreferences.lastAltitude
    }
}
