/*
 * Shows a satellite map with a marker at a fixed coordinate, a marker at the user's position and a
 * geodesic line between them, and turns the camera and user marker with compass readings. onCreate
 * builds the location callback and compass listener, then a GoogleApiClient whose onConnected
 * (after onStart connects it) loads the map. onMapReady starts fused location updates, adds the
 * fixed marker and starts the compass. The first location fix places the user marker, camera and
 * line, and later fixes move them. Each compass reading is compared with the bearing to the fixed
 * point, and the zoom button toggles between a following satellite view and an overview of both
 * markers.
 */
package com.brarobex.ui.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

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
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class GoogleMapActivity extends BaseAppCompatActivity {

	private static final String TAG = GoogleMapActivity.class.getSimpleName();

	/**
	 * Used to wrap angle differences into [0, 360) and to mirror the user marker's rotation.
	 */
	private static final int FULL_DEGREES = 360;
	private static final float DEFAULT_ZOOM = 16;

	private static final double QUIBLA_LAT = 21.42249;
	private static final double QUIBLA_LNG = 39.82618;

	@BindView(R.id.iv_zoom_in) AppCompatImageView ivZoomIn;

	/**
	 * The same point is held twice: this LatLng for map drawing and kaabaLocation for
	 * Location.bearingTo.
	 */
	private final LatLng kaabaLatLng = new LatLng(QUIBLA_LAT, QUIBLA_LNG);

	private GoogleApiClient googleApiClient;

	private GoogleMap googleMap;
	private FusedLocationProviderClient fusedLocationProviderClient;

	/**
	 * Stays null until the first fix, so it gates onSensorChanged and onZoomInClick; its change
	 * from null triggers the one-time marker, camera and line setup in updateLastLocation.
	 */
	private Location lastLocation;
	private LocationCallback mLocationCallback;
	private Polyline polyline;

	private Marker userMarker;
	private AbstractCompassManager compassManager;

	private Location kaabaLocation;
	/**
	 * Rebuilt from every fix; read by the line, the user marker and each camera move.
	 */
	private LatLng myPosition;
	@BindView(R.id.toolbar) Toolbar toolbar;

	/**
	 * Whether the previous reading was within the tolerance; starts false, so readings that point
	 * away before any aligned reading start no colour animation.
	 */
	private boolean inDirectionWithDelta;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		ButterKnife.bind(this);

		// initFinalData must come first because it creates mLocationCallback and sets zoomInState,
		// both read once the map and compass are running.
		initFinalData();
		setupCompass();
		initConnection();
	}

	/**
	 * Builds the client without connecting; onStart connects it, and each successful connection
	 * calls initMap. A failure only shows a toast, and a suspension is ignored.
	 */
	private void initConnection() {
		googleApiClient = new GoogleApiClient.Builder(this)
		  .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
			  @Override
			  public void onConnected(@Nullable Bundle bundle) {
				  initMap();
			  }

			  @Override
			  public void onConnectionSuspended(int i) {

			  }
		  }).addOnConnectionFailedListener(connectionResult ->
		  Toast.makeText(this, "Please activate location", Toast.LENGTH_LONG).show())
		  .addApi(LocationServices.API).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (null != googleApiClient) {
			googleApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != googleApiClient) {
			googleApiClient.disconnect();
		}
	}

	/**
	 * The listener gets each compass azimuth in degrees; readings are ignored by onSensorChanged
	 * until a location fix exists.
	 */
	private void setupCompass() {
		compassManager = CompassManagerProvider.getSupportedCompassManager(this);
		compassManager.setListener(this::onSensorChanged);
	}

	private void initFinalData() {
		// Handles each location in a batch; a null entry skips the update but the line and marker
		// are still set to the previous myPosition. The null checks matter before the first fix,
		// when neither has been created yet.
		mLocationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult != null) {
					for (Location location : locationResult.getLocations()) {
						if (null != location) {
							updateLastLocation(location);
						}
						if (null != polyline) {
							polyline.setPoints(Arrays.asList(myPosition, kaabaLatLng));
						}
						if (null != userMarker) {
							userMarker.setPosition(myPosition);
						}
					}
				}
			}
		};
		zoomInState = ZoomInState.ZOOM_IN_ENABLED;

		// Only latitude and longitude are set, as this Location serves solely as the bearingTo
		// target.
		kaabaLocation = new Location("");
		kaabaLocation.setLatitude(QUIBLA_LAT);
		kaabaLocation.setLongitude(QUIBLA_LNG);
	}

	private void initMap() {
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
		  .findFragmentById(R.id.map);
		mapFragment.getMapAsync(this::onMapReady);
	}

	/**
	 * googleMap is assigned before anything else because initDeviceLocation's callbacks and
	 * setQiblaMarker draw on it. Every lastLocation comes from callbacks registered here, so
	 * googleMap is set whenever lastLocation is.
	 */
	@SuppressWarnings("MissingPermission")
	public void onMapReady(final GoogleMap googleMap) {
		this.googleMap = googleMap;
		googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		initDeviceLocation();
		setQiblaMarker();
		compassManager.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The provider client is null until the first onMapReady, so the first resume requests no
		// updates; initDeviceLocation starts them instead.
		if (null != fusedLocationProviderClient) {
			startLocationUpdates();
		}
		if (null != compassManager) {
			compassManager.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocationUpdates();
		if (null != compassManager) {
			compassManager.stop();
		}
	}

	private void startLocationUpdates() {
		// Updates are requested only when fine or coarse permission is granted; otherwise nothing
		// is requested and no fix arrives from this path. Both intervals are 2000 ms.
		if (ActivityCompat.checkSelfPermission(this,
		  Manifest.permission.ACCESS_FINE_LOCATION)
			== PackageManager.PERMISSION_GRANTED
			||
			ActivityCompat.checkSelfPermission(this, Manifest.permission
			  .ACCESS_COARSE_LOCATION)
			  == PackageManager.PERMISSION_GRANTED) {
			LocationRequest mLocationRequest = new LocationRequest();
			mLocationRequest.setInterval(2000);
			mLocationRequest.setFastestInterval(2000);
			final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
			mLocationRequest.setPriority(PRIORITY_BALANCED_POWER_ACCURACY);
			fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
			  mLocationCallback, null);
		}
	}

	private void stopLocationUpdates() {
		if (null != fusedLocationProviderClient) {
			fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
		}
	}

	/**
	 * getLastLocation gives a quick first fix while periodic updates start; whichever arrives
	 * first performs the first-fix setup in updateLastLocation. A SecurityException from a missing
	 * permission is only logged.
	 */
	private void initDeviceLocation() {
		fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
		startLocationUpdates();
		try {
			Task lastLocationTask = fusedLocationProviderClient.getLastLocation();
			lastLocationTask.addOnCompleteListener(task -> {
				if (task.isSuccessful()) {
					Log.d(TAG, "onComplete: found location!");
					Location currentLocation = (Location) task.getResult();
					if (null != currentLocation) {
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
	 * Only the first fix creates the user marker, moves the camera to zoom 16 and draws the line;
	 * later fixes just store the location, and the location callback moves the marker and line.
	 */
	private void updateLastLocation(final Location currentLocation) {
		myPosition = new LatLng(
		  currentLocation.getLatitude(),
		  currentLocation.getLongitude());
		if (null == lastLocation) {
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

	/**
	 * A 50 ms animation, short enough to finish between successive compass readings.
	 */
	private void animateCamera(LatLng latLng) {
		final int CAMERA_ANIMATION_DURATION = 50;
		final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
		googleMap.animateCamera(cameraUpdate, CAMERA_ANIMATION_DURATION, null);
	}

	/**
	 * Copies the current position so target, zoom and tilt stay the same and only the bearing
	 * changes.
	 */
	private void rotateCamera(final float bearing) {
		CameraPosition oldPos = googleMap.getCameraPosition();

		CameraPosition pos = CameraPosition.builder(oldPos).bearing(bearing).build();
		googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
	}

	/**
	 * Fits the camera to the user and the fixed point with 155 dp of padding converted to pixels;
	 * myPosition must be set, which the lastLocation check in onZoomInClick ensures.
	 */
	private void viewAllMarkers() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		builder.include(kaabaLatLng);
		builder.include(myPosition);

		final int AROUND_PADDING = (int) AndroidUtils.convertDpToPixel(155, this);
		googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AROUND_PADDING));
	}

	/**
	 * The marker is not kept in a field, so it is never moved or removed afterwards.
	 */
	private void setQiblaMarker() {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher);
		MarkerOptions options = new MarkerOptions().position(kaabaLatLng).icon(icon);
		googleMap.addMarker(options);
	}

	/**
	 * Line from the user to the fixed point, drawn geodesic at width 12; its colour is later
	 * driven by animateColor.
	 */
	private void drawPolyline() {
		PolylineOptions options = new PolylineOptions().add(myPosition).add(kaabaLatLng)
		  .geodesic(true)
		  .width(12)
		  .color(getResources().getColor(R.color.polyline_color));

		polyline = googleMap.addPolyline(options);
	}

	/**
	 * The 0.5/0.5 anchor makes the marker turn about its centre when onSensorChanged rotates it.
	 */
	private void setMyMarker() {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.user_position_map);
		MarkerOptions markerOptions = new MarkerOptions().position(myPosition).anchor(0.5f, 0.5f)
		  .icon(icon);
		userMarker = googleMap.addMarker(markerOptions);
	}

	/**
	 * Only the azimuth is used. It is shifted by the magnetic declination at the last fix to get a
	 * true heading, then compared with the bearing to the fixed point. Example: azimuth 100 and
	 * declination 5 give 105; a bearing of -60 gives (105 + 60 + 360) % 360 = 165, and the marker
	 * turns to 360 - 165 = 195.
	 */
	public void onSensorChanged(final float azimuthInDegrees, float verticalDegrees, int fieldStrait) {
		if (null != lastLocation) {

			GeomagneticField geomagneticField = new GeomagneticField(
			  (float) lastLocation.getLatitude(),
			  (float) lastLocation.getLongitude(),
			  (float) lastLocation.getAltitude(),
			  System.currentTimeMillis());
			float trueAzimuth = azimuthInDegrees + geomagneticField.getDeclination();
			float bearing = lastLocation.bearingTo(kaabaLocation);

			// angle between the device heading and the direction to the Kaaba, in [0, 360)
			@SuppressWarnings("UnnecessaryLocalVariable")
			float result = (trueAzimuth - bearing + FULL_DEGREES) % FULL_DEGREES;

			if (null != userMarker && zoomInState == ZoomInState.ZOOM_IN_ENABLED) {
				userMarker.setRotation(FULL_DEGREES - result);
			}
			// Outside the overview, the camera turns to the heading and is recentred on the user on
			// every sensor reading. The 50 ms animation keeps the recentring close to the sensor rate.
			if (zoomInState == ZoomInState.ZOOM_IN_ENABLED) {
				rotateCamera(trueAzimuth);
				animateCamera(myPosition);
			}
			Log.i(TAG, String.valueOf(result));
			// Called on every reading; animateColor itself starts an animation only when alignment
			// changes.
			animateColor(result);
		}
	}

	/**
	 * Counts as aligned when the angle is above 356 or below 4, so 358 turns green and 10 does
	 * not. On a change it fades the line and toolbar over one second between the normal and green
	 * colours. The line exists here, because lastLocation being set means drawPolyline has run.
	 */
	private void animateColor(float result) {
		final float DELTA_DEGREES = 4;

		boolean wasInDirection = inDirectionWithDelta;

		int colorTo, colorFrom;

		if (!(result > FULL_DEGREES - DELTA_DEGREES || result < DELTA_DEGREES)) {
			colorTo = getResources().getColor(R.color.polyline_color);
			colorFrom = getResources().getColor(R.color.polyline_green_color);
			inDirectionWithDelta = false;
		} else {
			colorTo = getResources().getColor(R.color.polyline_green_color);
			colorFrom = getResources().getColor(R.color.polyline_color);
			inDirectionWithDelta = true;
		}

		if (wasInDirection != inDirectionWithDelta) {
			ValueAnimator colorAnimation = ValueAnimator
			  .ofObject(new ArgbEvaluator(), colorFrom, colorTo);

			colorAnimation.setDuration(TimeUnit.SECONDS.toMillis(1));
			colorAnimation.addUpdateListener(animator -> {
				polyline.setColor((int) animator.getAnimatedValue());
				toolbar.setBackgroundColor((int) animator.getAnimatedValue());
			});
			colorAnimation.start();
		}
	}

	/**
	 * Two-state toggle; ZOOM_IN_ENABLED is the following satellite view, ZOOM_IN_DISABLED the
	 * overview.
	 */
	private enum ZoomInState {
		ZOOM_IN_ENABLED, ZOOM_IN_DISABLED;

		private ZoomInState changeNextState() {
			return this == ZOOM_IN_DISABLED ? ZOOM_IN_ENABLED : ZOOM_IN_DISABLED;
		}
	}

	/**
	 * Set to ZOOM_IN_ENABLED in initFinalData before any reading or click can read it.
	 */
	private ZoomInState zoomInState;

	@SuppressWarnings("deprecation")
	@OnClick(R.id.iv_zoom_in)
	public void onZoomInClick() {
		// Clicks before the first fix do nothing, since both branches need the user position and
		// marker.
		if (null == lastLocation || null == userMarker) return;
		zoomInState = zoomInState.changeNextState();
		int color;
		// Following view: satellite map recentred at zoom 16 with a white icon tint. Overview:
		// normal map, the marker turned to the absolute bearing (onSensorChanged stops rotating it
		// in this state), both points in view, black tint.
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

	/**
	 * The close button behaves like the back key.
	 */
	@OnClick(R.id.ivCloseMap)
	protected void onCloseMap() {
		onBackPressed();
	}
}
