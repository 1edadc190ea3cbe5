/*
 * Shows a Qibla compass: once a location fix arrives, each compass reading is corrected by
 * magnetic declination and used to rotate a north image and an arrow toward a fixed destination
 * point. Location comes from the injected LocationTracker through onLocationDefined, which stores
 * lastLocation, fills the coordinates label and starts the compass manager, so sensor callbacks do
 * nothing until a fix exists. Readings flow through onSensorChanged into checkMagnetFieldStrength,
 * which swaps arrow images and label visibility, and into animateColor, which restyles and
 * vibrates when the arrow points within 4 degrees of the bearing. A chain of one-time hints, the
 * compass hint and then a map hint, is kept in settingsManager, and the coordinates label opens a
 * map screen after location permission is checked.
 */
package com.brarobex.qibla

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.hardware.GeomagneticField
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.brarobex.MarshmallowPermission
import com.brarobex.R
import com.brarobex.location.LocationTracker
import com.brarobex.model.themes.ThemeFabric
import com.brarobex.provider.compass.AbstractCompassManager
import com.brarobex.provider.compass.CompassManagerProvider
import com.brarobex.ui.activity.HintActivity
import com.brarobex.ui.fragments.BaseFragment
import com.brarobex.ui.fragments.CalibrateCompassFragment
import com.brarobex.utils.EventUtil
import com.brarobex.utils.androiidUtils.AndroidUtils

import dagger.android.support.AndroidSupportInjection

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Host activity must implement OnFragmentInteractionListener; compass and location callbacks
 * arrive through the injected tracker and a compass manager built in onViewCreated.
 */
class QiblaFragment : BaseFragment(), View.OnClickListener, LocationTracker.OnLocationSucceedListener {

    /**
     * Set from the host context in onAttach and cleared in onDetach, so calls go through a
     * safe-call.
     */
    private var listener: QiblaFragment.OnFragmentInteractionListener? = null
    /**
     * Written only in onLocationDefined; onSensorChanged reads it with !! only after
     * lastLocationSet is true.
     */
    private var lastLocation: Location? = null
    private var lastLocationSet: Boolean = false
    /**
     * Last rotation targets of the arrow and north images; never wrapped to 0..360, so they can
     * grow past one turn as shortestRotationTarget adds small deltas.
     */
    private var currentArrowDegree = 0f
    private var currentNorthDegree = 0f
    /**
     * True while checkIsKaabaNear has switched the screen to the near-destination layout; blocks
     * checkMagnetFieldStrength from showing the coordinates label again.
     */
    private var isNearKaaba = false
    /**
     * True while a field strength above 75 is being shown with the red arrow; reset on the first
     * normal reading.
     */
    private var isHighMagneticFieldStrengthShowed = false
    private var compassAccuracy: AbstractCompassManager.CompassAccuracy? = null
    /**
     * Set when a location arrives during a high-field period, so the coordinates and map hint are
     * shown once the field drops back.
     */
    private var isShowHintDueToMagneticField = false
    /**
     * True once a fix was accepted and tracking stopped; onPause then leaves the tracker alone,
     * and the compass hint's dismissal uses it to decide on the map hint.
     */
    internal var locationDefined = false
    /**
     * Whether the last reading was within the 4 degree window; animateColor restyles only when
     * this changes.
     */
    private var inDirectionWithDeltaEnabled = false
    private var mClickLocked: Boolean = false
    private var isPermissionGranted: Boolean = false
    /**
     * Set after the user denies the request with code 5, so onResume does not ask again each time.
     */
    private var locationPermissionDenied = false

    /**
     * True means the normal arrow image must be loaded on the next normal-field reading; starts
     * true so the first reading loads it, and a high-field period sets it back.
     */
    private var isFirstStart = true


    @Inject
    internal lateinit var locationTracker: LocationTracker
    var calibrateCompassFragment: CalibrateCompassFragment? = null
    private lateinit var compassManager: AbstractCompassManager


