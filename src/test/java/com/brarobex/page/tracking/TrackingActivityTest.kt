/*
 * Opens the tracking screen in native graphics mode so its views really draw. It marks fajr and
 * asr for today through the day dialog, then checks the week's counts and the rings drawn in
 * today's cell. The week bar and its day cells are found by walking the view tree by type. Reading
 * pixels from a drawn bitmap is why native graphics are needed.
 */
package com.brarobex.page.tracking

import com.brarobex.waitUntil
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.calendar.PinKeyView
import app.tracking.WeekBarView
import com.brarobex.R
import com.brarobex.view.custom.TrackingStatsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The tracking screen as the settings panel opens it: a day of the week bar is marked through its dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingActivityTest {

    /**
     * Depth-first search: the view itself if it matches, then each child's matches in order. So
     * the last enabled PinKeyView found is the last one in layout order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    @Test
    fun marksTodaysPrayersAndTheWeekBarCountsThem() {
        val activity = Robolectric.buildActivity(TrackingActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Returns the first shown week bar with at least one enabled day cell, or null while none
        // is laid out.
        fun bar() = root.all(WeekBarView::class.java).firstOrNull { it.isShown && it.weekBar.all(PinKeyView::class.java).any { c -> c.isEnabled } }
        // A stats view's second child holds the text, such as "1/7", that the assertions read.
        fun count(id: Int) = ((bar()!!.content.findViewById<TrackingStatsView>(id) as ViewGroup).getChildAt(1) as TextView).text.toString()
        waitUntil { bar() != null }
        // today is the week's last day that can be marked
        fun today() = bar()!!.weekBar.all(PinKeyView::class.java).last { it.isEnabled }
        // the day's five rings, fajr innermost: the colour on each ring's right side
        fun rings() = today().let { today -> Bitmap.createBitmap(today.width, today.height, Bitmap.Config.ARGB_8888).also { today.draw(Canvas(it)) }.let { b ->
            val stroke = 0.076923f * today.width * 0.75f
            (0 until 5).map { i -> b.getPixel((today.width * 0.5f + (0.025641f * today.width * 0.75f + stroke) * (i + 0.5f)).toInt(), (today.height - today.width * 0.5f).toInt()) }
        } }
        // Pixels are sampled at half the width plus (i + 0.5) ring steps to the right, at the
        // height minus half the width. For a 78-px cell the stroke is 0.076923 × 78 × 0.75 = 4.5
        // and the step is 1.5 + 4.5 = 6, so x = 42, 48, 54, 60, 66. Before marking, all five
        // samples share one colour.
        assertEquals(1, rings().distinct().size)
        today().performClick()
        // The dialog fragment is added some time after the click, so the test waits for its tag.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("tracking_day_dialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("tracking_day_dialog") as DayTrackingDialogFragment).dialog as AlertDialog
        // The prayer labels are the dialog's TextViews whose text is a name in namaz_names, taken
        // in layout order, so 0 is fajr and 2 is asr, as the counts below confirm.
        val prayers = dialog.window!!.decorView.all(TextView::class.java).filter { it.text in activity.resources.getStringArray(R.array.namaz_names) }
        prayers[0].performClick()
        prayers[2].performClick()
        // Confirming saves the marks. The bar's counts change later, hence the wait on fajr's
        // count.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { count(R.id.stats_fajr).startsWith("1/") }
        // Each count is marked days over the week's 7.
        assertEquals(listOf("1/7", "0/7", "1/7", "0/7", "0/7"),
            listOf(R.id.stats_fajr, R.id.stats_zuhr, R.id.stats_asr, R.id.stats_maghrib, R.id.stats_isha).map(::count))
        // fajr's and asr's rings take their prayer's colour, the others keep the unmarked one
        val marked = rings()
        // Zuhr's ring, at index 1, stays unmarked, so each ring is compared with it: true means
        // marked.
        assertEquals(listOf(true, false, true, false, false), marked.map { it != marked[1] })
    }
}
