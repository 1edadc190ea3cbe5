/*
 * Shows which way to face toward the Kaaba, using a rotating arrow, a Google Map revealed with a
 * circular animation, or a panorama child fragment chosen by how far the device is tilted.
 * Location comes from the view model's compass LiveData once the permission and GPS checks pass.
 * Each fix is saved to AppPreferences and passed through setupLocation, and startCompass then
 * takes the bearing and declination and starts the orientation sensor. onRotationChanged turns
 * each sensor reading into arrow, map, panorama and in-direction updates. Shared flags such as
 * mapVisible, mapAnimating, mapLoaded and panoramaShowing control the show and hide transitions,
 * while onResume and onPause start and stop the sensor and location checks.
 */
package qibla

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.hardware.GeomagneticField
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.WindowCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import clicks.attachClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brarobex.R
import app.databinding.CompassFragmentBinding as FragmentQiblaBinding
import com.brarobex.global.delegate.viewbinding.viewBindingFragment
import com.brarobex.page.qibla.QiblaViewModel
import com.brarobex.view.custom.CircularRevealBackground
import compass.OrientationSensor
import compass.Quaternion
import compass.createSensor
import dev.chrisbanes.insetter.applyInsetter
import dialogs.GpsEnableDialog
import errors.logError
import app.ext.*
import app.model.AlarmTheme
import logging.AppLogger
import app.prayer.schedule.RecoveryAction
import panorama.PanoramaFragment
import panorama.PanoramaRenderer
import app.prefs.AppPreferences
import app.qibla.CalibrationDialog
import app.qibla.GpsRationaleDialog
import app.qibla.GpsSettingsRationaleDialog
import app.qibla.MagnetometerErrorDialog
import app.base.SettingsFragment
import app.theme2.ThemeRegistry.getTheme
import kotlin.math.roundToInt

/**
 * Implements the sensor and dialog listener interfaces so that the orientation sensor and both GPS
 * rationale dialogs call straight back into this fragment.
 */
