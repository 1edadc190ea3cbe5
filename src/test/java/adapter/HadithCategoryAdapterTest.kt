/*
 * Drives the category adapter through its real row views. It taps one category's row and then the
 * other's, and checks that only the last one tapped stays enabled. Then it taps each row's
 * show-all icon and checks that the listener heard only from the category that has hadiths.
 */
package adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.R
import com.brarobex.data.entity.Hadith
import com.brarobex.data.entity.HadithSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favourites' category list: one category open at a time, "show all" opens its hadiths. */
@RunWith(RobolectricTestRunner::class)
class HadithCategoryAdapterTest {

    @Test
    fun oneCategoryIsOpenAtATimeAndShowAllOpensItsHadiths() {
        // Each onHadithsChanged call is kept as (ids, category, index), so the last assertion sees
        // every call and the order they came in.
        val opened = mutableListOf<Triple<List<Int>, Int, Int>>()
        val hadiths = listOf(3, 5).map { n -> Hadith().apply { id = n } }
        // The first section holds hadiths 3 and 5, and its third argument, 1, comes back as the
        // listener's category. The second section's list is null.
        val categories = mutableListOf(HadithSection(hadiths, "Favourites", 1), HadithSection(null, "Patience", 2))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HadithCategoryAdapter(activity, categories, object : HadithCategoryAdapter.HadithCategoryListener {
            override fun onCategoryRenamed(category: HadithSection) {}
            override fun onHadithsChanged(ids: ArrayList<Int>, category: Int, index: Int) { opened += Triple(ids, category, index) }
            override fun onCategoryToggled() {}
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Idling lets the RecyclerView lay out both rows before item() looks them up by position.
        shadowOf(Looper.getMainLooper()).idle()
        fun item(position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)

        item(0, R.id.llItem).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second tap must close the first category, so that only one stays enabled.
        item(1, R.id.llItem).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(categories[0].isEnabled)
        assertTrue(categories[1].isEnabled)

        item(0, R.id.ivHadithShowAll).performClick()
        item(1, R.id.ivHadithShowAll).performClick()   // an empty category opens nothing
        // Exactly one call is expected: ids [3, 5], category 1 and index 0. The null section adds
        // nothing.
        assertEquals(listOf(Triple(listOf(3, 5), 1, 0)), opened)
    }
}
