package app.geonames

import com.brarobex.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubServer

/** City search by name and by location through GeonamesRemoteDataSource, against the GeoNames stand-in. */
@RunWith(RobolectricTestRunner::class)
class GeonamesRemoteDataSourceTest {
    private lateinit var stub: StubServer
    private lateinit var geonames: GeonamesRemoteDataSource

    @Before
    fun setUp() {
        stub = StubServer.start()
        geonames = GeonamesRemoteDataSource(
            Retrofit.Builder().baseUrl(BuildConfig.SERVER_URL + "geonames/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(GeonamesApi::class.java)
        )
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun cityIsFoundByName() = runBlocking {
        val city = geonames.searchCities("kaz", "namaz_app_1", 30).geonames!!.single().toCity()
        assertEquals("Kazan", city.name)
        assertEquals("Europe/Moscow", city.zoneId)
        assertEquals(55.78874, city.location.latitude, 1e-5)
    }

    @Test
    fun cityIsFoundByLocationWithItsTimezone() = runBlocking {
        val found = geonames.getGeonamesByLocation(56.2, 55.2, 49.6, 48.6, "en", "namaz_app_1").geonames!!
        assertEquals(listOf("Kazan"), found.map { it.name })
        found[0].timezone = geonames.getTimezoneForLocation(55.8, 49.1, "namaz_app_1")
        assertEquals("Europe/Moscow", found[0].toCity().zoneId)
        // A box with its north below its south holds nothing.
        assertTrue(geonames.getGeonamesByLocation(55.2, 56.2, 49.6, 48.6, "en", "namaz_app_1").geonames!!.isEmpty())
    }
}