class QiblaFragment : ViewBindingHolder(R.layout.fragment_qibla), View.OnClickListener, OrientationSensor.RotationListener, OrientationSensor.AccuracyListener, GpsRationaleDialog.OnDialogInteractionListener, GpsSettingsRationaleDialog.OnDialogInteractionListener {

  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the fragment is created; the result is passed to onPermissionResult.
   */
  private val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
      onPermissionResult(isGranted)
    }

  /**
   * Bound from requireView, which throws when there is no view, so this must only be read while
   * the fragment's view exists.
   */
  private val binding: FragmentQiblaBinding by viewBindingFragment { fragment: Fragment ->
    FragmentQiblaBinding.bind(fragment.requireView())
  }

  private val viewModel: QiblaViewModel by viewModels()

  /**
   * Both lateinit fields must be assigned before checkLocationPermission or setInDirection run,
   * because reading an unassigned lateinit property throws.
   */
  lateinit var locationManager: LocationManager
  lateinit var vibrationManager: Vibrator

  /**
   * The four drawables below are filled in asynchronously by Glide callbacks in onViewCreated, so
   * they may still be null during the first sensor events.
   */
  private var inDirectionBackground: Drawable? = null
  private var outDirectionBackground: Drawable? = null
  private var inDirectionArrow: Drawable? = null
  private var outDirectionArrow: Drawable? = null
  /**
   * The host activity, cast in onAttach; it supplies the resumed check used by onRotationChanged
   * and receives the settings action.
   */
  private var callbacks: OnFragmentInteractionListener? = null
  private var sensorManager: OrientationSensor? = null

  /**
   * Assigned only by setupLocation when both coordinates are non-zero; startCompass reads its
   * declination.
   */
  private lateinit var magneticField: GeomagneticField
  private var panoramaFragment: PanoramaFragment? = null
  private var calibrateDialog: CalibrationDialog? = null
  private var mapView: MapView? = null
  private var googleMap: GoogleMap? = null
  private var userMarker: Marker? = null
  private var userMarkerOptions: MarkerOptions? = null
  private var kaabaMarker: Marker? = null

  private var directionLine: Polyline? = null
  /**
   * Records the quality value the panorama was inflated with.
   */
  private var panoramaMode: Int = 1
  /**
   * Degrees east of true north from the user to the Kaaba, as returned by Location.bearingTo, so
   * it lies in -180..180.
   */
  private var kaabaBearing: Float = 0f
  /**
   * Added to the magnetic azimuth in onRotationChanged to turn it into a true-north azimuth.
   */
  private var magneticDeclination: Float = 0f
  /**
   * Stops the system permission prompt from launching again until a rationale dialog clears this
   * through onGrant or onGrantSettings.
   */
  private var permissionRequested: Boolean = false
  private var panoramaInflated: Boolean = false
  /**
   * Set on the first location fix; until then, taps on the map button are ignored.
   */
  private var locationDefined: Boolean = false

  private var panoramaShowing: Boolean = false
  /**
   * Tracks whether resumeDrawing was the last call made on the panorama, so resume and pause calls
   * are only made on a change.
   */
  private var panoramaDrawing: Boolean = false
  private var hasResumed: Boolean = false
  private var hidingPanorama: Boolean = false
  /**
   * Makes the vibration fire once per entry into the in-direction state; setOutOfDirection clears
   * it.
   */
  private var directionVibrated: Boolean = false
  /**
   * Driven by onPageShown and onPageHidden; onMapReady only sets up the map while this is true and
   * otherwise tears it down.
   */
  private var pageActive: Boolean = false
  /**
   * Set when the new MapView is laid out before the map is ready, so onMapReady makes it visible
   * instead.
   */
  private var pendingMapShow: Boolean = false
  private var mapLoaded: Boolean = false
  private var mapAnimating: Boolean = false
  private var mapVisible: Boolean = false
  private var kaabaNear: Boolean = false
  /**
   * Time in milliseconds of the last sensor event that was handled, used for the throttle in
   * onRotationChanged.
   */
  private var lastSensorTime: Long = 0
  private var sensorPromptAllowed: Boolean = true
  /**
   * True means the camera is zoomed in on the user; false means it is fitted to include both the
   * user and the Kaaba.
   */
  private var isMapDefaultZoom = true

  /**
   * Starts as NONE, so the first reading always applies either the in-direction or the
   * out-of-direction visuals.
   */
  private var directionState: DirectionState = DirectionState.NONE

  private var userLocation: Location? = null
  /**
   * Starts from the saved coordinates, so the map and line can be drawn before a fresh fix
   * arrives.
   */
  private var userLatLng = LatLng(AppPreferences.lastLatitude, AppPreferences.lastLongitude)
  private val kaabaLatLng = LatLng(21.42249, 39.82618)
  /**
   * Used as the target for bearingTo and distanceTo; the provider name plays no part in those
   * calculations.
   */
  private val kaabaLocation = Location("").apply {
    latitude = 21.42249
    longitude = 39.82618
  }

  /**
   * A single lazy instance, so the isAdded check in onResume keeps the dialog from being shown
   * twice.
   */
  private val noSensorsDialog by lazy { MagnetometerErrorDialog() }
  private val screenWidth by lazy { getDisplaySize().x }
  private val screenHeight by lazy { getDisplaySize().y }
  private val compassDrawable by lazy { getDrawable(R.drawable.ic_compass) }
  private val mapDrawable by lazy { getDrawable(R.drawable.ic_map_24) }
  private val calibrateDrawable by lazy { getAnimatedVectorDrawable(R.drawable.an_calibrate_24) }
  private val zoomInDrawable by lazy { getDrawable(R.drawable.ic_zoom_in_24dp) }
  private val zoomOutDrawable by lazy { getDrawable(R.drawable.ic_zoom_out_24dp) }
  /**
   * The non-null assertion throws if the drawable resource cannot be loaded.
   */
  private val userMarkerIcon by lazy {
    BitmapDescriptorFactory.fromBitmap(getDrawable(R.drawable.user_position_map)!!.toBitmap())
  }
  /**
   * The bitmap is 1.2 times taller than it is wide; for example, a size of 40 px gives a 40 by 48
   * px icon.
   */
  private val kaabaIcon by lazy {
    val kaabaMarkerSize = getDimensionPixelSize(R.dimen.qibla_map_marker_size)
    val logo = getDrawable(R.drawable.ic_brarobex_logo)!!
    BitmapDescriptorFactory.fromBitmap(logo.toBitmap(kaabaMarkerSize, (kaabaMarkerSize * 1.2).toInt()))
  }
  private val kaabaMarkerOptions by lazy {
    MarkerOptions().position(kaabaLatLng).anchor(0.5f, 0.5f).icon(kaabaIcon)
  }
  /**
   * Built once on first use, so the line keeps the userLatLng of the moment the first map was
   * created.
   */
  private val directionPolyline by lazy {
    PolylineOptions()
      .add(userLatLng)
      .add(kaabaLatLng)
      .visible(true).width(getDimension(R.dimen.qibla_map_polyline_width))
  }
  /**
   * Also evaluated only once, so changeZoom's fitted view uses the user position from the first
   * time it ran.
   */
  private val bounds by lazy {
    LatLngBounds.Builder()
      .include(kaabaLatLng)
      .include(userLatLng).build()
  }

  /**
   * NONE is only the starting value; the setters move between the other two states.
   */
  enum class DirectionState {
    OUT_OF_DIRECTION,
    IN_DIRECTION,
    NONE
  }

  /**
   * isResumed lets sensor handling be skipped while the host is not resumed; onAction passes the
   * menu request to the host.
   */
  interface OnFragmentInteractionListener {
    fun isResumed(): Boolean

    fun onAction(action: RecoveryAction)
  }

  /**
   * The cast throws ClassCastException if the host activity does not implement
   * OnFragmentInteractionListener.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    callbacks = requireActivity() as OnFragmentInteractionListener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_qibla, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = binding
    // Draws edge to edge, so the insetters below add the bar and keyboard space themselves.
    WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    binding.mapButton.applyInsetter {
      type(ime = true, navigationBars = true, statusBars = true) {
        margin(bottom = true)
      }
      // consume(false) passes the same insets on, so the toolbar also receives them.
      consume(false)
    }
    binding.qiblaToolbar.applyInsetter {
      type(ime = true, navigationBars = true, statusBars = true) {
        padding(top = true)
      }
      consume(false)
    }
    binding.mapContainer.background = CircularRevealBackground()
    val appTheme = AppPreferences.appTheme
    val theme = getTheme(requireActivity(), appTheme)
    // Loaded at low priority; in the DEFAULT theme the same image doubles as the out-of-direction
    // background.
    Glide.with(requireContext()).load(theme.compass).priority(Priority.LOW).into(object : CustomTarget<Drawable>() {
      override fun onLoadCleared(placeholder: Drawable?) { }
      override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        binding.compassRoot.background = resource
        if ((appTheme == AlarmTheme.DEFAULT)) {
          outDirectionBackground = resource
        }
      }
    })
    // Only the DEFAULT theme gets an in-direction background; in other themes it stays null and
    // setInDirection leaves the background as it is.
    if ((appTheme == AlarmTheme.DEFAULT)) {
      Glide.with(requireContext()).load(R.drawable.compass_in_direct).priority(Priority.LOW).into(object : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
          inDirectionBackground = resource
        }
      })
    }
    Glide.with(requireContext()).load(theme.qiblaArrowDirected).into(object : CustomTarget<Drawable>() {
      // When the themed arrow is cleared, the bundled arrow is used instead so the arrow never
      // loses its image.
      override fun onLoadCleared(placeholder: Drawable?) {
        getDrawable(R.drawable.qibla_compass_arrow_directed)?.let { inDirectionArrow = it }
      }
      override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        inDirectionArrow = resource
      }
    })
    Glide.with(requireContext()).load(theme.qiblaArrow).into(object : CustomTarget<Drawable>() {
      override fun onLoadCleared(placeholder: Drawable?) {
        getDrawable(R.drawable.qibla_compass_arrow)?.let { outDirectionArrow = it }
      }

      override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        outDirectionArrow = resource
      }
    })
    // This fragment is passed as both the rotation and the accuracy listener.
    val sensor = createSensor(this, this)
    // Without sensors, the map and calibrate buttons are hidden, but the sensor object is still
    // stored so the lifecycle methods can check hasSensors.
    if (sensor.hasSensors()) {
      if (sensor.isAvailable()) {
        panoramaSupported = true
        // On low-density screens the saved panorama quality is forced to low before any panorama
        // is inflated.
        if (getDensity() < 1.3f) {
          AppPreferences.panoramaQuality = PanoramaRenderer.Quality.LOW_QUALITY.ordinal
        }
      }
      // Runs before sensorManager is assigned below, so the start or stop call inside
      // checkKaabaNear does nothing at this point.
      setupLocation(AppPreferences.lastLatitude, AppPreferences.lastLongitude, AppPreferences.lastAltitude)
      listOf<View>(binding.menuButton, binding.mapButton, binding.calibrateFab, binding.mapModeFab, binding.compassInfo, binding.compassShortcutCompassButton).forEach { clickable ->
        clickable.attachClickListener(this)
      }
      // The pin-shortcut button only appears when the launcher accepts pinned shortcuts.
      if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
        binding.compassShortcutCompassButton.fadeIn()
      } else {
        binding.compassShortcutCompassButton.hide()
      }
      // Repeated taps within 500 ms are ignored; the tap point becomes the centre of the circular
      // reveal or hide.
      binding.mapButton.setOnSingleClickListenerWithPoint(500L) { _, point ->
        if (!panoramaShowing && locationDefined && isResumed) {
          Log.i(binding.logTag, "onClick: button map")
          if (mapVisible) {
            hideMap(point, true)
          } else {
            showMap(point)
          }
        }
      }
      binding.mapModeFab.shrink()
      binding.calibrateFab.also { fabCalibrate ->
        fabCalibrate.shrink()
        // The calibrate hint animation plays after 500 ms, but only if the fragment is still
        // resumed by then.
        fabCalibrate.postDelayed({
          if (isResumed) {
            Log.d(fabCalibrate.logTag, "onViewCreated: shake")
            fabCalibrate.setIcon(calibrateDrawable)
            calibrateDrawable?.start()
          }
        }, 500L)
        fabCalibrate.setOnLongClickListener { clicked ->
          onCalibrateLongClick(fabCalibrate, clicked)
        }
      }
      // A false state shows the GPS prompt in compassInfo; tapping it calls
      // checkLocationPermission again through onClick.
      viewModel.calibrationState.observe(viewLifecycleOwner) { enabled ->
        binding.compassInfo.text = if (enabled) "" else getString(R.string.tab_qibla_gps_enable)
        binding.compassInfo.visibility = if (enabled) View.GONE else View.VISIBLE
      }
    } else {
      binding.mapButton.hide()
      binding.calibrateFab.hide()
    }
    sensorManager = sensor
  }

  /**
   * If either coordinate is zero, nothing changes, so the previous userLocation and magneticField
   * stay in place.
   */
  private fun setupLocation(latitude: Double, longitude: Double, altitude: Double) {
    Log.d(TAG, "setupLocation: $latitude, $longitude, $altitude ")
    if (latitude != 0.0 && longitude != 0.0) {
      Location("").also {
        it.latitude = latitude
        it.longitude = longitude
        it.altitude = altitude
      }.run {
        // checkKaabaNear runs on the new location before it is stored as userLocation.
        checkKaabaNear(this)
        userLocation = this
      }
      userLatLng = LatLng(latitude, longitude)
      // The field model is evaluated at the current time, and its declination is read later by
      // startCompass.
      magneticField = GeomagneticField(latitude.toFloat(), longitude.toFloat(), altitude.toFloat(), System.currentTimeMillis())
    }
  }

  /**
   * Granted with GPS on starts observing; granted with GPS off shows one GPS dialog, skipped if it
   * is already added; not granted launches the request only once.
   */
  private fun checkLocationPermission() {
    if (isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        Log.i(TAG, "gps enabled, start location update")
        viewModel.setCalibrationState(true)
        observeLocation()
      } else {
        val dialog = childFragmentManager.findFragmentByTag("enable_gps_dialog")
        if (dialog != null && dialog.isAdded) {
          return
        }
        GpsEnableDialog().show(childFragmentManager, "enable_gps_dialog")
        viewModel.setCalibrationState(false)
      }
    } else if (!permissionRequested) {
      permissionRequested = true
      Log.i(TAG, "launch request permission")
      permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }
  }

  /**
   * Depending on hasPermission, the first or second rationale dialog is shown; each one reports
   * back through onGrant or onGrantSettings.
   */
  private fun onPermissionResult(isGranted: Boolean) {
    if (isGranted) {
      checkLocationPermission()
      return
    }
    val shouldShow = hasPermission("android.permission.ACCESS_FINE_LOCATION")
    Log.i(TAG, "permission denied, show ${if (shouldShow) "first" else "second"} rationale")
    val rationaleDialog = if (shouldShow) GpsRationaleDialog() else GpsSettingsRationaleDialog()
    rationaleDialog.show(childFragmentManager, "rationale dialog")
  }

  /**
   * Every location emission saves the coordinates, recomputes the location state, restarts the
   * compass unless the Kaaba is near, and re-enables the map button while the map is hidden.
   */
  private fun observeLocation() {
    val view = binding
    viewModel.compass.observe(viewLifecycleOwner) { location: Location ->
      Log.d(view.logTag, "onLocationDefined")
      viewModel.setCalibrationState(true)
      locationDefined = true
      AppPreferences.lastLatitude = location.latitude
      AppPreferences.lastLongitude = location.longitude
      AppPreferences.lastAltitude = location.altitude
      setupLocation(location.latitude, location.longitude, location.altitude)
      if (!kaabaNear) {
        startCompass()
      }
      view.updatingLoader.visibility = View.GONE
      val button = view.mapButton
      if (!mapVisible) {
        button.isEnabled = true
        button.text = getString(R.string.tab_qibla_show_map)
        button.icon = mapDrawable
      }
    }
  }

  /**
   * Does nothing without both a sensor and a user location; the bearing and declination are taken
   * once here and stay fixed until the next call.
   */
  private fun startCompass() {
    val manager = sensorManager
    if (manager != null) {
      val location = userLocation
      if (location != null) {
        Log.d(TAG, "startCompass: ")
        kaabaBearing = location.bearingTo(kaabaLocation)
        magneticDeclination = magneticField.declination
        manager.start()
      }
    }
  }

  /**
   * Within 100 m of the Kaaba, the sensor stops, the panorama and map close, and a fixed icon
   * replaces the arrow; any other distance restores the normal controls and restarts the sensor.
   */
  private fun checkKaabaNear(location: Location) {
    val view = binding
    val kaabaDistance = location.distanceTo(kaabaLocation)
    if (kaabaDistance < 100) {
      kaabaNear = true
      sensorManager?.stop()
      if (panoramaShowing) {
        hidePanorama(false)
      }
      hideMap(null, true)
      view.compassArrow.clearAnimation()
      view.compassArrow.rotation = 0f
      view.compassArrow.setImageDrawable(getDrawable(R.drawable.ic_notification))
      // The extra padding shrinks the fixed icon inside the arrow view, and the else branch sets
      // it back to zero.
      val padding = view.compassArrow.getDimensionPixelSize(R.dimen.qibla_near_image_padding)
      view.compassArrow.setPadding(padding, padding, padding, padding)
      view.qiblaNearText.fadeIn()
      view.qiblaDegrees.text = "\n\n" + getString(R.string.tab_qibla_kaaba_near_1)
      listOf<View>(view.mapButton, view.calibrateFab, view.compassWarningCard, view.yourDegrees).forEach { x ->
        x.hide()
      }
    } else {
      kaabaNear = false
      sensorManager?.start()
      view.compassArrow.setPadding(0, 0, 0, 0)
      view.qiblaNearText.hide()
      listOf<View>(view.mapButton, view.calibrateFab, view.yourDegrees).forEach { x ->
        x.fadeIn()
      }
    }
  }

  /**
   * A new MapView is created each time the map is opened, and hideMap destroys it again;
   * mapAnimating blocks a second call during the reveal.
   */
  private fun showMap(anchor: PointF) {
    val binding = binding
    if (mapVisible || mapAnimating || !isResumed) {
      return
    }
    mapAnimating = true
    val newMapView = MapView(requireContext())
    newMapView.visibility = View.INVISIBLE
    try {
      // Failures from onCreate are logged and the map setup carries on.
      newMapView.onCreate(null)
    } catch (e: Exception) {
      logError(e)
    }
    newMapView.getMapAsync { map -> onMapReady(newMapView, map) }
    mapView = newMapView
    binding.mapContainer.addView(mapView, ConstraintLayout.LayoutParams(-1, -1))
    val container = binding.mapContainer
    // When the reveal ends, the flag is cleared and the arrow hidden, because the map now covers
    // it.
    val onRevealEnd: () -> Unit = {
      mapAnimating = false
      binding.compassArrow.hide()
    }
    val reveal: () -> Unit = {
      container.circularReveal(View.VISIBLE, 1000L, anchor.x, anchor.y, onRevealEnd)
    }
    // The 10 ms delay gives the new MapView a chance to attach before mapVisible is set and the
    // reveal starts.
    container.postDelayed({
      mapVisible = true
      reveal()
      binding.mapModeFab.show()
      binding.mapButton.text = getString(R.string.tab_qibla_show_compass)
      binding.mapButton.icon = compassDrawable
    }, 10L)
    // The map is revealed as soon as it is laid out, or once it reports ready.
    mapView?.doOnPreDraw {
      if (mapLoaded) {
        mapView?.visibility = View.VISIBLE
        mapView?.onResume()
      } else {
        pendingMapShow = true
      }
    }
  }

  private fun onMapReady(createdMapView: MapView, map: GoogleMap) {
    // The LATEST renderer is requested every time a map reports ready.
    MapsInitializer.initialize(getApplicationContext2(), MapsInitializer.Renderer.LATEST, null)
    mapLoaded = true
    googleMap = map
    // If the page was hidden while the map was loading, the map is removed without animation.
    if (pageActive) {
      map.setOnMarkerClickListener { true }
      changeZoom(isMapDefaultZoom)
      map.mapType = 2
      val uiSettings = map.uiSettings
      uiSettings.isZoomControlsEnabled = false
      uiSettings.isCompassEnabled = false
      uiSettings.isMyLocationButtonEnabled = false
      uiSettings.isMapToolbarEnabled = false
      if (isMapDefaultZoom) {
        // The camera is offset vertically by a dimension so the user marker sits away from the
        // screen centre.
        map.moveCameraWithOffset(userLatLng, 0, createdMapView.getDimensionPixelSize(R.dimen.qibla_map_vertical_offset))
      }
      val options = MarkerOptions().position(userLatLng).anchor(0.496f, 0.5f).icon(userMarkerIcon)
      userMarkerOptions = options
      userMarker = map.addMarker(options)
      kaabaMarker = map.addMarker(kaabaMarkerOptions)
      directionLine = map.addPolyline(directionPolyline)
      // Handles the case where the layout pass came first and showMap deferred making the map
      // visible.
      if (pendingMapShow) {
        pendingMapShow = false
        mapView?.visibility = View.VISIBLE
        mapView?.onResume()
      }
    } else {
      hideMap(null, false)
    }
  }

  /**
   * The animated path sets hidingPanorama and hides the panorama view only when the animation
   * ends; the immediate path resets compassRoot's alpha and scale at once.
   */
  private fun hidePanorama(animated: Boolean = true) {
    val binding = binding
    if (panoramaShowing) {
      panoramaShowing = false
      Log.i(binding.logTag, "hidePanorama")
      val background = binding.compassRoot
      if (!animated) {
        background.clearAnimation()
        background.alpha = 1f
        background.scaleX = 1f
        background.scaleY = 1f
      } else {
        hidingPanorama = true
        val animation = loadAnimation(R.anim.hide_panorama)
        animation.setAnimationCallbacks(end = {
          panoramaFragment?.hideView()
        })
        background.startAnimation(animation)
      }
      // Also closes any open map without animation; hideMap does nothing if no map is visible.
      hideMap(null, false)
    }
  }

  /**
   * Returns true only when a hide actually started, which lets onBackPressed consume the back
   * press.
   */
  private fun hideMap(anchor: PointF?, animated: Boolean): Boolean {
    val view = binding
    if (mapVisible && !mapAnimating && isResumed) {
      // Only an animated hide blocks re-entry; an immediate hide finishes within this call.
      mapAnimating = animated
      view.mapModeFab.hide()
      view.compassArrow.fadeIn()
      view.mapButton.text = getString(R.string.tab_qibla_show_map)
      view.mapButton.icon = mapDrawable
      val container = view.mapContainer
      container.clearAnimation()
      if (animated) {
        // Without an anchor, the reveal closes toward the container's horizontal pivot at its
        // bottom edge.
        container.circularReveal(View.INVISIBLE, 600L, anchor?.x ?: container.pivotX, anchor?.y ?: container.height.toFloat()) {
          container.clearAnimation()
          try {
            mapView?.onDestroy()
          } catch (e: Exception) {
            logError(e)
          }
          removeFromParent(mapView)
          mapView = null
          mapAnimating = false
          mapVisible = false
          mapLoaded = false
        }
      } else {
        container.visibility = View.GONE
        try {
          mapView?.onDestroy()
        } catch (e: Exception) {
          logError(e)
        }
        removeFromParent(mapView)
        mapView = null
        mapVisible = false
      }
      return true
    }
    return false
  }

  /**
   * The panorama is inflated first, even if this call then shows nothing; it is not shown while a
   * map animation is running.
   */
  private fun showPanorama(animated: Boolean = true) {
    val binding = binding
    inflatePanorama(AppPreferences.panoramaQuality)
    if (!panoramaShowing && panoramaSupported && !mapAnimating) {
      panoramaShowing = true
      Log.i(binding.logTag, "showPanorama")
      panoramaFragment?.showView()
      val background = binding.compassRoot
      if (!animated) {
        // Without animation, the compass is simply made fully transparent over the panorama.
        background.alpha = 0f
      } else {
        background.startAnimation(loadAnimation(R.anim.show_panorama))
      }
      if (mapVisible) {
        hideMap(null, false)
      }
    }
  }

  /**
   * Inflates at most once per fragment instance, and only when panorama is supported and the
   * fragment is added.
   */
  private fun inflatePanorama(quality: Int) {
    if (!isAdded || panoramaInflated || !panoramaSupported) {
      return
    }
    panoramaInflated = true
    panoramaMode = quality
    val fragment = PanoramaFragment.newInstance(quality)
    childFragmentManager.beginTransaction().replace(R.id.panorama_container, fragment, "panorama").commit()
    Log.i(TAG, "inflatePanorama")
    panoramaFragment = fragment
  }

  /**
   * Does nothing until a map has loaded; the default view is zoom 17 on the user, and the other
   * view fits both points within the screen size with padding.
   */
  private fun changeZoom(zoomDefault: Boolean) {
    if (!mapLoaded) {
      return
    }
    val lng = userLatLng
    Log.i(TAG, "changeZoom")
    isMapDefaultZoom = zoomDefault
    val update = if (zoomDefault) {
      CameraUpdateFactory.newLatLngZoom(lng, 17f)
    } else {
      CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, getDimension(R.dimen.qibla_map_bounds_padding).toInt())
    }
    googleMap?.moveCamera(update)
  }

  /**
   * Counts as open only if a fragment tagged settings exists and reports that it is visible.
   */
  private fun isSettingsOpen(): Boolean {
    val settings = childFragmentManager.findFragmentByTag("settings") as SettingsFragment?
    return settings != null && settings.isSettingsVisible()
  }

  /**
   * Returns true to consume the long click after replaying the calibrate animation.
   */
  private fun onCalibrateLongClick(button: ExtendedFloatingActionButton, view: View): Boolean {
    if (!isResumed) {
      return false
    }
    button.setIcon(calibrateDrawable)
    calibrateDrawable?.start()
    return true
  }

  private fun updateCompassState(viewBinding: FragmentQiblaBinding, azimuth: Float) {
    // A NaN azimuth leaves the direction state as it is.
    if (azimuth.isNaN()) {
      return
    }
    // Within ±5 degrees counts as in direction. For example, a kaabaBearing of 58.6 rounds to 59,
    // and an azimuth of 61.4 rounds to 61, 2 degrees off. The difference is taken in -180..179, so
    // a bearing of 178 and an azimuth of -179 are 3 degrees apart.
    val difference = Math.floorMod(azimuth.roundToInt() - kaabaBearing.roundToInt() + 180, 360) - 180
    if (difference in -5..5) {
      setInDirection(viewBinding)
    } else {
      setOutOfDirection(viewBinding)
    }
  }

  /**
   * The early return keeps each sensor event from reapplying images and vibration while already in
   * direction.
   */
  private fun setInDirection(viewBinding: FragmentQiblaBinding) {
    if (directionState == DirectionState.IN_DIRECTION) return
    directionState = DirectionState.IN_DIRECTION
    val color = getColor(R.color.colorPrimary)
    viewBinding.compassArrow.setImageDrawable(inDirectionArrow)
    inDirectionBackground?.let {
      viewBinding.compassRoot.background = it
    }
    directionLine?.color = color
    if (directionVibrated) {
      return
    }
    directionVibrated = true
    // Vibration runs once per entry; newer releases use VibrationEffect, and the oldest path uses
    // the plain duration call.
    val vibrator = vibrationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.EFFECT_TICK))
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createOneShot(50, 100))
    } else {
      vibrator.vibrate(70)
    }
  }

  /**
   * Clears directionVibrated so the next entry into the direction vibrates again, and turns the
   * line black.
   */
  private fun setOutOfDirection(viewBinding: FragmentQiblaBinding) {
    if (directionState == DirectionState.OUT_OF_DIRECTION) return
    directionState = DirectionState.OUT_OF_DIRECTION
    viewBinding.compassArrow.setImageDrawable(outDirectionArrow)
    outDirectionBackground?.let {
      viewBinding.compassRoot.background = it
    }
    directionVibrated = false
    userMarker?.setIcon(userMarkerIcon)
    directionLine?.color = Color.BLACK
  }

  @SuppressLint("SetTextI18n")
  override fun onRotationChanged(rotor: Quaternion, azimuth: Float, fieldStrength: Float, zAngle: Float) {
    val view = binding
    val now = System.currentTimeMillis()
    // Sensor updates are handled at most about once per frame.
    if (now - lastSensorTime > 16L) {
      lastSensorTime = now
      AppLogger.LoggerInstance.e("isMap = $mapVisible, flat = $azimuth")
      if (this.view == null) {
        return
      }
      if (isResumed && callbacks?.isResumed() == true) {
        // zAngle describes how far the device is tilted up from lying flat.
        val inDrawingRange = zAngle >= -0.75f && zAngle <= 0.75f
        // Together these form a dead band: the panorama opens within ±0.5 and closes beyond ±0.55,
        // so 0.52 keeps the current state; drawing likewise resumes within ±0.75 and pauses beyond
        // ±0.8.
        val outOfPanoramaRange = zAngle < -0.55f || zAngle > 0.55f
        val outOfDrawingRange = zAngle < -0.8f || zAngle > 0.8
        if (zAngle >= -0.5f && zAngle <= 0.5f) {
          showPanorama()
        }
        if (outOfPanoramaRange) {
          hidePanorama()
        }
        // Past zero tilt the arrow angle is mirrored and the displayed azimuth gains 180.
        val sign = if (zAngle > 0f) -1 else 1
        val add = if (zAngle > 0f) 180 else 0
        val declination = magneticDeclination
        val northAzimuth = azimuth + declination
        val bearing = kaabaBearing
        val signFactor = sign.toFloat()
        // Example with zAngle -0.9, azimuth 40, declination 3 and bearing 60: northAzimuth is 43,
        // arrowAngle is -17, the arrow rotates to 17, and a displayed 43 against 60 counts as out
        // of direction.
        val arrowAngle = (northAzimuth - bearing) * signFactor
        val displayedAzimuth = add + northAzimuth
        val panoramaAngle = declination - bearing
        // The arrow, map and degree texts only update while the panorama is hidden.
        if (!panoramaShowing) {
          if (mapVisible) {
            userMarker?.rotation = -arrowAngle * signFactor
            googleMap?.let { map ->
              val position = CameraPosition.builder(map.cameraPosition).bearing(northAzimuth).build()
              map.moveCamera(CameraUpdateFactory.newCameraPosition(position))
              // A sign of -1 mirrors the map horizontally to match the flipped arrow angle.
              mapView?.scaleX = signFactor
              if (isMapDefaultZoom) {
                map.moveCameraWithOffset(userLatLng, 0, getDimensionPixelSize(R.dimen.qibla_map_vertical_offset))
              }
            }
          } else {
            view.compassArrow.rotation = -arrowAngle
          }
          view.yourDegrees.text = displayedAzimuth.normalizeAngle().toString() + "°"
          view.qiblaDegrees.text = kaabaBearing.normalizeAngle().toString() + "°"
          updateCompassState(view, displayedAzimuth)
        }
        // The panorama receives the rotation on every handled event while it is added, even when
        // it is hidden.
        val fragment = panoramaFragment
        if (fragment != null && fragment.isAdded) {
          if (inDrawingRange && !panoramaDrawing) {
            fragment.resumeDrawing()
            panoramaDrawing = true
          }
          if (outOfDrawingRange && panoramaDrawing) {
            fragment.pauseDrawing()
            panoramaDrawing = false
          }
          fragment.updateRotation(rotor, panoramaAngle)
        }
      }
      return
    }
    AppLogger.LoggerInstance.e("skip sensor event---------------------")
  }

  /**
   * Skipped while the fragment is not visible; the calibrate button only changes while no
   * calibration dialog is added.
   */
  override fun onAccuracy(accuracy: OrientationSensor.Accuracy, hz: Int) {
    if (!isVisible) {
      return
    }
    val view = binding
    val dialog = calibrateDialog
    if (dialog != null && dialog.isResumed) {
      dialog.showAccuracy(accuracy)
    }
    if (calibrateDialog?.isAdded != true) {
      when (accuracy) {
        OrientationSensor.Accuracy.HIGH, OrientationSensor.Accuracy.MEDIUM -> view.calibrateFab.shrink()
        else -> {
          view.calibrateFab.setIcon(calibrateDrawable)
          calibrateDrawable?.start()
          view.calibrateFab.extend()
        }
      }
    }
    // Above 60 shows the warning and below 55 hides it, so a value such as 58 leaves the card as
    // it is.
    val field = hz.toFloat()
    if (field > 60) {
      view.strongFieldText.text = getString(R.string.tab_qibla_error_field, hz)
      view.compassWarningCard.fadeIn()
    }
    if (field < 55) {
      view.compassWarningCard.hide()
    }
  }

  /**
   * Clears the one-time guard so checkLocationPermission can launch the permission request again.
   */
  override fun onGrant() {
    permissionRequested = false
    checkLocationPermission()
  }

  override fun onGrantSettings() {
    permissionRequested = false
    openAppSettings()
  }

  /**
   * Called by the host when this page leaves the screen; the map closes without animation.
   */
  fun onPageHidden() {
    if (pageActive && isAdded) {
      pageActive = false
      hideMap(null, false)
    }
  }

  fun onPageShown() {
    if (!pageActive && isAdded) {
      pageActive = true
    }
  }

  /**
   * Back is consumed while settings are open or while a map hide is starting.
   */
  override fun onBackPressed(): Boolean {
    if (isSettingsOpen()) {
      return true
    }
    if (hideMap(null, true)) {
      return true
    }
    return super.onBackPressed()
  }

  /**
   * With sensors: checks location, restarts the compass unless the Kaaba is near, forces the
   * panorama closed and resumes a loaded map; without them, the error dialog is shown once.
   */
  override fun onResume() {
    super.onResume()
    val manager = sensorManager
    if (manager != null && manager.hasSensors()) {
      checkLocationPermission()
      if (!kaabaNear) {
        startCompass()
      }
      hidePanorama(false)
      if (mapLoaded) {
        mapView?.onResume()
      }
      hasResumed = true
    } else if (!noSensorsDialog.isAdded) {
      noSensorsDialog.show(childFragmentManager, "no_sensors_dialog")
    }
  }

  override fun onStart() {
    super.onStart()
    sensorManager?.hasSensors()
  }

  /**
   * Stopping the sensor and closing the panorama here means each resume starts again from the
   * plain compass.
   */
  override fun onPause() {
    if (sensorManager?.hasSensors() == true && mapLoaded) {
      mapView?.onPause()
    }
    if (sensorManager?.hasSensors() == true) {
      sensorManager?.stop()
      panoramaDrawing = false
      panoramaFragment?.pauseDrawing()
      hidePanorama(false)
    }
    super.onPause()
  }

  /**
   * Any map still open is destroyed here; failures are logged.
   */
  override fun onDestroy() {
    try {
      mapView?.onDestroy()
    } catch (e: Exception) {
      logError(e)
    }
    super.onDestroy()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    if (mapLoaded) {
      mapView?.onLowMemory()
    }
  }

  /**
   * Taps are ignored while the panorama is showing or the fragment is not resumed.
   */
  override fun onClick(view: View?) {
    val binding = binding
    if (panoramaShowing || !isResumed) {
      return
    }
    when (view?.id) {
      R.id.button_menu -> {
        Log.i(binding.logTag, "onClick: menu")
        callbacks?.onAction(RecoveryAction.OpenSettings)
      }
      R.id.fab_calibrate -> {
        // The dialog is created once and reused; a second tap while it is added does nothing.
        if (calibrateDialog == null) {
          calibrateDialog = CalibrationDialog()
        }
        val dialog = calibrateDialog
        if (dialog != null && dialog.isAdded) {
          return
        }
        dialog?.show(childFragmentManager, "calibrate")
        // The map closes toward the compass centre while calibration is shown.
        hideMap(PointF(binding.compassRoot.pivotX, binding.compassRoot.pivotY), true)
      }
      R.id.fab_map_mode -> {
        if (!mapVisible) {
          return
        }
        // Toggles between the two camera views; the icon then shows the action the next tap will
        // take.
        changeZoom(!isMapDefaultZoom)
        binding.mapModeFab.startAnimation(loadAnimation(R.anim.tap_rotate))
        binding.mapModeFab.performHapticFeedback(1)
        binding.mapModeFab.setIcon(if (isMapDefaultZoom) zoomOutDrawable else zoomInDrawable)
      }
      R.id.compass_info -> {
        sensorPromptAllowed = false
        checkLocationPermission()
      }
      R.id.button_compass_shortcut -> {
        if (!isResumed) {
          return
        }
        // The pinned shortcut uses the id qibla_compass and carries this class name as its intent
        // action, so the host activity can tell it was launched for this page.
        val shortcut = ShortcutInfoCompat.Builder(requireContext(), "qibla_compass").setIntent(Intent().setClassName(requireContext(), MAIN_ACTIVITY).setAction("com.brarobex.page.qibla.QiblaFragment")).setShortLabel(getString(R.string.qibla)).setIcon(IconCompat.createWithResource(requireContext(), R.drawable.ic_compass_shortcut)).setLongLabel(getString(R.string.qibla)).build()
        ShortcutManagerCompat.requestPinShortcut(requireContext(), shortcut, null)
      }
    }
  }

  /**
   * Members here belong to the class rather than an instance, so once panoramaSupported is set
   * true it stays true for later instances of this fragment in the same process.
   */
  companion object {
    private val TAG = QiblaFragment::class.java.simpleName

    // The shortcut opens MainActivity, which holds this page; named by class so the page builds
    // without it.
    private const val MAIN_ACTIVITY = "com.brarobex.ui.activity.MainActivity"

    // Set once the device's sensors can drive the panorama view.
    private var panoramaSupported = false
  }
}
