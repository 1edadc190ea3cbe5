/*
 * Drives a qibla compass screen. The rotation manager streams orientation and accuracy events into
 * onRotateChanged and onAccuracyChanged. Location comes from saved preferences first and then from
 * the view model's LiveData, and it sets the bearing to the Kaaba, the magnetic declination and
 * the "Kaaba near" mode. The device's tilt decides whether a child PanoramaFragment replaces the
 * compass, and a MapView can be revealed over the compass to show the user, the Kaaba marker and a
 * geodesic line. Boolean flags shared by all these paths keep map, panorama, permission and
 * vibration steps from running twice or out of order.
 */
package com.brarobex.page.qibla

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.hardware.GeomagneticField
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brarobex.R
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.model.themes.ThemeFabric
import com.brarobex.page.qibla.base.QiblaBaseDialog
import com.brarobex.page.qibla.base.QiblaBaseFragment
import com.brarobex.page.qibla.dialog.CalibrateDialog
import com.brarobex.page.qibla.dialog.NoSensorsDialog
import com.brarobex.page.qibla.dialog.RationaleFirstDialog
import com.brarobex.page.qibla.dialog.RationaleSecondDialog
import com.brarobex.page.qibla.dialog.settings.QiblaSettingsDialog
import com.brarobex.page.qibla.manager.Preferences
import com.brarobex.page.qibla.manager.rotation.AbstractRotationManager
import com.brarobex.page.qibla.manager.rotation.AbstractRotationManager.RotationAccuracy
import com.brarobex.page.qibla.manager.rotation.RotationVector
import com.brarobex.page.qibla.manager.rotation.provideRotationManager
import com.brarobex.page.qibla.panorama.GlRenderer
import com.brarobex.page.qibla.panorama.PanoramaFragment
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.dialogs.EnableGpsDialog
import com.brarobex.utils.EventUtil
import app.ext.logTag as TAG
import com.brarobex.utils.extensions.canRequestPermissionAgain
import com.brarobex.utils.extensions.getAnimatedDrawable
import com.brarobex.utils.extensions.getAnimation
import com.brarobex.utils.extensions.getColor
import com.brarobex.utils.extensions.getDimen
import com.brarobex.utils.extensions.getDimenInt
import com.brarobex.utils.extensions.getDrawable
import com.brarobex.utils.extensions.getScreenDensity
import com.brarobex.utils.extensions.getScreenSize
import com.brarobex.utils.extensions.hide
import com.brarobex.utils.extensions.isPermissionGranted
import com.brarobex.utils.extensions.openAppSystemSettings
import com.brarobex.utils.extensions.panBy
import com.brarobex.utils.extensions.requireAppContext
import com.brarobex.utils.extensions.roundToIntDegr
import com.brarobex.utils.extensions.setAnimationListener
import com.brarobex.utils.extensions.setOnSingleClickListenerWithPoint
import com.brarobex.utils.extensions.show
import com.brarobex.utils.extensions.withCircularAnimation

import dagger.android.support.AndroidSupportInjection

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import dev.chrisbanes.insetter.setEdgeToEdgeSystemUiFlags

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * The rotation and accuracy callbacks only update the UI while the fragment is visible. The dialog
 * callbacks resume the permission flow or replace the panorama.
 */
