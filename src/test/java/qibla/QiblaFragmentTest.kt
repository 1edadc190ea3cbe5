package qibla

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.databinding.CompassFragmentBinding
import app.prayer.schedule.RecoveryAction
import app.prefs.AppPreferences
import com.brarobex.R
import com.brarobex.page.qibla.QiblaViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * The qibla page hosted as MainActivity hosts it (a Hilt activity, the page injected through
 * QiblaInjector/QiblaFieldInjector, its view model from the Hilt map), fed by the sensor and
 * location shadows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = QiblaFragmentTest.App::class)
class QiblaFragmentTest {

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
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(page.childFragmentManager.findFragmentByTag("rationale dialog") is app.qibla.GpsRationaleDialog)
    }

    private fun vibrator() = RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java)

    private fun QiblaFragment.binding() = CompassFragmentBinding.bind(requireView())

    /** The arrow's turn in -180..180 (330 and -30 point the same way). */
    private fun QiblaFragment.arrow() = ((binding().compassArrow.rotation % 360f) + 540f) % 360f - 180f

    private fun launch(lat: Double, lon: Double, granted: Boolean): QiblaFragment {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        AppPreferences.lastLatitude = lat
        AppPreferences.lastLongitude = lon
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = QiblaFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.onPageShown()
        return page
    }

    /** Lays the phone flat turned to the given true-north heading; the page adds the declination. */
    private fun turnTo(page: QiblaFragment, heading: Float) {
        Thread.sleep(20) // the page takes one sensor event per frame
        val declination = GeomagneticField(AppPreferences.lastLatitude.toFloat(), AppPreferences.lastLongitude.toFloat(), 0f, System.currentTimeMillis()).declination
        val half = Math.toRadians(((heading - declination) / 2).toDouble())
        // A turn about the vertical axis by -azimuth: the compass reads azimuth = atan2(R01, R11).
        val sensor = page.requireContext().getSystemService(SensorManager::class.java).getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        val event = SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(System.nanoTime())
            .setValues(floatArrayOf(0f, 0f, (-sin(half)).toFloat(), cos(half).toFloat())).build()
        shadowOf(page.requireContext().getSystemService(SensorManager::class.java)).getListeners().forEach { it.onSensorChanged(event) }
    }

    class Host : AppCompatActivity(), GeneratedComponentManager<Any>, QiblaFragment.OnFragmentInteractionListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun generatedComponent(): Any = Components

        override fun onAction(action: RecoveryAction) {}
    }

    class App : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = Components
    }

    /** The parts of the Hilt graph the page touches, as AppComponents wires them. */
    object Components : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
        override fun fragment(fragment: androidx.fragment.app.Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = PageComponent
    }

    object PageComponent : FragmentComponent, GeneratedComponent, QiblaInjector, DefaultViewModelFactories.FragmentEntryPoint {
        override fun inject(fragment: QiblaFragment) {
            val context: Context = RuntimeEnvironment.getApplication()
            QiblaFieldInjector.injectLocationManager(fragment, context.getSystemService(LocationManager::class.java))
            QiblaFieldInjector.injectVibrator(fragment, context.getSystemService(Vibrator::class.java))
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                mapOf<Class<*>, Boolean>(QiblaViewModel::class.java to true), ViewModels)
    }

    object ViewModels : ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): ViewModelComponent = this
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(QiblaViewModel::class.java to Provider<ViewModel> { QiblaViewModel(RuntimeEnvironment.getApplication()) })
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
