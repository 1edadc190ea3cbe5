package qibla

import android.Manifest
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Vibrator
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.brarobex.page.qibla.QiblaViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import location.LocationLiveData
import java.lang.reflect.Proxy
import app.databinding.CompassFragmentBinding
import app.prefs.AppPreferences
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The qibla page as MainActivity's pager shows it, fed by the sensor and location shadows. */
@RunWith(RobolectricTestRunner::class)
class QiblaFragmentTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() { if (::controller.isInitialized) controller.pause().stop().destroy() }

    @Test
    fun arrowPointsAtTheQiblaAndSignalsWithinFiveDegrees() {
        // Bearings to the Kaaba by the great-circle formula: Moscow 176.4, London 119.0.
        for ((lat, lon, bearing) in listOf(Triple(55.7558, 37.6173, 176.4f), Triple(51.5074, -0.1278, 119.0f))) {
            val page = launch(lat, lon, granted = true)
            turnTo(page, bearing + 3f)
            assertEquals((Math.round(bearing) % 360).toDouble(), page.binding().qiblaDegrees.text.toString().removeSuffix("°").toDouble(), 1.0)
            assertEquals(-3f, page.arrow(), 1.2f)
            assertTrue("in direction vibrates", shadowOf(vibrator()).isVibrating)
            turnTo(page, bearing + 30f)
            assertEquals(-30f, page.arrow(), 1.2f)
        }
    }

    @Test
    fun inDirectionHoldsAcrossPlusMinus180() {
        // Yaroslavl lies almost due north of the Kaaba: bearing -179.9 (great circle).
        val page = launch(57.6261, 39.8845, granted = true)
        turnTo(page, 177f)
        assertTrue(shadowOf(vibrator()).isVibrating)
    }

    @Test
    fun withoutLocationPermissionTheGpsRationaleShows() {
        val page = launch(55.7558, 37.6173, granted = false)
        val activity = page.requireActivity()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.childFragmentManager.findFragmentByTag("rationale dialog") is app.qibla.GpsRationaleDialog)
    }

    /** Left before the last known fix comes back, the page's location asks the provider for no updates. */
    @Test
    fun aLocationLeftBeforeItsLastFixAsksForNoUpdates() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Play services being absent here, the fused provider stands in: its last fix comes when the test sets it
        val lastFix = TaskCompletionSource<Location>()
        val calls = mutableListOf<String>()
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            calls += method.name
            if (method.name == "getLastLocation") lastFix.task else Tasks.forResult<Void>(null)
        }
        val location = QiblaViewModel(app).compass
        LocationLiveData::class.java.getDeclaredField("client").apply { isAccessible = true }.set(location, provider)
        val observer = Observer<Location> { }
        location.observeForever(observer)
        location.removeObserver(observer)
        lastFix.setResult(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("getLastLocation", "removeLocationUpdates"), calls)
    }

    private fun vibrator() = RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java)

    private fun QiblaFragment.binding() = CompassFragmentBinding.bind(requireView())

    /** The arrow's turn in -180..180 (330 and -30 point the same way). */
    private fun QiblaFragment.arrow() = ((binding().compassArrow.rotation % 360f) + 540f) % 360f - 180f

    private fun launch(lat: Double, lon: Double, granted: Boolean): QiblaFragment {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.lastLatitude = lat
        AppPreferences.lastLongitude = lon
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<ViewPager>(R.id.prayerModesViewPager).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<QiblaFragment>().single()
    }

    /** Lays the phone flat turned to the given true-north heading; the page adds the declination. */
    private fun turnTo(page: QiblaFragment, heading: Float) {
        Thread.sleep(20) // the page takes one sensor event per frame
        val declination = GeomagneticField(AppPreferences.lastLatitude.toFloat(), AppPreferences.lastLongitude.toFloat(), 0f, System.currentTimeMillis()).declination
        val half = Math.toRadians(((heading - declination) / 2).toDouble())
        // A turn about the vertical axis by -azimuth: the compass reads azimuth = atan2(R01, R11).
        val manager = page.requireContext().getSystemService(SensorManager::class.java)
        val event = SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setTimestamp(System.nanoTime())
            .setValues(floatArrayOf(0f, 0f, (-sin(half)).toFloat(), cos(half).toFloat())).build()
        shadowOf(manager).getListeners().forEach { it.onSensorChanged(event) }
    }
}
