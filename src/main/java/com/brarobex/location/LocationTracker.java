/*
 * Wraps the fused location provider behind a counted start/stop pair and passes each fix to
 * subscribed listeners. startTrackLocation builds a high-accuracy request and first asks the
 * settings client whether the device settings allow it. Only on success does requestLocation
 * register the shared callback; a resolvable failure opens the system settings dialog instead. The
 * callback stores the newest fix in lastKnownLocation and hands it to every non-null subscriber,
 * and subscribe replays that stored fix at once. stopTrackLocation removes updates once every
 * start has been matched.
 */
package com.brarobex.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationTracker {

    /**
     * Requested interval of 60 s (60 * 1000 ms); the provider may still deliver fixes as often as
     * FASTEST_INTERVAL, 1000 ms.
     */
    private static final int UPDATE_INTERVAL = 60 * 1000;
    private static final int FASTEST_INTERVAL = 1000;
    /**
     * Request code given to startResolutionForResult, so the activity's result handler can
     * recognise the outcome of the settings dialog.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1212;
    private static final String TAG = "LocationTracker";

    /**
     * Number of startTrackLocation calls not yet matched by stopTrackLocation; updates are removed
     * only when it drops to zero or below.
     */
    private int trackSessionCounter = 0;
    private Activity activity;
    private LocationCallback locationCallback;
    /**
     * Newest fix from the callback, null until the first result arrives; replayed to late
     * subscribers.
     */
    private Location lastKnownLocation;
    private final CopyOnWriteArrayList<OnLocationSucceedListener> locationSucceedListeners;
    private FusedLocationProviderClient locationProviderClient;

    /**
     * Registers the listener and, when a fix is already known, delivers it synchronously and
     * returns true; false means the listener waits for the next callback result.
     */
    public boolean subscribe(OnLocationSucceedListener listener) {
        synchronized (locationSucceedListeners) {
            locationSucceedListeners.add(listener);
        }
        if (lastKnownLocation != null) {
            listener.onLocationDefined(lastKnownLocation);
            return true;
        }
        return false;
    }

    public void unsubscribe(OnLocationSucceedListener listener) {
        synchronized (locationSucceedListeners) {
            locationSucceedListeners.remove(listener);
        }
    }

    public LocationTracker(Activity activity) {
        this.activity = activity;
        this.locationSucceedListeners = new CopyOnWriteArrayList<>();
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                List<Location> locations = locationResult.getLocations();
                // Takes the last element of the batch as the newest fix; earlier entries in the
                // same result are not delivered.
                lastKnownLocation = locations.get(locations.size() - 1);
                synchronized (locationSucceedListeners) {
                    for (OnLocationSucceedListener listener : locationSucceedListeners) {
                        if (listener != null && lastKnownLocation != null) {
                            listener.onLocationDefined(lastKnownLocation);
                        }
                    }
                }

            }
        };
    }

    public void startTrackLocation() {
        Log.i(TAG, "startTrackLocation: session - " + trackSessionCounter);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        // The settings check completes asynchronously, and requestLocation runs from its
        // completion listener, where it reads the counter incremented below.
        checkLocationSettingsSatisfied(locationRequest,
                this::requestLocation);

        trackSessionCounter++;
    }

    public void stopTrackLocation() {
        // Example: two starts give 2; the first stop leaves 1 and updates continue; the second
        // gives 0 and removes them.
        --trackSessionCounter;
        Log.i(TAG, "stopTrackLocation: session - " + trackSessionCounter);
        // If requestLocation never ran, the client is null and no removal is attempted.
        if (locationProviderClient != null && trackSessionCounter <= 0) {
            locationProviderClient.removeLocationUpdates(locationCallback);
            trackSessionCounter = 0;
        }
    }

    private void checkLocationSettingsSatisfied(LocationRequest locationRequest,
                                                LocationSeeker seeker) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(false);

        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(t -> {
            try {
                LocationSettingsResponse response = t.getResult(ApiException.class);

                if (response != null) {
                    response.getLocationSettingsStates();
                }
                // Settings allow the request, so updates are registered through the seeker, which
                // is requestLocation here.
                seeker.requestLocation(locationRequest);
                Log.d(TAG, "location requested");
            } catch (ApiException apiEx) {
                Log.d(TAG, "location not requested: " + apiEx.toString());
                switch (apiEx.getStatusCode()) {
                    // Opens the system dialog for the activity; updates are not requested on this
                    // path, so tracking begins only if startTrackLocation is called again.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) apiEx;
                            resolvable.startResolutionForResult(activity,
                                    REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException | ClassCastException sendEx) {
                            sendEx.printStackTrace();
                        }
                        break;
                    // The settings cannot be changed from here, so only a log line is written;
                    // other status codes are ignored.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.d(TAG, "settings change unavilable");
                        break;
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void requestLocation(LocationRequest locationRequest) {
        // Every session may already have stopped while the settings check was running.
        if (trackSessionCounter <= 0) {
            return;
        }
        // Fixes go to the shared callback on the looper of the thread running this method.
        locationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        locationProviderClient.requestLocationUpdates(locationRequest,
                locationCallback, Looper.myLooper());
    }

    public interface LocationSeeker {
        void requestLocation(LocationRequest request);
    }


    /**
     * Subscribers implement this nested interface; inside this class the simple name refers to it,
     * not to the package's top-level one.
     */
    public interface OnLocationSucceedListener {
        void onLocationDefined(Location location);
    }
}
