/*
 * Shows a satellite map with a marker at fixed Kaaba coordinates, a marker for the device and a
 * geodesic line between them, and turns the camera and user marker with the compass. onCreate
 * prepares the location callback and the compass and builds a GoogleApiClient. Only after onStart
 * connects that client is the map fragment requested, and onMapReady then starts location updates
 * and the compass. The first fix creates the user marker and line and centres the camera, while
 * later fixes only move them. Each compass reading becomes an angle relative to the qibla bearing,
 * which rotates the marker and camera and fades the line and toolbar colour inside a 4-degree
 * window.
 */
package com.brarobex.qibla;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.brarobex.R;
import com.brarobex.provider.compass.AbstractCompassManager;
import com.brarobex.provider.compass.CompassManagerProvider;
import com.brarobex.ui.activity.BaseAppCompatActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class GoogleMapActivity extends BaseAppCompatActivity {

    private static final String TAG = GoogleMapActivity.class.getSimpleName();

    /**
     * Kaaba coordinates in degrees, used as a LatLng for drawing and copied into kaabaLocation for
     * bearing maths.
     */
    private static final double QUIBLA_LAT = 21.42249;
    private static final double QUIBLA_LNG = 39.82618;
    private static final float DEFAULT_ZOOM = 16f;
    private static final int FULL_DEGREES = 360;

    /**
     * Holds the same coordinates as kaabaLatLng, because Location.bearingTo needs a Location
     * argument.
     */
    private Location kaabaLocation;
    private final LatLng kaabaLatLng = new LatLng(QUIBLA_LAT, QUIBLA_LNG);
    private GoogleApiClient googleApiClient;
    private GoogleMap googleMap;
    private FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Stays null until the first fix, and onSensorChanged and onZoomInClick ignore input while it
     * is null.
     */
    private Location lastLocation;
    private AbstractCompassManager compassManager;
    private Polyline polyline;
    private Marker userMarker;
    /**
     * While ZOOM_IN_ENABLED, compass readings rotate the user marker and the camera. The zoom
     * button toggles it.
     */
    private ZoomInState zoomInState;
    /**
     * True when the previous reading fell inside the 4-degree window. animateColor compares
     * against it so that a fade starts only on a change.
     */
    private boolean inDirectionWithDelta;

    private LocationCallback mLocationCallback;

    @BindView(R.id.iv_zoom_in)
    AppCompatImageView ivZoomIn;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Latest fix as a LatLng. It is null until the first fix, and the callback, camera and
     * polyline code all read it.
     */
    private LatLng myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        ButterKnife.bind(this);
        // The callback and kaabaLocation are built first, so they exist before a connection can
        // lead to initMap and location updates.
        initFinalData();
        setupCompass();
        initConnection();
    }

    private void initConnection() {
        // Map loading waits for the connection. A failed connection only shows a toast, and a
        // suspension is ignored.
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                initMap();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        }).addOnConnectionFailedListener(connectionResult -> Toast.makeText(this, "Please activate location", Toast.LENGTH_LONG).show()).addApi(LocationServices.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    private void setupCompass() {
        compassManager = CompassManagerProvider.getSupportedCompassManager(this);
        // Readings go to onSensorChanged. onResume starts the manager before the map is ready, and
        // those early readings are dropped by the null check on lastLocation.
        compassManager.setListener(this::onSensorChanged);
    }

    private void initFinalData() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // A null entry leaves myPosition at the previous fix, but the line and marker are
                // still reset to it.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        updateLastLocation(location);
                    }

                    if (polyline != null) {
                        polyline.setPoints(Arrays.asList(myPosition, kaabaLatLng));
                    }

                    if (userMarker != null) {
                        userMarker.setPosition(myPosition);
                    }
                }
            }
        };
        zoomInState = ZoomInState.ZOOM_IN_ENABLED;
        // Only latitude and longitude are set, which is all bearingTo reads.
        kaabaLocation = new Location("");
        kaabaLocation.setLatitude(QUIBLA_LAT);
        kaabaLocation.setLongitude(QUIBLA_LNG);
    }

    private void initMap() {
        SupportMapFragment mMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady.
        mMap.getMapAsync(this::onMapReady);
    }

    public void onMapReady(GoogleMap googleMap) {
        // googleMap must be assigned before initDeviceLocation, because a fix draws markers and
        // moves the camera on it.
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);

        initDeviceLocation();
        setQiblaMarker();

        compassManager.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fusedLocationProviderClient is created only in initDeviceLocation. On the first resume,
        // before the map is ready, updates are therefore not requested here but from onMapReady.
        if (fusedLocationProviderClient != null) {
            startLocationUpdates();
        }

        if (compassManager != null) {
            compassManager.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();

        if (compassManager != null) {
            compassManager.stop();
        }
    }

    private void startLocationUpdates() {
        // With neither fine nor coarse permission granted, this returns without requesting updates
        // or asking for permission.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Asks for a fix every 2 seconds at most and at least, with balanced power accuracy.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(2));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(2));
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        fusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, null);
    }

    private void stopLocationUpdates() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    private void initDeviceLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        startLocationUpdates();
        try {
            // The cached last location may arrive before the first periodic update. Whichever
            // comes first takes the first-fix branch of updateLastLocation, and a
            // SecurityException without permission is only logged.
            Task<Location> location = fusedLocationProviderClient.getLastLocation();
            location.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d(TAG, "onComplete: found location!");
                    Location currentLocation = task.getResult();
                    if (currentLocation != null) {
                        updateLastLocation(currentLocation);
                    }
                } else {
                    Log.d(TAG, "onComplete: current location is null");
                }
            });
        } catch (SecurityException e) {
            Log.e(TAG, "initDeviceLocation: SecurityException: " + e.getMessage());
        }
    }

    /**
     * On the first fix this adds the user marker, centres at zoom 16 and draws the line. Later
     * calls only store the fix, and the callback moves the marker and line.
     */
    private void updateLastLocation(Location currentLocation) {
        myPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        if (lastLocation == null) {
            lastLocation = currentLocation;
            setMyMarker();
            moveCamera(myPosition, DEFAULT_ZOOM);
            drawPolyline();
        } else {
            lastLocation = currentLocation;
        }
    }

    private void moveCamera(LatLng latLng, float zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    private void animateCamera(LatLng latLng) {
        CameraUpdate location = CameraUpdateFactory.newLatLng(latLng);
        // A 50 ms animation with no completion callback.
        googleMap.animateCamera(location, 50, null);
    }

    /**
     * The argument is applied as the camera bearing, and target, zoom and tilt are kept from the
     * current camera.
     */
    private void rotateCamera(float newZoom) {
        CameraPosition position = CameraPosition.builder(googleMap.getCameraPosition()).bearing(newZoom).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    private void viewAllMarkers() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(kaabaLatLng);
        builder.include(myPosition);
        // Frames both points with 155 dp of padding, converted to pixels.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) AndroidUtils.dpToPx(155, this))); // offset from edges of the map 155 dp
    }

    private void setQiblaMarker() {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher);
        // The Kaaba marker never moves, so its Marker is not kept.
        MarkerOptions markerOptions = new MarkerOptions().position(kaabaLatLng).icon(icon);
        googleMap.addMarker(markerOptions);
    }

    private void drawPolyline() {
        // Geodesic, so the line follows the great-circle path toward the Kaaba.
        PolylineOptions options = new PolylineOptions()
                .add(myPosition)
                .add(kaabaLatLng)
                .geodesic(true)
                .width(12)
                .color(getResources().getColor(R.color.polyline_color));
        polyline = googleMap.addPolyline(options);
    }

    private void setMyMarker() {
        BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.user_position_map);
        // A centred anchor makes setRotation turn the icon about the device position.
        MarkerOptions markerOptions = new MarkerOptions().position(myPosition).anchor(0.5f, 0.5f).icon(locationIcon);
        userMarker = googleMap.addMarker(markerOptions);
    }

    public void onSensorChanged(float azimuth, float pitch, int accuracyRegister) {
        if (lastLocation == null) {
            return;
        }
        // Adds local magnetic declination to turn the magnetic azimuth into a true heading, for
        // example 100 + 3 = 103 degrees.
        float destinationAzimuth = azimuth + new GeomagneticField(
                (float) lastLocation.getLatitude(),
                (float) lastLocation.getLongitude(),
                (float) lastLocation.getAltitude(),
                System.currentTimeMillis()).getDeclination();

        // Subtracts the true bearing to the Kaaba. With heading 103 and bearing 110, (103 - 110 +
        // 360) % 360 = 353, and the +360 keeps a negative difference above zero before the modulo.
        float normalizedAzimuth = (destinationAzimuth - lastLocation.bearingTo(kaabaLocation) + FULL_DEGREES) % FULL_DEGREES;
        if (userMarker != null && zoomInState == ZoomInState.ZOOM_IN_ENABLED) {
            // For example, 353 gives a rotation of 7 degrees.
            userMarker.setRotation(FULL_DEGREES - normalizedAzimuth);
        }
        if (zoomInState == ZoomInState.ZOOM_IN_ENABLED) {
            // The camera bearing follows the true heading, and the camera is then recentred on the
            // device.
            rotateCamera(destinationAzimuth);
            animateCamera(myPosition);
        }
        Log.i(TAG, String.valueOf(normalizedAzimuth));
        animateColor(normalizedAzimuth);
    }

    private void animateColor(float normalizedAzimuth) {
        boolean inDirectionBefore = inDirectionWithDelta;
        boolean inDirectionNow;
        int fromColor;
        int toColor;
        // Strict bounds, so only angles above 356 or below 4 degrees count as facing the qibla.
        if (normalizedAzimuth > FULL_DEGREES - 4 || normalizedAzimuth < 4) {
            inDirectionNow = true;
            fromColor = getResources().getColor(R.color.polyline_color);
            toColor = getResources().getColor(R.color.polyline_green_color);
            inDirectionWithDelta = true;
        } else {
            inDirectionNow = false;
            fromColor = getResources().getColor(R.color.polyline_green_color);
            toColor = getResources().getColor(R.color.polyline_color);
            inDirectionWithDelta = false;
        }

        // A fade starts only when the state flips. Repeated readings on the same side start no new
        // animation.
        if (inDirectionBefore != inDirectionNow) {
            // Over one second, the same interpolated colour is applied to the line and to the
            // toolbar background.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            colorAnimator.setDuration(TimeUnit.SECONDS.toMillis(1));
            colorAnimator.addUpdateListener(animator -> {
                polyline.setColor((Integer) animator.getAnimatedValue());
                toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
            });
            colorAnimator.start();
        }
    }

    @OnClick(R.id.iv_zoom_in)
    public void onZoomInClick() {
        // Before the first fix there is no user marker or position to frame.
        if (lastLocation == null || userMarker == null) {
            return;
        }
        // Enabled means a satellite map recentred at zoom 16 with a white icon. Disabled means a
        // normal map fitted to both points, with the marker set to the Kaaba bearing and a black
        // icon, and compass readings no longer turn the camera or marker.
        zoomInState = zoomInState.changeNextState();
        int color;
        switch (zoomInState) {
            case ZOOM_IN_ENABLED:
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                moveCamera(myPosition, DEFAULT_ZOOM);
                color = R.color.white;
                break;
            default:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                userMarker.setRotation(lastLocation.bearingTo(kaabaLocation));
                viewAllMarkers();
                color = android.R.color.black;
                break;
        }
        ivZoomIn.clearColorFilter();
        ivZoomIn.setColorFilter(getResources().getColor(color));
    }

    @OnClick(R.id.ivCloseMap)
    protected void onCloseMap() {
        onBackPressed();
    }

    /**
     * Two states, and changeNextState flips between them.
     */
    private enum ZoomInState {
        ZOOM_IN_ENABLED, ZOOM_IN_DISABLED;

        private ZoomInState changeNextState() {
            return this == ZOOM_IN_DISABLED ? ZOOM_IN_ENABLED : ZOOM_IN_DISABLED;
        }
    }
}