class QiblaFragment : QiblaBaseFragment(),
    AbstractRotationManager.RotationListener,
    AbstractRotationManager.AccuracyListener,
    RationaleFirstDialog.OnDialogInteractionListener,
    RationaleSecondDialog.OnDialogInteractionListener,
    QiblaSettingsDialog.OnDialogInteractionListener {

    /**
     * The host activity must implement this interface; onAttach casts the activity to it.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(event: EventUtil)

        /**
         * When this returns anything but true, onRotateChanged drops every rotation event, so the
         * compass, map and panorama all stop updating.
         */
        fun isCompassEnabled(): Boolean

    }

    /**
     * Set once in onAttach from the host activity; stays null before attach.
     */
    private var listener: OnFragmentInteractionListener? = null
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: QiblaViewModel

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being created, which the Activity Result API requires. A grant restarts the location flow; a
     * denial picks between the two rationale dialogs.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                invokeLocationAction()
            } else {
                // A true result means the system can still show its permission prompt, so the
                // softer first rationale is used. A false result means only the system settings
                // screen can grant it now.
                val canRequestPermissionAgain =
                    canRequestPermissionAgain(Manifest.permission.ACCESS_FINE_LOCATION)

                Log.i(TAG, "permission denied, show ${if (canRequestPermissionAgain) "first" else "second"} rationale")
                val dialog: DialogFragment = if (canRequestPermissionAgain) {
                    RationaleFirstDialog()
                } else {
                    RationaleSecondDialog()
                }

                dialog.show(childFragmentManager, "rationale dialog")
            }
        }

    /**
     * Assigned at the end of onViewCreated, so any code that runs earlier in onViewCreated sees
     * null here.
     */
    private var rotationManager: AbstractRotationManager? = null

    /**
     * Used only when no dialog with the tag "no_sensors_dialog" is already attached, so a
     * recreated fragment does not stack a second copy.
     */
    private val noSensorsDialog by lazy {
        NoSensorsDialog()
    }

    /**
     * Read only by changeZoom as the camera size for fitting the bounds; taken once on first use.
     */
    private val screenHeight: Int by lazy { getScreenSize().y }
    private val screenWidth: Int by lazy { getScreenSize().x }

    private var isAnimating: Boolean = false
    /**
     * True from the moment showMap starts its reveal until hideMap runs. It picks between map-mode
     * and compass-mode rendering in onRotateChanged.
     */
    internal var isMapViewShowing: Boolean = false
    private var isMapDefaultZoom: Boolean = false
    private var isMapViewInflated: Boolean = false
    /**
     * Blocks a second permission request while one is pending. The rationale dialog callbacks
     * clear it.
     */
    private var isAskingPermissions: Boolean = false
    private var isAskingForLocation: Boolean = true
    /**
     * Becomes true only after the first fix from the view model. The map button ignores taps until
     * then.
     */
    private var isLocationDefined: Boolean = false
    private var isPanoramaShowing: Boolean = false
    /**
     * While true, the compass is neither started on resume nor after new fixes, and the near-Kaaba
     * layout is shown instead.
     */
    private var isKaabaNear: Boolean = false

    /**
     * Ensures one vibration per entry into the in-direction state; cleared when the heading leaves
     * the qibla window.
     */
    private var isVibrated = false
    /**
     * Tracks whether the panorama's drawing is resumed, so onResumeDraw and onPauseDraw are each
     * called only on a state change.
     */
    private var isPanoramaDrawing = false
    /**
     * Guards inflatePanorama; onSettingsAction clears it to force a new PanoramaFragment.
     */
    private var isPanoramaInflated = false
    private var isFromResume = false

    internal val compassIcon: Drawable? by lazy {
        getDrawable(R.drawable.ic_compass)
    }
    private val mapIcon: Drawable? by lazy { getDrawable(R.drawable.ic_map_24) }
    private val calibrateIcon: AnimatedVectorDrawable? by lazy {
        getAnimatedDrawable(R.drawable.an_calibrate_24)
    }
    private val zoomInIcon: Drawable? by lazy { getDrawable(R.drawable.ic_zoom_in_24dp) }
    private val zoomOutIcon: Drawable? by lazy { getDrawable(R.drawable.ic_zoom_out_24dp) }

    /**
     * The marker bitmap for the user's position on the map, swapped back in whenever the heading
     * leaves the qibla window.
     */
    private val myIcon: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromBitmap(
            getDrawable(R.drawable.user_position_map)?.toBitmap()
        )
    }

    private val myIconTinted: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromBitmap(
            getDrawable(R.drawable.ic_arrow_24)?.apply {
                setTint(getColor(R.color.colorPrimary))
            }?.toBitmap()
        )
    }

    /**
     * Scaled to a 1 : 1.2 width-to-height ratio; for example, a size of 40 px gives a 40 × 48
     * bitmap.
     */
    private val qiblaIcon: BitmapDescriptor by lazy {
        val size = getDimenInt(R.dimen.qibla_map_marker_size)

        BitmapDescriptorFactory.fromBitmap(
            getDrawable(R.drawable.ic_brarobex_logo)?.toBitmap(size, (size * 1.2).toInt())
        )
    }

    private var googleMap: GoogleMap? = null
    private var myMarkerOptions: MarkerOptions? = null
    private var qiblaMarker: Marker? = null
    private var myMarker: Marker? = null
    private var polyline: Polyline? = null

    /**
     * Anchored at the bitmap centre so the icon sits on the qibla point; built once and reused
     * every time the map is set up.
     */
    private val qiblaMarkerOptions: MarkerOptions by lazy {
        MarkerOptions().apply {
            position(qiblaPosition)
            anchor(0.5f, 0.5f)
            icon(qiblaIcon)
        }
    }
    /**
     * The bearing from the user to the qibla point in degrees, as returned by Location.bearingTo
     * (range -180 to 180). It is refreshed in startCompass.
     */
    private var qiblaAngle: Float = 0f
    private var myPosition: LatLng? = null
    private var myLocation: Location? = null
    /**
     * Initialised together with myLocation in setupLocation. startCompass reads it only after
     * checking myLocation, so it is never read uninitialised.
     */
    private lateinit var magneticField: GeomagneticField
    /**
     * The difference between magnetic and true north at the user's position. It is added to the
     * sensor azimuth to get a true heading.
     */
    private var declination: Float = 0f
    private var calibrationDialog: CalibrateDialog? = null

    private var panorama: PanoramaFragment? = null

    /**
     * The fixed target of the compass, used for the bearing, the map marker and the polyline end.
     */
    private val qiblaPosition = LatLng(QIBLA_LAT, QIBLA_LNG)

    /**
     * Lazy, so the line is built once from whatever myPosition holds on first map setup. Later
     * location changes do not move this line.
     */
    private val polylineOptions: PolylineOptions by lazy {
        PolylineOptions()
            .add(myPosition)
            .add(qiblaPosition)
            .geodesic(true)
            .width(getDimen(R.dimen.qibla_map_polyline_width))
    }

    /**
     * Built lazily like polylineOptions; the wide zoom level frames both the user and the qibla
     * point.
     */
    private val bounds: LatLngBounds by lazy {
        LatLngBounds.Builder()
            .include(qiblaPosition)
            .include(myPosition)
            .build()
    }

    /**
     * Only its coordinates are used, for bearingTo and distanceTo, so the empty provider name has
     * no effect.
     */
    private val qiblaLocation = Location("").apply {
        latitude = QIBLA_LAT
        longitude = QIBLA_LNG
    }

    /**
     * Filled asynchronously by the Glide loads in onViewCreated. Until a load finishes, the
     * direction-state methods either skip the background change or set a null arrow image.
     */
    private var compassBackgroundOutDirection: Drawable? = null
    private var compassBackgroundInDirection: Drawable? = null
    private var compassArrowOutDirection: Drawable? = null
    private var compassArrowInDirection: Drawable? = null

    /**
     * Starts as NONE, so the first heading processed always applies one of the two states.
     */
    private var compassDirectionState = CompassState.NONE

    /**
     * Injection must come before the ViewModelProvider call because that call needs
     * viewModelFactory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[QiblaViewModel::class.java]
        // Throws ClassCastException if the host activity does not implement the interface.
        listener = requireActivity() as com.brarobex.page.qibla.QiblaFragment.OnFragmentInteractionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_qibla, container, false)
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setEdgeToEdgeSystemUiFlags()
        requireView().findViewById<MaterialButton>(R.id.button_map)
            .applySystemWindowInsetsToPadding(bottom = true)

        requireView().findViewById<AppCompatTextView>(R.id.qibla_toolbar)
            .applySystemWindowInsetsToMargin(top = true)

        // The theme's compass background is applied as soon as Glide delivers it. Under theme 1 it
        // is also kept as the out-of-direction background so it can be restored after the
        // in-direction one.
        Glide.with(this)
            .load(ThemeFabric.provideTheme(requireActivity()).getCompassBackground())
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // nothing
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    requireView().findViewById<ConstraintLayout>(R.id.compass_root).background = resource
                    if (Preferences.currentTheme == 1) {
                        compassBackgroundOutDirection = resource
                    }
                }
            })

        // The in-direction background is loaded only for theme 1. For other themes it stays null,
        // and toInDirectionState leaves the current background in place.
        if (Preferences.currentTheme == 1) {
            Glide.with(this)
                .load(R.drawable.compass_in_direct)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // nothing
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        compassBackgroundInDirection = resource
                    }
                })
        }


        // If Glide clears these targets, each arrow falls back to its static drawable resource so
        // the compass keeps an arrow image.
        Glide.with(this)
            .load(ThemeFabric.provideTheme(requireActivity()).getCompassArrowDirected())
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    getDrawable(R.drawable.qibla_compass_arrow_directed)?.let {
                        compassArrowInDirection = it
                    }
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    compassArrowInDirection = resource
                }
            })


        Glide.with(this)
            .load(ThemeFabric.provideTheme(requireActivity()).getCompassArrow())
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?

                ) {
                    compassArrowOutDirection = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    getDrawable(R.drawable.qibla_compass_arrow)?.let {
                        compassArrowOutDirection = it
                    }
                }
            })


        // The fragment passes itself both as the rotation listener and as the accuracy listener.
        val manager = provideRotationManager(this, this)

        if (manager.isSupported()) {
            if (manager.isPanoramaSupported()) {
                isPanoramaSupported = true
                // On screens with density below 1.3, the saved panorama quality is forced to low
                // before any panorama is built.
                if (getScreenDensity() < 1.3f) {
                    Preferences.panoramaQuality = GlRenderer.Quality.LOW_QUALITY.ordinal
                }
            }

            // Uses the last stored fix so the compass can start before GPS reports.
            // rotationManager is still null here, so the start and stop calls inside
            // checkIsKaabaNear have no effect on this call.
            setupLocation(
                Preferences.lastLatitude,
                Preferences.lastLongitude,
                Preferences.lastAltitude
            )

            val views = listOf(
                requireView().findViewById<AppCompatImageView>(R.id.button_menu),
                requireView().findViewById<MaterialButton>(R.id.button_map),
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate),
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode),
                requireView().findViewById<AppCompatTextView>(R.id.compass_info),
                requireView().findViewById<AppCompatImageView>(R.id.button_compass_shortcut)
            )

            views.forEach { view ->
                view?.setOnClickListener(getSingleClickListener())
            }

            // hide shortcut button if launcher not support shortcut
            requireView().findViewById<AppCompatImageView>(R.id.button_compass_shortcut).apply {
                // The pin button appears only when the launcher accepts pinned-shortcut requests.
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
                    show()
                } else {
                    hide()
                }
            }

            // This listener receives the tap point, which becomes the centre of the circular map
            // reveal. The first tap builds the map and later taps toggle it.
            requireView().findViewById<MaterialButton>(R.id.button_map)
                .setOnSingleClickListenerWithPoint(500L) { pointF: PointF ->
                    if (!isPanoramaShowing && isLocationDefined && isResumed) {
                        Log.i(TAG, "onClick: button map")
                        if (!isMapViewInflated) {
                            inflateMap(pointF)
                        } else {
                            if (!isMapViewShowing) {
                                showMap(pointF)
                            } else hideMap(pointF)
                        }
                    }
                }

            // Both FABs start collapsed. The calibrate FAB is then hidden after 500 ms;
            // onAccuracyChanged later calls shrink or extend on it.
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode).shrink()

            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate).apply {
                shrink()
                postDelayed({ hide() }, 500L)
                // A long press opens the panorama without tilting the phone, and it also fires a
                // click on the compass root. Returning true consumes the long press.
                setOnLongClickListener {
                    Log.i(TAG, "unsupported, launch panorama")
                    if (!isPanoramaSupported) {
                        showToast(getString(R.string.unfortunatly_panorama_not_supported))
                    } else {
                        showPanorama()
                        requireView().findViewById<ConstraintLayout>(R.id.compass_root).performClick()
                    }
                    true
                }
            }

            // The info text shows only while GPS is off. Tapping it re-runs the location flow
            // through onClick.
            viewModel.isGpsEnabled().observe(viewLifecycleOwner) { isEnabled ->
                requireView().findViewById<AppCompatTextView>(R.id.compass_info).apply {
                    text = if (isEnabled) "" else getString(R.string.qibla_info_enable_gps)
                    visibility = if (isEnabled) View.GONE else View.VISIBLE
                }
            }
        } else {
            // Without rotation support, the map and calibrate controls are hidden and no location
            // or click setup happens. onResume then shows the no-sensors dialog.
            requireView().findViewById<MaterialButton>(R.id.button_map).hide()
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate).hide()
        }
        // Assigned even when unsupported, so the lifecycle methods can ask isSupported() instead
        // of checking for null.
        rotationManager = manager
    }

    /**
     * Refreshes the cached location, the screen position and the geomagnetic model, and re-checks
     * whether the user is near the Kaaba.
     */
    private fun setupLocation(lat: Double, lng: Double, alt: Double) {
        Log.d(TAG, "setupLocation: $lat, $lng, $alt ")
        // A latitude or longitude of exactly 0.0 counts as "no location", so nothing changes and
        // earlier values stay.
        if (lat != 0.0 && lng != 0.0) {
            val location = Location("").apply {
                latitude = lat
                longitude = lng
                altitude = alt
            }
            checkIsKaabaNear(location)

            myLocation = location
            myPosition = LatLng(lat, lng)
            // The field is evaluated at the current time because declination varies over time as
            // well as by place.
            magneticField = GeomagneticField(
                lat.toFloat(),
                lng.toFloat(),
                alt.toFloat(),
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Switches between the near-Kaaba layout and the normal compass layout on every fix, stopping
     * or starting the rotation manager to match.
     */
    private fun checkIsKaabaNear(location: Location) {
        // Location.distanceTo returns metres, so this branch applies within 100 m of the qibla
        // point.
        if (location.distanceTo(qiblaLocation) < QIBLA_NEAR_RADIUS) {
            isKaabaNear = true
            // The compass is stopped, and any open panorama or map is closed without animation,
            // before the arrow is replaced by a static icon.
            rotationManager?.stop()
            if (isPanoramaShowing) hidePanorama(isAnimate = false)
            if (isMapViewShowing) hideMap(skipAnimation = true)

            // clearAnimation and rotation = 0 undo any pending arrow animation and rotation so the
            // static image stands upright.
            requireView().findViewById<AppCompatImageView>(R.id.compass_arrow).apply {
                clearAnimation()
                rotation = 0f
                setImageDrawable(getDrawable(R.drawable.ic_notification))
                getDimenInt(R.dimen.qibla_near_image_padding).let {
                    setPadding(it, it, it, it)
                }
            }

            requireView().findViewById<AppCompatTextView>(R.id.qibla_near_text).show()
            requireView().findViewById<AppCompatTextView>(R.id.qibla_direction)
                .text = getString(R.string.qibla_info_kaaba_near_text1)

            listOf<View>(
                requireView().findViewById<MaterialButton>(R.id.button_map),
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate),
                requireView().findViewById<CircularRevealCardView>(R.id.card_compass_warning),
                requireView().findViewById<AppCompatTextView>(R.id.your_degrees),
            ).forEach { view ->
                view.hide()
            }

        } else {
            // Undoes the near-Kaaba layout. The arrow image itself is replaced again on the next
            // direction-state change, because toInDirectionState and toOutOfDirectionState both
            // set it.
            isKaabaNear = false
            rotationManager?.start()
            requireView().findViewById<AppCompatImageView>(R.id.compass_arrow).apply {
                setPadding(0, 0, 0, 0)
            }
            requireView().findViewById<AppCompatTextView>(R.id.qibla_near_text).hide()


            listOf<View>(
                requireView().findViewById<MaterialButton>(R.id.button_map),
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate),
                requireView().findViewById<AppCompatTextView>(R.id.your_degrees),
            ).forEach { view ->
                view.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (rotationManager?.isSupported() == false) {
        }
    }

    /**
     * On each resume, the location flow runs again (a permission or GPS state may have changed in
     * the meantime), the compass restarts unless near the Kaaba, and any panorama is closed
     * instantly.
     */
    override fun onResume() {
        super.onResume()
        if (rotationManager?.isSupported() == true) {
            invokeLocationAction()
            if (!isKaabaNear) {
                startCompass()
            }
            hidePanorama(isAnimate = false)
            if (isMapViewInflated) {
                // MapView needs its lifecycle calls forwarded by hand, and only after inflateMap
                // has called onCreate on it.
                requireView().findViewById<MapView>(R.id.map_view)?.onResume()
            }
            isFromResume = true
        } else {
            // Reuses an attached dialog found by its tag. The dialog is shown only when not
            // already visible, so repeated resumes do not add copies.
            val dialog = childFragmentManager
                .findFragmentByTag("no_sensors_dialog") as? NoSensorsDialog
                ?: noSensorsDialog

            if (!dialog.isVisible) {
                dialog.show(childFragmentManager, "no_sensors_dialog")
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (isMapViewInflated) {
            requireView().findViewById<MapView>(R.id.map_view)?.onLowMemory()
        }
    }

    /**
     * Forwards the pause to the MapView, then stops sensor updates and panorama drawing, and
     * closes the panorama without animation, before the base class pauses.
     */
    override fun onPause() {
        rotationManager?.let { manager ->
            if (manager.isSupported()) {
                if (isMapViewInflated) {
                    requireView().findViewById<MapView>(R.id.map_view)?.onPause()
                }
            }
        }
        rotationManager?.let { manager ->
            if (manager.isSupported()) {
                manager.stop()
                isPanoramaDrawing = false

                // isPanoramaDrawing is cleared along with this pause, so onRotateChanged resumes
                // drawing the next time the tilt allows it.
                panorama?.onPauseDraw()
                hidePanorama(false)
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (isMapViewInflated) {
            // the fragment view is already gone at this point
            view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * Does nothing until a location is known. Otherwise it recomputes the qibla bearing and
     * declination before starting the sensors, so the first rotation event already uses current
     * values.
     */
    private fun startCompass() = rotationManager?.let { manager ->
        myLocation?.let { location ->
            Log.d(TAG, "startCompass: ")
            qiblaAngle = location.bearingTo(qiblaLocation)
            declination = magneticField.declination
            manager.start()
        }
    }

    /**
     * The checks run in order: permission granted, then a request already pending, then launch a
     * request. Once permission is granted, GPS must also be enabled before location updates start.
     */
    private fun invokeLocationAction() {
        when {
            isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                if (getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.i(TAG, "gps enabled, start location update")
                    viewModel.setGpsEnabled(true)
                    startLocationUpdate()
                } else {
                    val dialog = childFragmentManager.findFragmentByTag("enable_gps_dialog")
                    // The enable-GPS dialog is shown only if none with its tag is attached, which
                    // prevents duplicates when onResume runs again.
                    if (dialog == null || !dialog.isAdded) {
                        EnableGpsDialog().show(childFragmentManager, "enable_gps_dialog")
                        viewModel.setGpsEnabled(false)
                    }
                }
            }
            // Returns while a request or rationale is still open, because launching again would
            // stack system prompts.
            isAskingPermissions -> return
            else -> {
                isAskingPermissions = true

                Log.i(TAG, "launch request permission")
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }


    /**
     * Each fix marks the location as defined, saves it for the next launch, updates the compass
     * math, hides the loader and enables the map button unless the map is open.
     */
    private fun startLocationUpdate() {
        viewModel.getLocationData().observe(viewLifecycleOwner) { location ->
            Log.d(TAG, "onLocationDefined")
            viewModel.setGpsEnabled(true)
            isLocationDefined = true
            Preferences.lastLatitude = location.latitude
            Preferences.lastLongitude = location.longitude
            Preferences.lastAltitude = location.altitude
            setupLocation(location.latitude, location.longitude, location.altitude)

            if (!isKaabaNear) {
                startCompass()
            }

            requireView().findViewById<ProgressBar>(R.id.loader_updating).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.button_map).apply {
                if (!isMapViewShowing) {
                    isEnabled = true
                    text = getString(R.string.qibla_button_map)
                    icon = mapIcon
                }
            }
        }
    }

    /**
     * The quality of the current panorama; onSettingsAction compares against it to skip needless
     * rebuilds.
     */
    private var mQualityId = 1

    /**
     * Builds the panorama child only once per quality setting, and only on devices where panorama
     * is supported.
     */
    private fun inflatePanorama(qualityId: Int) {
        if (isAdded && !isPanoramaInflated && isPanoramaSupported) {
            isPanoramaInflated = true
            mQualityId = qualityId
            val fragment = PanoramaFragment.newInstance(qualityId)
            // replace swaps out any previous panorama in the container. commitAllowingStateLoss
            // lets this run even after state has been saved.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.panorama_container, fragment, "panorama")
                .commitAllowingStateLoss()

            Log.i(TAG, "inflatePanorama")
            // Assigned at once even though the commit is asynchronous, so callers check
            // panorama.isAdded before driving it.
            panorama = fragment
        }
    }

    /**
     * Initialises the MapView on the first tap. The map appears only after the async map callback
     * has configured it.
     */
    private fun inflateMap(anchor: PointF) {
        if (isAdded && !isPanoramaShowing) {
            panorama?.let { fragment ->
                if (fragment.isAdded) fragment.onResumeDraw()
            }

            requireView().findViewById<MapView>(R.id.map_view).apply {
                onCreate(null)
                getMapAsync { map ->
                    MapsInitializer.initialize(requireAppContext())
                    // The flag is set inside the callback, before setMapLocation, because
                    // changeZoom returns early while it is false.
                    isMapViewInflated = true
                    // Returning true consumes marker taps, so no info window or camera move
                    // happens.
                    map.setOnMarkerClickListener { true }

                    googleMap = map
                    setMapLocation(map, anchor)
                }
            }
        }
    }


    /**
     * Configures a satellite map with all gestures off, adds the user marker, the qibla marker and
     * the line, and then reveals the map at the tapped point.
     */
    private fun setMapLocation(map: GoogleMap, point: PointF) {
        // On first use the toggle turns isMapDefaultZoom from false to true, so the map opens
        // zoomed to the user at level 17.
        changeZoom()
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        map.uiSettings.apply {
            setAllGesturesEnabled(false)
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }

        if (isMapDefaultZoom) {
            myPosition?.let { position ->
                map.panBy(position, 0, getDimenInt(R.dimen.qibla_map_vertical_offset))
            }
        }

        map.apply {
            val options = MarkerOptions().apply {
                // Relies on myPosition having been set by setupLocation.
                position(myPosition!!)
                anchor(0.496f, 0.5f)
                icon(myIcon)
            }
            myMarkerOptions = options
            myMarker = addMarker(options)
            qiblaMarker = addMarker(qiblaMarkerOptions)
            polyline = addPolyline(polylineOptions)
        }

        showMap(point)
    }


    /**
     * The map is revealed by a 400 ms circular animation from the anchor point. The compass arrow
     * is hidden only when the reveal finishes, and only if the map is still showing.
     */
    private fun showMap(anchor: PointF) {
        if (!isMapViewShowing && isResumed) {
            isMapViewShowing = true

            val mapView = requireView().findViewById<MapView>(R.id.map_view)

            val hideCompassArrow = {
                if (isVisible && isMapViewShowing) {
                    requireView().findViewById<AppCompatImageView>(R.id.compass_arrow).hide()
                }
            }

            // Posting with a short delay lets the view finish its current layout pass before the
            // reveal starts.
            mapView.postDelayed({
                mapView.withCircularAnimation(
                    View.VISIBLE,
                    400L,
                    anchor.x,
                    anchor.y,
                    hideCompassArrow
                )
            }, 10L)

            mapView.onResume()
        }
    }

    /**
     * Returns true only when it actually closed a visible map, which lets onBackPressed use it as
     * its second handler.
     */
    private fun hideMap(anchor: PointF? = null, skipAnimation: Boolean = false): Boolean {
        if (isMapViewShowing && isResumed) {
            isMapViewShowing = false
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode).hide()
            requireView().findViewById<AppCompatImageView>(R.id.compass_arrow).show()
            requireView().findViewById<MaterialButton>(R.id.button_map).apply {
                text = getString(R.string.qibla_button_map)
                icon = mapIcon
            }
            requireView().findViewById<MapView>(R.id.map_view).also { view ->
                if (skipAnimation) {
                    view.clearAnimation()
                    view.visibility = View.GONE
                } else {
                    view.clearAnimation()
                    // With no anchor, the reveal collapses toward the horizontal pivot at the
                    // bottom edge of the view.
                    view.withCircularAnimation(
                        View.INVISIBLE,
                        400L,
                        anchor?.x ?: view.pivotX,
                        anchor?.y ?: view.height.toFloat()
                    ) {
                        view.visibility = View.GONE
                    }
                }
                // The map is paused in both branches. showMap resumes it the next time it opens.
                view.onPause()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Gives an open settings dialog the first chance to consume a back press.
     */
    private fun closeSettings(): Boolean {
        val dialog = childFragmentManager.findFragmentByTag("settings") as? QiblaBaseDialog
        return dialog?.let { it.onBackPressed() } ?: false
    }

    /**
     * Toggles between a close zoom on the user and a wide view that fits both the user and the
     * qibla point.
     */
    private fun changeZoom() {
        if (!isMapViewInflated) return
        Log.i(TAG, "changeZoom")

        isMapDefaultZoom = !isMapDefaultZoom
        val update = when {
            isMapDefaultZoom -> {
                CameraUpdateFactory.newLatLngZoom(myPosition, DEFAULT_ZOOM)
            }
            else -> {
                // The bounds are fitted into the full screen size minus the padding from
                // dimensions.
                CameraUpdateFactory.newLatLngBounds(
                    bounds, /* bounds */
                    screenWidth, /* width */
                    screenHeight, /* height */
                    getDimen(R.dimen.qibla_map_bounds_padding).toInt() /* paddings */
                )
            }
        }

        googleMap?.moveCamera(update)
    }


    /**
     * Builds the panorama if needed, then fades the compass out (or sets alpha 0 at once) and
     * closes the map without animation.
     */
    @SuppressLint("MissingPermission")
    private fun showPanorama(isAnimate: Boolean = true) {
        inflatePanorama(Preferences.panoramaQuality)
        if (!isPanoramaShowing && isPanoramaSupported) {
            isPanoramaShowing = true
            Log.i(TAG, "showPanorama")
            panorama?.unfreezeSurfaceView()
            requireView().findViewById<ConstraintLayout>(R.id.compass_root)?.apply {
                if (isAnimate) {
                    startAnimation(getAnimation(R.anim.show_panorama))
                } else {
                    alpha = 0f
                }
            }
            // The map must close here because onRotateChanged does not update the map while the
            // panorama is showing.
            if (isMapViewShowing) hideMap(skipAnimation = true)
        }
    }

    /**
     * Brings the compass back. The animated path freezes the panorama surface once the animation
     * ends; the instant path resets alpha and scale and does not freeze the surface.
     */
    private fun hidePanorama(isAnimate: Boolean = true) {
        if (!isPanoramaShowing) return
        isPanoramaShowing = false

        Log.i(TAG, "hidePanorama")
        requireView().findViewById<ConstraintLayout>(R.id.compass_root).apply {
            if (isAnimate) {
                isAnimating = true
                val animation = getAnimation(R.anim.hide_panorama)
                animation.setAnimationListener(onEnd = {
                    panorama?.freezeSurfaceView()
                })
                startAnimation(animation)
            } else {
                clearAnimation()
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
            }
        }
        // The map view is always set to GONE, whichever path ran.
        requireView().findViewById<MapView>(R.id.map_view).visibility = View.GONE
    }


    /**
     * Called for each rotation event. It shows or hides the panorama by tilt, then updates either
     * the map or the compass arrow plus the degree labels, and finally feeds the panorama its
     * rotation.
     */
    @SuppressLint("SetTextI18n")
    override fun onRotateChanged(
        rotor: RotationVector,
        flatAzimuth: Float,
        verticalAzimuth: Float,
        vertical: Float,
    ) {
        if (!isVisible) {
            return
        }

        if (listener?.isCompassEnabled() != true) {
            return
        }

        // рассчитываем допустимые границы угла наклона
        val allowDraw = (vertical in DRAW_BOTTOM_BOUND..DRAW_TOP_BOUND)
        // Drawing resumes within ±0.75 but pauses only beyond ±0.8. Between those limits, the
        // current drawing state is kept.
        val stopDraw = (vertical < STOP_BOTTOM_BOUND || vertical > STOP_TOP_BOUND)
        val allowShow = (vertical in SHOW_BOTTOM_BOUND..SHOW_TOP_BOUND)
        // Likewise, the panorama is shown within ±0.5 and hidden beyond ±0.55, so a tilt between
        // 0.5 and 0.55 changes neither.
        val allowHide = (vertical < HIDE_BOTTOM_BOUND || vertical > HIDE_TOP_BOUND)

        // отобразить или скрыть панораму
        if (allowShow) {
            showPanorama()
        }
        if (allowHide) {
            hidePanorama()
        }

        // A positive vertical value means the phone is tipped to the other side. All rotations are
        // then mirrored and the displayed heading gets 180° added.
        val isHighSide = vertical > 0f
        val sideMultiplier = if (isHighSide) -1 else 1
        val flipOffset = if (isHighSide) 180 else 0

        // calculate user's degrees
        val currentRotation = flatAzimuth + declination

        // find rotation to animate (North fix)
        var startRotation = currentRotation - qiblaAngle
        // Example: an azimuth of 100 with a declination of 5 gives 105; with a qiblaAngle of 40
        // that is 65. On the low side the arrow rotates to -65. On the high side this becomes -65,
        // so the arrow rotates to 65 and the heading shows 285.
        startRotation *= sideMultiplier

        // rotate 180 degrees if phone is flipped
        val flippedRotation = currentRotation + flipOffset
        // rotation offset passed to the panorama
        var compassDegrees = declination - qiblaAngle

        if (!isPanoramaShowing) {
            if (isMapViewShowing) {
                // The two sign flips cancel, so the marker always rotates by -(currentRotation -
                // qiblaAngle), whichever side the phone faces.
                myMarker?.rotation = -startRotation * sideMultiplier

                googleMap?.let { map ->

                    map.cameraPosition.let { cameraPosition ->
                        map.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.builder(cameraPosition)
                                    .bearing(currentRotation)
                                    .build()
                            )
                        )
                    }

                    requireView().findViewById<MapView>(R.id.map_view).apply {
                        // On the high side the map is mirrored horizontally with a scaleX of -1,
                        // matching the flipped heading.
                        scaleX = sideMultiplier.toFloat()
                    }

                    // Each moveCamera centres the camera on its target again, so the vertical
                    // offset used in default zoom is applied again after every update.
                    if (isMapDefaultZoom) {
                        myPosition?.let { position ->
                            map.panBy(position, 0, getDimenInt(R.dimen.qibla_map_vertical_offset))
                        }
                    }
                }
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.compass_arrow).apply {
                    rotation = -startRotation
                }
            }

            requireView().findViewById<AppCompatTextView>(R.id.your_degrees).text =
                "${flippedRotation.roundToIntDegr()}°"
            requireView().findViewById<AppCompatTextView>(R.id.qibla_direction).text =
                "${qiblaAngle.roundToIntDegr()}°"
            // onDirection receives the flipped heading, so the in-direction check matches the
            // number shown in the degree label.
            onDirection(flippedRotation)
        }

        panorama?.let { panorama ->
            if (panorama.isAdded) {
                // Drawing resumes or pauses only when the state flag changes, which avoids calling
                // the panorama on every sensor event.
                if (allowDraw && !isPanoramaDrawing) {
                    panorama.onResumeDraw()
                    isPanoramaDrawing = true
                }
                if (stopDraw && isPanoramaDrawing) {
                    panorama.onPauseDraw()
                    isPanoramaDrawing = false
                }
                // The panorama gets the rotation on every event, even while its drawing is paused.
                panorama.updateRotation(rotor, compassDegrees)
            }
        }
    }

    /**
     * Sends accuracy to an open calibration dialog. Otherwise it uses the calibrate FAB as the
     * signal, and it shows or hides the strong-field warning.
     */
    @SuppressLint("SetTextI18n")
    override fun onAccuracyChanged(accuracy: RotationAccuracy, magneticField: Int) {
        if (!isVisible) {
            return
        }
        calibrationDialog?.let { dialog ->
            if (dialog.isResumed) {
                dialog.updateAccuracy(accuracy)
            }
        }

        // The FAB changes only when no calibration dialog is attached. LOW or worse accuracy
        // extends it with the animated calibrate icon.
        if (calibrationDialog == null || !calibrationDialog!!.isAdded) {
            when (accuracy) {
                RotationAccuracy.HIGH, RotationAccuracy.MEDIUM -> {
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate).shrink()
                }
                else -> {
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate).apply {
                        setIcon(calibrateIcon)
                    }
                    calibrateIcon?.start()
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_calibrate).extend()
                }
            }
        }

        // The warning card shows above 60 and hides below 55. Readings from 55 to 60 leave it as
        // it is, so a value moving around one threshold does not make it flicker.
        if (magneticField > 60) {
            requireView().findViewById<AppCompatTextView>(R.id.title_strong_field).apply {
                text = getString(R.string.qibla_error_field_title, magneticField)
            }
            requireView().findViewById<CircularRevealCardView>(R.id.card_compass_warning).show()
        }

        if (magneticField < 55) {
            requireView().findViewById<CircularRevealCardView>(R.id.card_compass_warning).hide()
        }
    }

    /**
     * All taps are ignored while the panorama covers the screen or the fragment is not resumed.
     */
    override fun onClick(view: View?) {
        if (!isPanoramaShowing && isResumed) {
            when (view?.id) {
                R.id.fab_calibrate -> {
                    // One dialog instance is kept and reused. The isAdded check stops a second
                    // show while it is open.
                    if (calibrationDialog == null) {
                        calibrationDialog = CalibrateDialog()
                    }
                    if (calibrationDialog?.isAdded == true) return
                    calibrationDialog?.show(childFragmentManager, "calibrate")

                    // Any open map closes toward the compass centre so the calibration dialog
                    // appears over the compass.
                    hideMap(
                        PointF(
                            requireView().findViewById<ConstraintLayout>(R.id.compass_root).pivotX,
                            requireView().findViewById<ConstraintLayout>(R.id.compass_root).pivotY
                        )
                    )
                }

                R.id.fab_map_mode -> {
                    // Zoom can be toggled only while the map is visible, because changeZoom moves
                    // the camera of the shown map.
                    if (!isMapViewShowing) return@onClick

                    changeZoom()
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode)
                        .startAnimation(getAnimation(R.anim.tap_rotate))
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode)
                        .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_map_mode)
                        .apply {
                            // The icon offers the opposite action: zoom out while close in, zoom
                            // in while wide.
                            icon = if (isMapDefaultZoom) zoomOutIcon else zoomInIcon
                        }
                }
                R.id.compass_info -> {
                    // Re-runs the permission and GPS flow, which may show the enable-GPS dialog
                    // again.
                    isAskingForLocation = false
                    invokeLocationAction()
                }

                R.id.button_menu -> {
                    Log.i(TAG, "onClick: menu")
                    listener?.onFragmentInteraction(EventUtil.OpenSettings)
                }

                R.id.button_compass_shortcut -> {
                    val context = requireContext()

                    val intent = Intent(context, MainActivity::class.java)
                        .setAction(qiblaAction)

                    // The fixed id "qibla_compass" identifies the pinned shortcut; it opens
                    // MainActivity with qiblaAction as the intent action.
                    val shortcut = ShortcutInfoCompat.Builder(context, "qibla_compass")
                        .setIntent(intent)
                        .setShortLabel(getString(R.string.qibla_shortcut_short_name))
                        .setIcon(IconCompat.createWithResource(context, R.drawable.ic_compass_shortcut))
                        .setLongLabel(getString(R.string.qibla_shortcut_long_name))
                        .build()

                    ShortcutManagerCompat.requestPinShortcut(requireContext(), shortcut, null)
                }
            }
        }
    }


    /**
     * Back presses are handled in order: close the settings dialog, then close the map, then defer
     * to the base class.
     */
    override fun onBackPressed(): Boolean {
        return if (closeSettings()) {
            true
        } else if (hideMap(skipAnimation = false)) {
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clears the pending flag first, because invokeLocationAction returns early while it is set.
     */
    override fun onFirstRationaleAction() {
        isAskingPermissions = false
        invokeLocationAction()
    }

    /**
     * Only the system settings screen can grant the permission once the system stops prompting.
     */
    override fun onSecondRationaleAction() {
        isAskingPermissions = false
        openAppSystemSettings()
    }

    /**
     * The same quality is ignored. A new one clears the inflate guard so a fresh PanoramaFragment
     * replaces the old one.
     */
    override fun onSettingsAction(qualityId: Int) {
        if (mQualityId == qualityId) return
        isPanoramaInflated = false
        inflatePanorama(qualityId)
    }



    /**
     * Treats headings within 5° of the qibla bearing, on either side, as in direction. NaN
     * headings are skipped.
     */
    private fun onDirection(rotationAzimuth: Float) {
        if (rotationAzimuth.isNaN()) {
            return
        }
        // Adding 360 before the second modulo keeps the result in 0..359 for negative differences.
        // Example: a heading of 3 with a qibla angle of 359 gives -356, then 4, which counts as in
        // direction; 285 against -30 gives 315, which counts as out.
        val diff = (((rotationAzimuth.roundToInt() - qiblaAngle.roundToInt()) % 360) + 360) % 360
        if (diff <= 5 || diff >= 355) {
            toInDirectionState()
        } else {
            toOutOfDirectionState()
        }
    }


    /**
     * Runs only on the transition into this state. It restores the normal arrow and background,
     * the plain user marker and a black line, and re-arms the vibration.
     */
    private fun toOutOfDirectionState() {
        if (compassDirectionState == CompassState.OUT_OF_DIRECTION) return
        compassDirectionState = CompassState.OUT_OF_DIRECTION

        requireView().findViewById<AppCompatImageView>(R.id.compass_arrow)
            .apply { setImageDrawable(compassArrowOutDirection) }

        // When the out-direction background has not loaded yet (theme 1 only) or the theme is not
        // 1, the current background stays.
        compassBackgroundOutDirection?.let {
            requireView().findViewById<ConstraintLayout>(R.id.compass_root)
                .apply {
                    background = it
                }
        }

        isVibrated = false
        myMarker?.setIcon(myIcon)
        polyline?.color = Color.BLACK
    }

    /**
     * Runs only on the transition into this state. It swaps in the directed arrow, the optional
     * background and a primary-coloured line, then vibrates once.
     */
    private fun toInDirectionState() {
        if (compassDirectionState == CompassState.IN_DIRECTION) return
        compassDirectionState = CompassState.IN_DIRECTION

        val primaryColor = getColor(R.color.colorPrimary)

        requireView().findViewById<AppCompatImageView>(R.id.compass_arrow)
            .setImageDrawable(compassArrowInDirection)

        compassBackgroundInDirection?.let {
            requireView().findViewById<ConstraintLayout>(R.id.compass_root)
                .apply {
                    background = it
                }
        }

        polyline?.color = primaryColor

        // The vibration happens only when the fragment is visible, but the flag is set either way,
        // so no vibration follows until the heading leaves the window.
        if (!isVibrated) {
            isVibrated = true

            if (isVisible) {
                val vibrator = getVibrationManager()
                // The vibration effect API is chosen by platform level, with the deprecated
                // duration-only call used below Android O.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                70L,
                                2
                            )
                        )
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                50,
                                100
                            )
                        )
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(70L)
                    }
                }
            }
        }
    }

    /**
     * NONE exists only as the starting value; the two transition methods only move between the
     * other two states.
     */
    enum class CompassState {
        OUT_OF_DIRECTION, IN_DIRECTION, NONE
    }

    companion object {
        private const val DEFAULT_ZOOM = 17f
        /**
         * The tilt thresholds compare against the vertical value from the rotation manager; see
         * onRotateChanged for how each pair is used.
         */
        private const val DRAW_BOTTOM_BOUND = -0.75f
        private const val DRAW_TOP_BOUND = 0.75f
        private const val HIDE_BOTTOM_BOUND = -0.55f
        private const val HIDE_TOP_BOUND = 0.55f
        private const val QIBLA_LAT = 21.42249
        private const val QIBLA_LNG = 39.82618
        /**
         * In metres, as compared with Location.distanceTo in checkIsKaabaNear.
         */
        private const val QIBLA_NEAR_RADIUS = 100
        private const val SHOW_BOTTOM_BOUND = -0.5f
        private const val SHOW_TOP_BOUND = 0.5f
        private const val STOP_BOTTOM_BOUND = -0.8f
        private const val STOP_TOP_BOUND = 0.8

        /**
         * Intent action of the pinned compass shortcut.
         */
        const val qiblaAction =
            "com.brarobex.page.qibla.QiblaFragment"

        /**
         * Lives in the companion, so every instance shares it. This class only ever sets it to
         * true, in onViewCreated.
         */
        var isPanoramaSupported = false
        private val TAG = QiblaFragment::class.java.simpleName
    }
}
