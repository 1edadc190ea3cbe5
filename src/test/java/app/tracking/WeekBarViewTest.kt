package app.tracking

import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.calendar.TrackingCellData
import com.brarobex.R
import com.brarobex.view.custom.TrackingStatsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking week bar counts, per prayer, the days of the week it was marked on. */
@RunWith(RobolectricTestRunner::class)
class WeekBarViewTest {

    @Test
    fun countsEachPrayerOverTheWeek() {
        val bar = WeekBarView(ApplicationProvider.getApplicationContext(), IntArray(9) { -0x1000000 or it }, 0, 0, 0, {}, {})
        val days = Array(7) { i ->
            // Fajr on every day, Asr on the first three, Isha never
            TrackingCellData.Day("2024-03-1$i", "1$i", "2024", booleanArrayOf(true, i % 2 == 0, i < 3, false, false), false, true)
        }
        bar.bind(TrackingCellData.Week("2024", days))
        fun count(id: Int) = ((bar.content.findViewById<TrackingStatsView>(id) as ViewGroup).getChildAt(1) as TextView).text.toString()
        assertEquals("7/7", count(R.id.stats_fajr))
        assertEquals("4/7", count(R.id.stats_zuhr))
        assertEquals("3/7", count(R.id.stats_asr))
        assertEquals("0/7", count(R.id.stats_isha))
    }
}
