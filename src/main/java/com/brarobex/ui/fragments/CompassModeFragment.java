/*
 * Drives a compass page that rotates a north image and an arrow toward fixed Kaaba coordinates,
 * using the device's last known location. Locations arrive through the LocationListener callbacks
 * and are stored in lastLocation. Each reading from the AbstractCompassManager is then corrected
 * for magnetic declination and used to animate both images, update the bearing text, and switch
 * theme colours and vibrate when the arrow points within four degrees. Field strength readings
 * toggle a warning arrow and the location row, and are passed, together with accuracy, to a
 * CalibrateCompassFragment. Location updates are requested only when a location permission is held
 * and enableCompass has set the enabled flag; the compass manager also starts whenever the page
 * becomes visible with permission, and both stop in onPause.
 */
package com.brarobex.ui.fragments;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brarobex.MarshmallowPermission;
import com.brarobex.R;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.provider.compass.AbstractCompassManager;
import com.brarobex.provider.compass.CompassManagerProvider;
import com.brarobex.ui.activity.GoogleMapActivity;
import com.brarobex.ui.activity.HintActivity;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.ui.activity.MenuActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.GPSTracker;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Receives location updates as a LocationListener and handles taps on the got-it button as a
 * View.OnClickListener.
 */
public class CompassModeFragment extends BaseFragment implements LocationListener, View.OnClickListener {

    private static final float ALPHA = 1f / 4;
    private static final int VIBRATION_DIRECTION_DURATION = 75;

