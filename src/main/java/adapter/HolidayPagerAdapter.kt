/*
 * Supplies a ViewPager2 with a fixed number of pages, itemsCount, each page a PrayerDayFragment
 * built from its position.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarobex.ui.fragments.PrayerDayFragment

class HolidayPagerAdapter(fragment: Fragment, private val itemsCount: Int) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): PrayerDayFragment {
        return PrayerDayFragment.newInstance(position)
    }

    override fun getItemCount(): Int {
        return itemsCount
    }
}
