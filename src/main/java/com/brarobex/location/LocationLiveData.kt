/*
 * Publishes device location fixes from the fused location provider as LiveData, with provider work
 * running only while at least one observer is active. On activation it delivers the provider's
 * cached last fix, then, if still observed, starts periodic updates through one shared callback,
 * which deactivation removes. In single mode the newest fix of a batch is published and updates
 * then stop, and a remembered fix is replayed on reactivation. Every published value is also kept
 * in lastLocation for that replay.
 */
package com.brarobex.location

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationLiveData(context: Context, private val isSingle: Boolean = false) : LiveData<Location>() {
    private var lastLocation: Location? = null
    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    /**
     * In single mode only the last element of the batch is published (a batch of three fixes
     * publishes index 2), then the callback unregisters itself; otherwise every fix is set in
     * order, so observers end on the newest.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult ?: return
            if (isSingle) {
                setLocationData(locationResult.locations[locationResult.locations.size - 1])
                if (isSingle) {
                    fusedLocationClient.removeLocationUpdates(this)
                }
            } else {
                for (location in locationResult.locations) {
                    setLocationData(location)
                }
            }
        }
    }

    /**
     * Runs when the last active observer leaves, so no updates are requested while nobody watches.
     */
    override fun onInactive() {
        super.onInactive()
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onActive() {
        super.onActive()
        // A remembered fix in single mode is re-published without contacting the provider.
        if (isSingle && lastLocation != null) {
            setLocationData(lastLocation!!)
        } else {
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val location = task.result
                    if (location != null)
                        setLocationData(location)
                }
                // While still observed, updates start whether the cached-fix lookup failed,
                // succeeded or returned null.
                if (hasActiveObservers()) startLocationUpdates()
            }
        }
    }

    /** Asks the provider again (after the location permission was granted), while observed. */
    fun requestLocation() {
        if (hasActiveObservers()) startLocationUpdates()
    }

    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback, null /* Looper */
        )
    }

    /**
     * Assigning value goes through LiveData.setValue, so this must run on the main thread.
     */
    private fun setLocationData(location: Location) {
        value = location
        lastLocation = location
    }

    companion object {
        /**
         * Shared by all instances: an update about every 10000 ms, never faster than every 5000
         * ms, at high accuracy.
         */
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
}