    @BindView(R.id.ivCompassBackground)
    ImageView mIvCompassBackground;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivNorth)
    ImageView ivNorth;
    @BindView(R.id.ivCompassKaaba)
    ImageView ivCompassKaaba;
    @BindView(R.id.tvAngle)
    TextView tvAngle;
    @BindView(R.id.pano_hollder)
    FrameLayout panoHolder;
    @BindView(R.id.tvLocationCoordinates)
    TextView tvLocationCoords;
    @BindView(R.id.compass_hint_container)
    LinearLayout llHintContainer;
    @BindView(R.id.llCurrentLocation)
    LinearLayout llLocationContainer;
    @BindView(R.id.abnormalFieldContainer)
    LinearLayout abnormalFieldContainer;
    @BindView(R.id.btn_got_it)
    TextView gotItBtn;

    /**
     * Set by checkIsKaabaNear; while true, a normal field reading does not bring the location row
     * back.
     */
    private boolean isNearKaaba = false;
    /**
     * Starts true and is set to true again on each high-field reading, so the normal arrow image
     * is reloaded once, on the first normal reading after startup or after a disturbance.
     */
    private boolean isFirstStart = true;
    /**
     * Blocks repeated menu taps until onResume clears it, so a double tap opens MenuActivity only
     * once.
     */
    private boolean mClickLocked;
    private Location lastLocation = null;
    /**
     * Hold the end angles of the last arrow and north animations, so the next animation starts
     * where the previous one stopped instead of jumping back to zero.
     */
    private float currentArrowDegree = 0f;
    private float currentNorthDegree = 0f;
    private LocationManager locationManager;
    private boolean panoReady;
    /**
     * The first flag is true while the high-field arrow is shown; the second records that
     * setUserVisibleHint skipped the coordinates for that reason, so checkMagnetFieldStrength can
     * show them once the field is normal.
     */
    private boolean isHighMagneticFieldStrengthShowed, isShowHintDueToMagneticField;

    private int choosedPanoMode = 0;

    private boolean isCompassEnabled = false;

    private boolean lastLocationSet;

    private boolean isPermissionGranted;

    private AbstractCompassManager compassManager;

    CalibrateCompassFragment calibrateCompassFragment;

    /**
     * Remembers whether the previous reading was inside the four-degree window, so animateColor
     * acts only on entering or leaving it.
     */
    private boolean inDirectionWithDeltaEnabled = false;

    private AbstractCompassManager.CompassAccuracy compassAccuracy;

    public static CompassModeFragment createInstance() {
        return new CompassModeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any helper touches the bound views; the calibration
        // fragment is created before setupCompass so accuracy callbacks have a target, and the
        // compass manager must exist before isCompassNotSupported is asked.
        View view = inflater.inflate(R.layout.compass_mode_fragment, container, false);
        ButterKnife.bind(this, view);
        initCalibrateCompassFragment();
        initCompassPicture();
        setupCompass();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Without a supported compass, a static themed arrow and a message replace the whole main
        // compass container.
        if (compassManager.isCompassNotSupported()) {
            view.findViewById(R.id.ivArrowNoCompass).setVisibility(View.VISIBLE);
            Glide.with(this).load(ThemeFabric.provideTheme(getActivity()).getCompassArrow()
            ).into((ImageView) view.findViewById(R.id.ivArrowNoCompass));
            view.findViewById(R.id.rlMainCompassContainer).setVisibility(View.GONE);
            view.findViewById(R.id.tvNoCompass).setVisibility(View.VISIBLE);
        }
        initBackgroundPicture();
        gotItBtn.setPaintFlags(gotItBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        gotItBtn.setOnClickListener(this);
        panoReady = false;
        registerForContextMenu(view.findViewById(R.id.ivMenu));
        return view;
    }

    private void initCalibrateCompassFragment() {
        calibrateCompassFragment = new CalibrateCompassFragment();
        // Uses the activity's fragment manager and replaces whatever sits in the calibration
        // container; commitAllowingStateLoss lets the commit run even after the activity has saved
        // its state, and such a transaction is lost if the state is restored.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.calibration_fragment, calibrateCompassFragment);
        ft.commitAllowingStateLoss();
    }

    private void setupCompass() {
        compassManager = CompassManagerProvider.getSupportedCompassManager(getContext());
        // Every compass reading goes to onSensorChanged; accuracy changes are stored and passed to
        // the calibration fragment when it exists.
        compassManager.setListener(this::onSensorChanged);
        compassManager.setAccuracyListener(compassAccuracy -> {
            this.compassAccuracy = compassAccuracy;
            if (calibrateCompassFragment != null) {
                calibrateCompassFragment.onAccuracyCompassChanged(compassAccuracy);
            }
        });
    }

    private void initCompassPicture() {
        Glide.with(this).load(
                ThemeFabric.provideTheme(getActivity()).getCompassNorth()).into(ivNorth);
        Glide.with(this).load(
                ThemeFabric.provideTheme(getActivity()).getCompassArrowKaaba()).into(ivCompassKaaba);
    }

    private void initBackgroundPicture() {
        Glide.with(this).load(ThemeFabric.provideTheme(getActivity()).getCompassBackground()
        ).into(mIvCompassBackground);
    }

    @Override
    public void onPause() {
        // Teardown runs only after requestLocation has found a permission; hiding the pano holder
        // also lets animateColor vibrate again.
        if (isPermissionGranted) {
            locationManager.removeUpdates(this);
            compassManager.stop();
            panoHolder.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the menu lock set by onMenuClick, then requests location again and fades the hint
        // in.
        mClickLocked = false;
        requestLocation();
        animateHint();
    }

    private void animateHint() {
        // Skips when the views are not bound yet or when the user has already dismissed the hint
        // with the got-it button.
        if (llHintContainer == null || settingsManager.isCompassHintShowed()) return;
        llHintContainer.setAlpha(0f);
        llHintContainer.setVisibility(View.VISIBLE);
        llHintContainer.animate()
                .setDuration(1000)
                .alpha(1f)
                .start();
    }

    public void enableCompass() {
        // Sets the flag before running onResume again, because requestLocation only subscribes and
        // starts the compass while the flag is true.
        isCompassEnabled = true;
        onResume();
    }

    public void disableCompass() {
        // Clears the flag and runs the onPause teardown, so a later onResume will not subscribe
        // again until enableCompass is called.
        isCompassEnabled = false;
        onPause();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Once any location is known, network locations are dropped so they cannot replace a GPS
        // one; while none is known, a location from either provider is accepted.
        if (lastLocationSet && location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
            Log.v("BraroBex", "Network location skipped");
        } else {
            lastLocation = location;
            lastLocationSet = lastLocation != null;
            tvLocationCoords.setText(AndroidUtils.
                    convertLocationToDegrees(location.getLatitude(),
                            location.getLongitude()));
            Log.v("BraroBex", "Location received with lat = " + location.getLatitude() +
                    " and lng = " + location.getLongitude());
            // Each accepted location also repeats the nearness check that swaps the compass for
            // the near-Kaaba layout.
            checkIsKaabaNear(location);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private float[] lowPass(float[] input, float[] output) {
        if (null == output) return input;
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    public void onSensorChanged(float azimuthInDegrees, float verticalDegrees, int fieldStrength) {

        // Readings are ignored until a location is known, since both the declination and the
        // bearing need one.
        if (lastLocationSet) {
            // GeomagneticField takes latitude and longitude in degrees, altitude in metres and
            // time in milliseconds; adding its declination turns the magnetic azimuth into one
            // measured from true north.
            GeomagneticField geomagneticField = new GeomagneticField(
                    (float) lastLocation.getLatitude(),
                    (float) lastLocation.getLongitude(),
                    (float) lastLocation.getAltitude(),
                    System.currentTimeMillis()
            );
            azimuthInDegrees += geomagneticField.getDeclination();

            checkMagnetFieldStrength(fieldStrength);

            // The north image turns opposite to the heading, about its own centre, over 500 ms;
            // setFillAfter keeps the final angle after the animation ends.
            RotateAnimation raNorth = new RotateAnimation(
                    currentNorthDegree,
                    -azimuthInDegrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            raNorth.setDuration(500);
            raNorth.setFillAfter(true);


            // Start the animation
            ivNorth.startAnimation(raNorth);
            currentNorthDegree = -azimuthInDegrees;


            Location kaaba = new Location("");
            kaaba.setLatitude(21.42249);
            kaaba.setLongitude(39.82618);

            // bearingTo gives the bearing from the user to the Kaaba in degrees east of true
            // north, in the range -180 to 180.
            float angleBetweenNorthAndKaaba = lastLocation.bearingTo(kaaba);
            // The offset is how far the heading lies past that bearing, kept non-negative by
            // adding 360 before the modulo: for a heading of 100 and a bearing of -60, it is (100
            // + 60 + 360) % 360 = 160.
            float angleToKaabaFromNorth = (azimuthInDegrees - angleBetweenNorthAndKaaba + 360) % 360;
            if (getView() != null) {
                // Subtracting the offset back out leaves the bearing itself folded into 0 to 359:
                // with the same numbers, (100 - 160 + 360) % 360 = 300, which is the -60 bearing
                // written clockwise.
                tvAngle.setText(String.valueOf(
                        Math.round((azimuthInDegrees - angleToKaabaFromNorth + 360) % 360)));
            }

            // The arrow turns by the negated offset over five seconds, starting from its previous
            // end angle; an offset of 0 leaves the arrow unrotated.
            RotateAnimation raArrow = new RotateAnimation(
                    currentArrowDegree,
                    -angleToKaabaFromNorth,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            raArrow.setDuration(TimeUnit.SECONDS.toMillis(5));
            raArrow.setFillAfter(true);

            // Start the animation
            ivArrow.startAnimation(raArrow);
            currentArrowDegree = -angleToKaabaFromNorth;

            // Animating color
            animateColor(angleToKaabaFromNorth);

        }
    }

    /**
     * Verifies if current direction in allowable delta (4 degree)
     * and change background color if in direction
     */
    private void animateColor(float angleToKaabaFromNorth) {
        // The window is open on both sides of zero: offsets of 358 and 3 count as on target, while
        // 356 and 4 do not.
        boolean inDirectionNow = false;

        if (angleToKaabaFromNorth > 356 || angleToKaabaFromNorth < 4) {
            inDirectionNow = true;
        }

        if (inDirectionNow) {
            // The themed colours and the vibration fire only on the reading that enters the
            // window, and vibration is skipped while the pano holder is visible; leaving the
            // window restores the colours once.
            if (!inDirectionWithDeltaEnabled) {
                ThemeFabric.provideTheme(getContext()).compassInDirect(mIvCompassBackground, ivArrow);
                if (panoHolder.getVisibility() == View.GONE) vibrateOnDirection();
            }
        } else {
            if (inDirectionWithDeltaEnabled) {
                ThemeFabric.provideTheme(getContext()).compassOutDirect(mIvCompassBackground, ivArrow);
            }
        }

        inDirectionWithDeltaEnabled = inDirectionNow;
    }

    private void vibrateOnDirection() {
        // On API 26 and above, a VibrationEffect one-shot with the default amplitude is used;
        // older versions fall back to the millisecond overload.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DIRECTION_DURATION,
                    VibrationEffect.DEFAULT_AMPLITUDE)); // for higher API Versions.
        } else {
            vibrator.vibrate(VIBRATION_DIRECTION_DURATION); // For older API Versions
        }
    }

    private void checkMagnetFieldStrength(final int fieldStrength) {
        // If field strength more than 75 means that in place where
        // user standing there is a magnetic field strength disturbance.
        if (fieldStrength > 75) {
            // The red arrow and the hidden location row are applied once per disturbance;
            // isFirstStart is set so the normal arrow returns on the first reading of 75 or below.
            if (!isHighMagneticFieldStrengthShowed) {
                Object arrowCompass = ThemeFabric.provideTheme(getActivity()).getCompassArrowRed();
                // The theme may return a Drawable or a File; a File is decoded into a bitmap, and
                // any other type leaves the current image in place.
                if (arrowCompass instanceof Drawable) {
                    ivArrow.setImageDrawable((Drawable) arrowCompass);
                } else if (arrowCompass instanceof File) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(((File) arrowCompass).getAbsolutePath());
                    ivArrow.setImageBitmap(myBitmap);
                }
                isFirstStart = true;
                llLocationContainer.setVisibility(View.GONE);
                isHighMagneticFieldStrengthShowed = true;
            }
        } else {
            if (isFirstStart) {
                isFirstStart = false;
                Object arrowCompass = ThemeFabric.provideTheme(getActivity()).getCompassArrow();
                if (arrowCompass instanceof Drawable) {
                    ivArrow.setImageDrawable((Drawable) arrowCompass);
                } else if (arrowCompass instanceof File) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(((File) arrowCompass).getAbsolutePath());
                    ivArrow.setImageBitmap(myBitmap);
                }
            }


            // The location row returns only when the near-Kaaba layout is not showing, since that
            // layout keeps the row hidden.
            if (!isNearKaaba) {
                llLocationContainer.setVisibility(View.VISIBLE);
                abnormalFieldContainer.setVisibility(View.GONE);
            }
            isHighMagneticFieldStrengthShowed = false;
            // Shows the coordinates that setUserVisibleHint held back during a disturbance;
            // lastLocation is non-null here because onSensorChanged calls this method only once a
            // location is set.
            if (isShowHintDueToMagneticField) {
                tvLocationCoords.setText(AndroidUtils.
                        convertLocationToDegrees(lastLocation.getLatitude(),
                                lastLocation.getLongitude()));
                if (!settingsManager.isTutorialShowMap()) {
                    showMapHint();
                }
                isShowHintDueToMagneticField = false;
            }
        }
        // The calibration fragment receives every strength value, whether disturbed or not.
        if (calibrateCompassFragment != null) {
            calibrateCompassFragment.updateMagneticStraitText(fieldStrength);
        }
    }

    @OnClick(R.id.ivMenu)
    public void onMenuClick() {
        if (!mClickLocked) {
            mClickLocked = true;
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.menu_open, R.anim.menu_stay);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_got_it) {
            // Fades the hint out over 500 ms; only when the fade ends is the hint hidden and the
            // shown flag saved, so animateHint will not bring it back.
            llHintContainer.setAlpha(1f);
            llHintContainer.animate().
                    alpha(0f).
                    setDuration(500).
                    setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            llHintContainer.setVisibility(View.GONE);
                            settingsManager.setCompassHintShowed(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();

        }
    }

    @OnClick(R.id.llCurrentLocation)
    protected void showDirectionOnMap() {
        // The services check only shows a dialog and does not stop the flow, so the map step runs
        // straight after it.
        isServiceOk();
        getLocationPermission();
    }

    private void getLocationPermission() {
        MarshmallowPermission subclass = new MarshmallowPermission();
        // With permission, the map opens at once; otherwise the request goes through this
        // fragment, so the answer arrives in onRequestPermissionsResult.
        if (subclass.checkPermissionForLocation(getActivity())) {
            startActivity(new Intent(getActivity(), GoogleMapActivity.class));
        } else
            subclass.requestPermissionForLocation(this);
    }

    private void isServiceOk() {
        int isServiceAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        // A dialog tagged with request code 9001 is shown only for a nonzero status that the
        // library reports as resolvable by the user.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(isServiceAvailable) && isServiceAvailable != 0) {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), isServiceAvailable, 9001);
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 5, the permission is checked again instead of reading grantResults, and
        // the map opens only if a location is already known.
        if (requestCode == 5) {
            if (new MarshmallowPermission().checkPermissionForLocation(getActivity()) && lastLocationSet)
                startActivity(new Intent(getActivity(), GoogleMapActivity.class));

        }
    }

    @Deprecated
    protected void showMyLocationOnMap() {
        // A null lastLocation, or no app matching the package, is caught and logged, so the call
        // does nothing instead of crashing; the geo URI adds zoom 15 after the coordinates.
        try {
            Uri gmmIntentUri = Uri.parse("geo: " + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + "?z=15");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(mapIntent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            Log.e("LOG_TAG", "Error while starting compass activity. " +
                    "Google Maps is not installed. Or null pointer, because can not get location. Message : " + e.getMessage());
        }
    }

    @OnLongClick(R.id.tvAngle)
    public boolean reloadConnect() {
        // Runs the full teardown and setup again; returning false reports the long click as not
        // consumed.
        disableCompass();
        enableCompass();
        Toast.makeText(getActivity(), "Reloading", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void requestLocation() {
        // Either fine or coarse permission counts; the flag set here is what lets onPause and
        // setUserVisibleHint use the location and compass managers.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            isPermissionGranted = true;
            // Nothing is requested until enableCompass has set the flag.
            if (isCompassEnabled) {
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                try {
                    // GPS is tried first: its last known location seeds lastLocation, and updates
                    // are requested with a minimum interval of 60000 ms and a minimum distance of
                    // 10 m; a null result clears lastLocationSet, so readings wait for
                    // onLocationChanged.
                    if (isGPSEnabled) {
                        lastLocation = locationManager.
                                getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000 * 60,
                                10, this);
                        lastLocationSet = lastLocation != null;
                    }
                    // The network provider is used only when GPS produced no last known location,
                    // either because GPS is off or because it had none cached.
                    if (!lastLocationSet && isNetworkEnabled) {
                        lastLocation = locationManager.
                                getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                1000 * 60,
                                10, this);
                        lastLocationSet = lastLocation != null;
                    }
                } catch (Exception e) {
                    Log.e("Compass", "Error while requesting current location");
                }
                compassManager.start();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns early while there is no activity, since everything below needs one.
        if (getActivity() == null) return;
        // A short-lived GPSTracker supplies a one-off location and is stopped at the end of this
        // method.
        GPSTracker gpsTracker = new GPSTracker(getActivity(), null);
        if (gpsTracker.canGetLocation()) {
            Location curLocation = gpsTracker.getLocation();
            // During a magnetic disturbance, the coordinates and the nearness check are skipped,
            // and a flag is left so checkMagnetFieldStrength shows them later.
            if (curLocation != null && !isHighMagneticFieldStrengthShowed) {
                tvLocationCoords.setText(AndroidUtils.
                        convertLocationToDegrees(curLocation.getLatitude(),
                                curLocation.getLongitude()));
                checkIsKaabaNear(curLocation);
                // The map hint is posted one second later on this thread's looper; showMapHint
                // checks the flag again, so the hint still appears only once.
                if (!settingsManager.isTutorialShowMap()) {
                    new Handler()
                            .postDelayed(this::showMapHint, TimeUnit.SECONDS.toMillis(1));
                }
            } else if (isHighMagneticFieldStrengthShowed) {
                isShowHintDueToMagneticField = true;
            }
        } else if (getActivity() != null &&
                ((MainActivity) getActivity()).getCurrentViewPagerPosition() == 3) {
            gpsTracker.showSettingsAlert(GPSTracker.GpsAlertMessage.COMPASS_MESSAGE);
        }
        gpsTracker.stopUsingGPS();
        // The compass manager is started when the page becomes visible with permission, and
        // stopped otherwise.
        if (isVisibleToUser && isPermissionGranted) {
            compassManager.start();
        } else {
            compassManager.stop();
        }
    }

    /**
     * Method to check if user is near to Sacred Kaaba in Mecca city of Saudi Arabia(Holy Building)
     * and to show hint
     *
     * @param currentLocation user location
     */
    private void checkIsKaabaNear(Location currentLocation) {
        View view = getView();
        // Returns when there is no view, since every change here is to the layout.
        if (view == null) return;
        // Below 100 by the helper's distance, the compass, location row and labels are swapped for
        // the Kaaba texts and image.
        if (AndroidUtils.getDistanceBetweenPlaces(
                currentLocation.getLatitude(),
                currentLocation.getLongitude(),
                21.4225,
                39.8262) < 100) {
            view.findViewById(R.id.tvCompassKaabaText2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvCompassKaabaText1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ivCompassKaaba).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llCompassTextContainer).setVisibility(View.GONE);

            llLocationContainer.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            ivNorth.setVisibility(View.GONE);
            view.findViewById(R.id.tvCompassQibla).setVisibility(View.GONE);
            isNearKaaba = true;
        } else if (!isHighMagneticFieldStrengthShowed) {
            view.findViewById(R.id.tvCompassKaabaText2).setVisibility(View.GONE);
            view.findViewById(R.id.tvCompassKaabaText1).setVisibility(View.GONE);
            view.findViewById(R.id.ivCompassKaaba).setVisibility(View.GONE);
            view.findViewById(R.id.llCompassTextContainer).setVisibility(View.VISIBLE);

            llLocationContainer.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            ivNorth.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvCompassQibla).setVisibility(View.VISIBLE);
            isNearKaaba = false;
        }
    }


    private void showMapHint() {
        // The flag is saved before launching, so the delayed post and the magnetic replay cannot
        // both start HintActivity.
        if (!settingsManager.isTutorialShowMap()) {
            settingsManager.setTutorialShowMap(true);
            int[] coordinates = new int[2];
            tvLocationCoords.getLocationInWindow(coordinates);
            int offsetLinearLayout = (int) AndroidUtils.convertDpToPixel(8, getActivity());
            // The point is centred horizontally on the coordinates text and raised above its top:
            // with the view at (100, 500), width 400, height 90, and 8 dp converting to 24 px, the
            // point is (300, 500 - 30 - 24) = (300, 446).
            Point point = new Point(
                    coordinates[0] + tvLocationCoords.getWidth() / 2,
                    coordinates[1] - tvLocationCoords.getHeight() / 3 - offsetLinearLayout
            );

            Intent intent = new Intent(getActivity(), HintActivity.class);
            intent.putExtra(getString(R.string.tutorial_bundle_center), point);
            // With the same numbers, and 32 dp converting to 96 px, the width sent is 400 - 192 =
            // 208 and the height is 90 + 48 = 138.
            intent.putExtra(getString(R.string.tutorial_bundle_width),
                    tvLocationCoords.getWidth() - (int) AndroidUtils.convertDpToPixel(32, getActivity()) * 2);
            intent.putExtra(getString(R.string.tutorial_bundle_height), tvLocationCoords.getHeight() + offsetLinearLayout * 2);
            intent.putExtra(getString(R.string.tutorial_bundle_text), getString(R.string.tutorial_compass_map_view));
            // Request code 99 is the one onActivityResult matches.
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data for request 99 is read; a result extra of 2 leads into
        // the same map flow as tapping the location row, while the default of 1 does nothing.
        if (data != null) {
            if (requestCode == 99) {
                if (resultCode == Activity.RESULT_OK) {
                    int result = data.getIntExtra(getString(R.string.tutorial_bundle_result), 1);
                    if (result == 2) {
                        showDirectionOnMap();
                    }
                }
            }
        }
    }

}
