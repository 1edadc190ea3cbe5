/*
 * A LiveData that emits device locations from the fused provider while it has active observers,
 * and does nothing unless fine or coarse location permission is granted. On activation it first
 * posts the last known fix, then requests high-accuracy updates on the main looper every 10 s
 * (fastest 5 s); these stop when it becomes inactive. In single-update mode a cached location is
 * replayed instead of querying, and the callback unregisters itself after its first batch.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import logging.AppLogger

class LocationLiveData(
    private val context: Context,
    private val singleUpdate: Boolean,
) : LiveData<Location>() {
    private var client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private var lastLocation: Location? = null

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        AppLogger.d("onActive")
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!fineLocationPermission && !coarseLocationPermission) return

        // A single-update instance that already holds a fix replays it and requests nothing from
        // the provider.
        if (singleUpdate && lastLocation != null) {
            setLocation(lastLocation!!)
            return
        }
        // The last known fix may be null and is then skipped. While still observed, updates are
        // requested whether or not this task succeeded.
        client.lastLocation.addOnCompleteListener { task ->
            if (task.isSuccessful)
                task.result?.let { location -> setLocation(location) }
            if (hasActiveObservers()) requestUpdates()
        }
    }

    override fun onInactive() {
        super.onInactive()
        AppLogger.d("onInactive")
        client.removeLocationUpdates(callback)
    }

    /**
     * Reruns the permission check and the fetch. For a single-update instance that already has a
     * fix, this only re-emits that fix.
     */
    fun refresh() {
        onActive()
    }

    private val callback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locations = locationResult.locations
            if (singleUpdate) {
                // Only the newest fix of the batch is kept; for example, of three fixes the third
                // is emitted.
                val last = locations[locations.size - 1]
                setLocation(last)
                if (singleUpdate)
                    client.removeLocationUpdates(this)
            } else {
                // Continuous mode emits every fix in batch order.
                locations.forEach { setLocation(it) }
            }
        }
    }

    /**
     * The location is also cached, so a single-update instance can replay it on its next
     * activation.
     */
    private fun setLocation(location: Location) {
        value = location
        lastLocation = location
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    companion object {
        private val locationRequest: LocationRequest = LocationRequest.create().apply {
            setInterval(10000)
            setFastestInterval(5000)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
    }

}
