/*
 * Puts 40 cities into a RecyclerView on a started Robolectric activity, scrolls to the end so the
 * last row gets bound, taps that row, and checks that the adapter reports the city of that row as
 * selected.
 */
package adapter

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.city.City
import com.brarobex.city.Coordinates
import com.brarobex.city.MidnightMethod
import com.brarobex.city.PrayerOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The detected cities' list: a tap checks the city. */
@RunWith(RobolectricTestRunner::class)
class CitySelectAdapterTest {

    @Test
    fun theLastCityOfALongListIsChecked() {
        val cities = (1..40).map { City(it, "City $it", Coordinates(0.0, 0.0), "RU", "UTC", PrayerOffset(0, 0, 0, 0, 0), false, null, MidnightMethod.STANDARD) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CitySelectAdapter(cities)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Row 39 starts off screen. Scrolling and then idling the main looper lays it out; without
        // that, findViewHolderForAdapterPosition would give null and the !! would throw.
        list.scrollToPosition(39)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(39)!!.itemView.performClick()
        // Position 39 holds the 40th city, which the map above named "City 40".
        assertEquals("City 40", adapter.selectedCity.name)
    }
}
