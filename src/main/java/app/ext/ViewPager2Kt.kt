/*
 * Looks up the current page's fragment by the tag that FragmentStateAdapter assigns, "f" plus the
 * item id, which matches currentItem while item ids equal positions. Can also mirror the pager for
 * reversed paging.
 */
package app.ext

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.currentFragment(
    fragmentManager: FragmentManager
) = fragmentManager.findFragmentByTag("f$currentItem")

fun ViewPager2.setReversedDirection(reversed: Boolean) {
    // Passing false changes nothing and leaves any earlier mirroring in place.
    if (reversed) {
        // Mirror the pager, then mirror each attached page back so its content reads normally.
        scaleX = -1F
        val listener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {}
            override fun onChildViewAttachedToWindow(view: View) {
                view.scaleX = -1F
            }
        }
        (getChildAt(0) as RecyclerView).let {
            // ViewPager2's first child is its internal RecyclerView, and pages attached to it from
            // now on are flipped back.
            it.addOnChildAttachStateChangeListener(listener)
        }
    }
}

fun findFragmentAt(pager: ViewPager2, fragmentManager: FragmentManager) = pager.currentFragment(fragmentManager)