    /**
     * Lets the host react to UI events; only EventUtil.OpenSettings is sent here.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(event: EventUtil)
    }

    /**
     * Injection runs before super.onAttach so locationTracker is ready for every later callback; a
     * host without the listener interface fails fast with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        Log.d("DaggerSame", "cmf ${locationTracker.toString()}")
        if (context is QiblaFragment.OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("\$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.compass_mode_fragment, container, false)
    }

    /**
     * Order matters: setupCompass must run before compassManager is read, as it is a lateinit
     * field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSystemBars(view)
        initCalibrateCompassFragment()
        initCompassPicture()
        setupCompass()
        // Without a compass sensor only a static themed arrow and a notice are shown, and the live
        // compass container is hidden.
        if (compassManager.isCompassNotSupported()) {
            view.findViewById<View>(R.id.ivArrowNoCompass).visibility = View.VISIBLE
            Glide.with(this).load(ThemeFabric.provideTheme(activity).getCompassArrow())
                    .into(view.findViewById<ImageView>(R.id.ivArrowNoCompass))
            view.findViewById<View>(R.id.rlMainCompassContainer).visibility = View.GONE
            view.findViewById<View>(R.id.tvNoCompass).visibility = View.VISIBLE
        }
        initBackgroundPicture()

        //underline got it button
        requireView().findViewById<TextView>(R.id.btn_got_it).paintFlags =
                requireView().findViewById<TextView>(R.id.btn_got_it).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // All three views share this fragment's onClick, which dispatches on view id.
        val arrListeners = arrayOf<View>(requireView().findViewById(R.id.tvLocationCoordinates), requireView().findViewById(R.id.btn_got_it), requireView().findViewById(R.id.ivMenu))
        arrListeners.indices.forEach { arrListeners[it].setOnClickListener(this) }
        // reloadConnect returns false, so the long press is not consumed.
        requireView().findViewById<TextView>(R.id.tvCompassQibla).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                return reloadConnect()
            }
        })

        registerForContextMenu(view.findViewById(R.id.ivMenu))
    }

    /**
     * Lets the layout extend under the system bars, then pads the toolbar, info container and
     * location row so they stay clear of them.
     */
    private fun setupSystemBars(view: View) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        AndroidUtils.addSystemTopMargin(view.findViewById(R.id.compass_toolbar_layout))
        AndroidUtils.addSystemTopMargin(view.findViewById(R.id.llCompassInfoContainer))
        AndroidUtils.addSystemBottomMargin(view.findViewById(R.id.llCurrentLocation))
    }

    /**
     * The calibration screen is a child fragment; its reference is kept so accuracy and
     * field-strength updates can be pushed to it.
     */
    private fun initCalibrateCompassFragment() {
        this.calibrateCompassFragment = CalibrateCompassFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.calibration_fragment, this.calibrateCompassFragment!!)
        // Uses the child fragment manager and allows state loss, so the commit still goes
        // through if state was already saved. In that case it may be dropped on restore.
        transaction.commitAllowingStateLoss()

    }

    /**
     * Builds the compass manager for this device; azimuth readings go to onSensorChanged, and
     * accuracy changes are stored and passed to the calibration fragment.
     */
    private fun setupCompass() {
        compassManager = CompassManagerProvider.getSupportedCompassManager(context).apply {
            this.setListener(object : AbstractCompassManager.CompassListener {
                override fun onNewAzimuth(azimuth: Float, verticalDegrees: Float, fieldStrength: Int) {
                    this@QiblaFragment.onSensorChanged(azimuth, verticalDegrees, fieldStrength)
                }
            })
            this.setAccuracyListener(object : AbstractCompassManager.CompassAccuracyListener {
                override fun onAccuracyChanged(accuracy: AbstractCompassManager.CompassAccuracy) {
                    this@QiblaFragment.compassAccuracy = accuracy
                    if (this@QiblaFragment.calibrateCompassFragment != null) {
                        this@QiblaFragment.calibrateCompassFragment!!.onAccuracyCompassChanged(accuracy)
                    }
                }
            })
        }
    }

    private fun initCompassPicture() {
        Glide.with(this)
                .load(ThemeFabric.provideTheme(activity).getCompassNorth())
                .into(requireView().findViewById<ImageView>(R.id.ivNorth))
        Glide.with(this)
                .load(ThemeFabric.provideTheme(activity).getCompassArrowKaaba())
                .into(requireView().findViewById<ImageView>(R.id.ivCompassKaaba))
    }


    private fun initBackgroundPicture() {
        Glide.with(this)
                .load(ThemeFabric.provideTheme(activity).getCompassBackground())
                .into(requireView().findViewById<ImageView>(R.id.ivCompassBackground))
    }

    /**
     * The compass is stopped only when onResume saw the permission already granted; tracking is
     * stopped here only if no fix was accepted yet, since onLocationDefined stops it itself.
     */
    override fun onPause() {
        if (isPermissionGranted) {
            compassManager.stop()
            requireView().findViewById<FrameLayout>(R.id.pano_hollder).visibility = View.GONE
        }


        if (!locationDefined) {
            locationTracker.unsubscribe(this)
            locationTracker.stopTrackLocation()
        }
        super.onPause()
    }

    /**
     * With location permission, tracking restarts and locationDefined is cleared so the next fix
     * is handled as new; without it, a request with code 5 is made unless it was denied before.
     */
    override fun onResume() {
        super.onResume()
        mClickLocked = false
        animateHint()
        if (activity != null) {
            if (MarshmallowPermission.checkPermissionForLocation(requireActivity())) {
                Log.i(TAG, "onResume: start track location")
                locationDefined = false
                locationTracker.startTrackLocation()
                locationTracker.subscribe(this)
                isPermissionGranted = true
            } else if (!locationPermissionDenied) {
                Log.i(TAG, "onResume: request permission for location")
                MarshmallowPermission.requestPermissionForLocation(this, 5)
            }
        }
    }


    /**
     * Fades the compass hint in over one second, only if it is not already visible and was never
     * dismissed with the got-it button.
     */
    private fun animateHint() {
        if (requireView().findViewById<LinearLayout>(R.id.compass_hint_container) != null &&
                requireView().findViewById<LinearLayout>(R.id.compass_hint_container).getVisibility() != View.VISIBLE &&
                !settingsManager.isCompassHintShowed()) {
            requireView().findViewById<LinearLayout>(R.id.compass_hint_container).alpha = 0f
            requireView().findViewById<LinearLayout>(R.id.compass_hint_container).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.compass_hint_container).animate().setDuration(1000).alpha(1f).start()
        }
    }


    /**
     * Ignores readings until a location exists, because both declination and bearing need it.
     */
    fun onSensorChanged(azimuthInDegrees: Float, verticalAngle: Float, fieldStrength: Int) {

        if (lastLocationSet) {
            // Declination at the current position and time turns the magnetic azimuth into one
            // relative to true north.
            val geomagneticField = GeomagneticField(
                lastLocation!!.latitude.toFloat(), lastLocation!!.longitude.toFloat(),
                (lastLocation!!.altitude).toFloat(), System.currentTimeMillis()
            )
            val azimuth = azimuthInDegrees + geomagneticField.declination

            checkMagnetFieldStrength(fieldStrength)

            // The north image turns by the negative azimuth so it keeps pointing north as the
            // device rotates, over 500 ms; fillAfter keeps the final angle on screen.
            val northTarget = shortestRotationTarget(currentNorthDegree, -azimuth)
            val rotateNorth = RotateAnimation(
                currentNorthDegree, northTarget, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateNorth.duration = 500
            rotateNorth.fillAfter = true
            val animatedNorth = requireView().findViewById<ImageView>(R.id.ivNorth)
            animatedNorth.startAnimation(rotateNorth)
            // The next animation starts from this stored target, not from the angle shown at that
            // moment.
            currentNorthDegree = northTarget

            val dest = Location("")
            dest.latitude = 21.42249
            dest.longitude = 39.82618
            val kaabaBearing = lastLocation!!.bearingTo(dest)
            // Angle between where the device faces and the destination bearing, wrapped to 0..360;
            // bearingTo returns -180..180. Example: azimuth 100 and bearing -30 give (100 + 30 +
            // 360) % 360 = 130.
            val arrowRotateAngle = (azimuth - kaabaBearing + 360) % 360
            if (view != null) {
                // Subtracting the arrow angle back from the azimuth yields the bearing in 0..360:
                // with the numbers above, (100 - 130 + 360) % 360 = 330, shown rounded.
                requireView().findViewById<TextView>(R.id.tvAngle).text = java.lang.Float
                    .valueOf((azimuth - arrowRotateAngle + 360) % 360)
                    .roundToInt()
                    .toString()
            }

            val arrowTarget = shortestRotationTarget(currentArrowDegree, -arrowRotateAngle)
            val rotateArrow = RotateAnimation(
                currentArrowDegree, arrowTarget, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            // The arrow turns much slower than the north image, over five seconds.
            rotateArrow.duration = TimeUnit.SECONDS.toMillis(5)
            rotateArrow.fillAfter = true
            val animatedArrow = requireView().findViewById<ImageView>(R.id.ivArrow)
            animatedArrow.startAnimation(rotateArrow)
            currentArrowDegree = arrowTarget

            animateColor(arrowRotateAngle)
        }
    }

    /**
     * Returns a target reached from "from" by turning at most 180 degrees. Kotlin % keeps the
     * sign, so ((to - from) % 360 + 540) % 360 lies in 0..360 and minus 180 gives a delta in
     * -180..180. Example: from 350 to 10 gives -340, then 200, then 20, so the target is 370 and
     * the image turns 20 degrees forward instead of 340 back.
     */
    private fun shortestRotationTarget(from: Float, to: Float): Float {
        val delta = ((to - from) % 360 + 540) % 360 - 180
        return from + delta
    }

    /**
     * The device counts as facing the destination when the arrow angle is within 4 degrees either
     * side of 0, e.g. 358 or 2, but not 4 or 356.
     */
    private fun animateColor(result: Float) {
        val isAtDirection = result > 356 || result < 4
        if (isAtDirection) {
            // Styles are applied only on entering or leaving the window, not on each reading
            // inside it.
            if (!inDirectionWithDeltaEnabled) {
                ThemeFabric.provideTheme(context)
                    .compassInDirect(
                        requireView().findViewById<ImageView>(R.id.ivCompassBackground),
                        requireView().findViewById<ImageView>(R.id.ivArrow)
                    )
                // Vibration only happens while the pano holder view is hidden.
                if (requireView().findViewById<FrameLayout>(R.id.pano_hollder).visibility == View.GONE) {
                    vibrateOnDirection()
                }
            }
        } else {
            if (inDirectionWithDeltaEnabled) {
                ThemeFabric.provideTheme(context)
                    .compassOutDirect(
                        requireView().findViewById<ImageView>(R.id.ivCompassBackground),
                        requireView().findViewById<ImageView>(R.id.ivArrow)
                    )
            }
        }
        inDirectionWithDeltaEnabled = isAtDirection

    }

    /**
     * Uses a one-shot VibrationEffect from Android O on and the older duration-only call before
     * that, for VIBRATION_DIRECTION_DURATION milliseconds.
     */
    private fun vibrateOnDirection() {
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    VIBRATION_DIRECTION_DURATION.toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            );
        } else {
            vibrator.vibrate((VIBRATION_DIRECTION_DURATION).toLong())
        }
    }

    /**
     * Called only from onSensorChanged after a location exists, so lastLocation!! below has a
     * value. Any strength above 75 is treated as abnormal.
     */
    private fun checkMagnetFieldStrength(fieldStrength: Int) {
        if (fieldStrength > 75) {
            if (!isHighMagneticFieldStrengthShowed) {
                val arrowReverse = ThemeFabric.provideTheme(activity).getCompassArrowRed()
                // The theme may give a Drawable or a File; a File is decoded to a bitmap, and any
                // other type leaves the image unchanged.
                when (arrowReverse) {
                    is Drawable -> {
                        requireView().findViewById<ImageView>(R.id.ivArrow).setImageDrawable(arrowReverse)
                    }
                    is File -> {
                        val bitmap = BitmapFactory.decodeFile(arrowReverse.absolutePath)
                        requireView().findViewById<ImageView>(R.id.ivArrow).setImageBitmap(bitmap)
                    }

                }

                // Forces the normal arrow to be reloaded once the field drops again.
                isFirstStart = true
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).visibility = View.GONE
                isHighMagneticFieldStrengthShowed = true
            }
        } else {

            // Runs once per normal period: on the first reading and after each high-field period.
            if (isFirstStart) {
                isFirstStart = false
                val arrowContent = ThemeFabric.provideTheme(activity).getCompassArrow()

                when (arrowContent) {
                    is Drawable -> {
                        requireView().findViewById<ImageView>(R.id.ivArrow).setImageDrawable(arrowContent)
                    }
                    is File -> {
                        val bitmap = BitmapFactory.decodeFile(arrowContent.absolutePath)
                        requireView().findViewById<ImageView>(R.id.ivArrow).setImageBitmap(bitmap)
                    }
                }
            }

            // Near the destination the coordinates stay hidden, since that layout replaces them.
            if (!isNearKaaba) {
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.abnormalFieldContainer).visibility = View.GONE
            }
            isHighMagneticFieldStrengthShowed = false
            // A fix accepted during a high field did not fill the label or show the map hint; both
            // happen here once.
            if (isShowHintDueToMagneticField) {
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).text = AndroidUtils.convertLocationToDegrees(lastLocation!!.latitude, lastLocation!!.longitude)
                showMapHint()
                isShowHintDueToMagneticField = false
            }
        }
        // The calibration fragment gets every reading, normal or high.
        if (this.calibrateCompassFragment != null) {
            this.calibrateCompassFragment!!.updateMagneticStraitText(fieldStrength)
        }
    }

    /**
     * The got-it button stores that the compass hint was seen and fades it out over 200 ms; once
     * the fade ends and a location is known, the map hint is shown 200 ms later, and showMapHint
     * needs that stored flag.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_got_it -> {
                settingsManager.setCompassHintShowed(true)
                requireView().findViewById<LinearLayout>(R.id.compass_hint_container).alpha = 1f
                requireView().findViewById<LinearLayout>(R.id.compass_hint_container).animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {

                            }

                            override fun onAnimationEnd(animator: Animator) {
                                requireView().findViewById<LinearLayout>(R.id.compass_hint_container).visibility = View.GONE
                                if (locationDefined) {
                                    view.handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            showMapHint()
                                        }
                                    }, 200)
                                }
                            }

                            override fun onAnimationCancel(animator: Animator) {

                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }
                        })
                        .start()
            }

            // Checks Play Services before opening the map screen.
            R.id.tvLocationCoordinates -> {
                isServiceOk()
                openMap()
            }

            R.id.ivMenu -> listener?.onFragmentInteraction(EventUtil.OpenSettings)
        }
    }

    fun enableCompass() {

    }

    fun disableCompass() {
    }

    /**
     * Without location permission the map opens later from onRequestPermissionsResult using
     * PERMISSION_OPEN_MAP.
     */
    private fun openMap() {
        if (MarshmallowPermission.checkPermissionForLocation(requireActivity())) {
            val intent = Intent(activity, GoogleMapActivity::class.java)
            startActivity(intent)
        } else {
            MarshmallowPermission.requestPermissionForLocation(this, PERMISSION_OPEN_MAP)
        }
    }

    /**
     * Shows the Play Services error dialog only when the status is a resolvable error; other
     * results show nothing and the caller continues anyway.
     */
    private fun isServiceOk() {

        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)

        if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
            if (status != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().getErrorDialog(activity, status, 9001).show()
            }

        }
    }


    /**
     * Code 6 opens the map after it was blocked by missing permission; code 5 starts tracking
     * after the onResume request, or records a denial so onResume stops asking.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_OPEN_MAP -> if (grantResults.isNotEmpty() && MarshmallowPermission.permissionGranted(grantResults)) {
                val intent = Intent(activity, GoogleMapActivity::class.java)
                startActivity(intent)
            }
            5 -> {
                if (grantResults.isNotEmpty() && MarshmallowPermission.permissionGranted(grantResults)) {
                    locationDefined = false
                    locationTracker.startTrackLocation()
                    locationTracker.subscribe(this)
                } else {
                    locationPermissionDenied = true
                }
            }
        }
    }


    /**
     * Opens a geo URI for the last location at zoom 15 in the given maps package; a missing app or
     * a missing location is caught and only logged.
     */
    @Deprecated("")
    protected fun showMyLocationOnMap() {
        try {
            val latitude = lastLocation!!.latitude
            val longitude = lastLocation!!.longitude
            val geoPoint = "geo: $latitude,$longitude?z=15"
            val geoAddress = Uri.parse(geoPoint)
            val myLocationIntent = Intent(Intent.ACTION_VIEW, geoAddress).apply {
                `package` = "com.google.android.apps.maps"
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            }
            startActivity(myLocationIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e(
                "LOG_TAG", "Error while starting compass activity. Google Maps is not installed. " +
                        "Or null pointer, because can not get location. Message : " + e.message
            )
        } catch (e: NullPointerException) {
            Log.e(
                "LOG_TAG", "Error while starting compass activity. Google Maps is not installed. " +
                        "Or null pointer, because can not get location. Message : " + e.message
            )
        }
    }

    /**
     * Returns false so the long click on the Qibla label is not consumed.
     */
    fun reloadConnect(): Boolean {
        disableCompass()
        enableCompass()

        Toast.makeText(activity, "Reloading", Toast.LENGTH_SHORT).show()
        return false
    }


    /**
     * Switches between the near-destination layout and the compass layout by the distance from
     * AndroidUtils; below 100 the arrow, north image and coordinates are hidden. Restoring the
     * compass layout is skipped during a high field, so it does not override the abnormal-field
     * state.
     */
    private fun checkIsKaabaNear(currentLocation: Location) {
        val view = view
        if (view != null) {
            val distance = AndroidUtils.getDistanceBetweenPlaces(
                    currentLocation.latitude, currentLocation.longitude, 21.4225, 39.8262)
            if (distance < 100) {
                view.findViewById<View>(R.id.tvCompassKaabaText2).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tvCompassKaabaText1).visibility = View.VISIBLE
                view.findViewById<View>(R.id.ivCompassKaaba).visibility = View.VISIBLE
                view.findViewById<View>(R.id.llCompassTextContainer).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivNorth).visibility = View.GONE
                view.findViewById<View>(R.id.tvCompassQibla).visibility = View.GONE
                isNearKaaba = true
            } else if (!isHighMagneticFieldStrengthShowed) {
                view.findViewById<View>(R.id.tvCompassKaabaText2).visibility = View.GONE
                view.findViewById<View>(R.id.tvCompassKaabaText1).visibility = View.GONE
                view.findViewById<View>(R.id.ivCompassKaaba).visibility = View.GONE
                view.findViewById<View>(R.id.llCompassTextContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivArrow).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivNorth).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tvCompassQibla).visibility = View.VISIBLE
                isNearKaaba = false
            }
        }
    }


    /**
     * Shown only once, and only after the compass hint was dismissed; the flag is saved before
     * launching so a repeat call cannot start a second hint. The label's center and size are
     * passed to HintActivity, and the result comes back under request code 99.
     */
    internal fun showMapHint() {
        if (!settingsManager.isTutorialShowMap() && settingsManager.isCompassHintShowed()) {
            settingsManager.setTutorialShowMap(true)
            val center = AndroidUtils.getViewCenter(requireView().findViewById<TextView>(R.id.tvLocationCoordinates))
            val intent = Intent(activity, HintActivity::class.java)
            intent.putExtra(getString(R.string.tutorial_bundle_center), center)
            intent.putExtra(getString(R.string.tutorial_bundle_width), requireView().findViewById<TextView>(R.id.tvLocationCoordinates).width)
            intent.putExtra(getString(R.string.tutorial_bundle_height), requireView().findViewById<TextView>(R.id.tvLocationCoordinates).height)
            intent.putExtra(getString(R.string.tutorial_bundle_text), getString(R.string.tutorial_compass_map_view))
            startActivityForResult(intent, 99)
        }
    }

    /**
     * Result 2 from the hint opens the map; the default 1 and any other value do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent != null && requestCode == 99 && resultCode == Activity.RESULT_OK) {
            val click = intent.getIntExtra(getString(R.string.tutorial_bundle_result), 1)
            when (click) {
                2 -> {
                    isServiceOk()
                    openMap()
                }
            }
        }
    }

    /**
     * During a high field the fix is kept but tracking continues and the hint is postponed through
     * isShowHintDueToMagneticField. In both cases the location is stored and the compass started,
     * which is what lets onSensorChanged begin working.
     */
    override fun onLocationDefined(location: Location) {
        Log.i(TAG, "onLocationDefined method ")
        if (activity != null) {
            if (!isHighMagneticFieldStrengthShowed) {
                locationDefined = true
                locationTracker.stopTrackLocation()
                locationTracker.unsubscribe(this)
                Log.i(TAG, "onLocationDefined: " + AndroidUtils.convertLocationToDegrees(location.latitude, location.longitude))
                requireView().findViewById<TextView>(R.id.tvLocationCoordinates).text = AndroidUtils.convertLocationToDegrees(location.latitude, location.longitude)
                checkIsKaabaNear(location)
                showMapHint()
            } else if (isHighMagneticFieldStrengthShowed) {
                isShowHintDueToMagneticField = true
            }
            checkIsKaabaNear(location)
            this.lastLocation = location
            lastLocationSet = true
            requireView().findViewById<TextView>(R.id.tvLocationCoordinates).text = AndroidUtils
                    .convertLocationToDegrees(location.latitude, location.longitude)
            compassManager.start()
        }
    }


    companion object {
        private val TAG = QiblaFragment::class.java.simpleName
        private const val ALPHA = 0.25F
        /**
         * Request code for the permission asked when opening the map; the onResume request uses 5.
         */
        private const val PERMISSION_OPEN_MAP = 6
        /**
         * Vibration length in milliseconds when the arrow enters the 4 degree window.
         */
        private const val VIBRATION_DIRECTION_DURATION = 75

        fun createInstance(): QiblaFragment {
            val fragment = QiblaFragment()
            return fragment
        }

    }
}
