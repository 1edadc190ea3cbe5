/*
 * Stacks a horizontal row of seven day cells and an inflated weekly overview inside one
 * FrameLayout, with the overview added second so it draws above the row. bind takes one week's
 * data, counts how many days each of five prayers was marked, and sends those counts to the day
 * cells, the rings drawable and the five stats views. Layout listeners reset scale pivots whenever
 * a view's size changes. A one-time pre-draw step sizes the two arrow buttons, gives them round
 * ripples and routes their clicks to scrollDelegate.
 */
package app.tracking

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.Log
import android.util.StateSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import com.brarobex.R
import com.brarobex.page.tracking.PrayerRingsDrawable
import com.brarobex.view.custom.TrackingStatsView
import app.calendar.TrackingCellData as CalendarCellData
import app.calendar.PinKeyView
import app.model.Prayer
import app.ext.applySystemBarInsets
import app.ext.frameLayoutParams
import app.ext.linearLayoutParams
import app.ext.logTag
import clicks.onClick

class WeekBarView(
    context: Context,
    colors: IntArray,
    backgroundSecondary: Int,
    textPrimary: Int,
    textSecondary: Int,
    delegate: (String) -> Unit,
    scrollDelegate: (forward: Boolean) -> Unit
) : FrameLayout(context) {

    private val ringsDrawable: PrayerRingsDrawable = PrayerRingsDrawable(colors)
    /**
     * One entry per prayer index 0..4. bind overwrites these arrays in place on every call, so
     * nothing carries over from the previous week.
     */
    private val fractions = FloatArray(5) { 0f }
    private val dayCounts = IntArray(5) { 0 }
    /**
     * Seven cells, one per day of the week. All of them report through the same delegate.
     */
    private val dayCells = Array(7) { PinKeyView(context, colors, delegate) }
    val weekBar: LinearLayout = LinearLayout(context).apply {
        layoutParams = linearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f)
        gravity = Gravity.TOP
        setBackgroundColor(backgroundSecondary)
        dayCells.forEach { cellView ->
            cellView.pivotY = 0f
            // Each cell has weight 1f, so the bar's width is split equally among the seven cells.
            addView(cellView, linearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Keep every cell's scale pivot at the horizontal centre of the bar
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val width = right - left
                val oldWidth = oldRight - oldLeft
                // Pivots are recomputed only when the width or height changes, not on every layout
                // pass.
                if (width != oldWidth || bottom - top != oldBottom - oldTop) {
                    val pivotX = width * 0.5f
                    // pivotX is measured from the cell's own left edge, so the cell's offset is
                    // subtracted. With a bar width of 700, the centre is 350, and a cell at left
                    // 200 gets a pivotX of 150.
                    dayCells.forEach { cell -> cell.pivotX = pivotX - cell.left }
                }
            }
        })
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Inflated with this view as the parent for layout params but not attached here; init adds it.
     */
    val content: View = LayoutInflater.from(context).inflate(R.layout.tracking_overview_cell, this@WeekBarView, false).apply {
        layoutParams = linearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        pivotY = 0f
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val width = right - left
                val oldWidth = oldRight - oldLeft
                if (width != oldWidth || bottom - top != oldBottom - oldTop) {
                    val pivotX = width * 0.5f
                    // With pivotY at 0, scaling keeps the top edge fixed and stays centred
                    // horizontally.
                    this@apply.pivotX = pivotX
                }
            }
        })

        (findViewById<ImageView>(R.id.stats_rings)).apply {
            setImageDrawable(ringsDrawable)
        }
    }

    private val statsViews: Array<TrackingStatsView> = run {
        val ids = intArrayOf(R.id.stats_fajr, R.id.stats_zuhr, R.id.stats_asr, R.id.stats_maghrib, R.id.stats_isha)
        // Only the first five colors are used, one for each stats view in id order.
        val sColors = colors.take(5)
        // bind pairs statsViews[i] with Prayer.values()[i], so this id order must match that
        // enum's order.
        Array(5) { i ->
            content.findViewById<TrackingStatsView>(ids[i])
                .apply {
                    setColors(backgroundSecondary, textPrimary, textSecondary, sColors[i])
                }
        }
    }

    init {
        layoutParams = frameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        applySystemBarInsets(bottom = true)
        addView(weekBar)
        addView(content)
        // Runs once before the first draw, after measuring, so measuredHeight is already known.
        doOnPreDraw {
            val leftButton = content.findViewById<ImageButton>(R.id.tracking_overview_left)
            val rightButton = content.findViewById<ImageButton>(R.id.tracking_overview_right)
            // Both buttons are sized from the left button's measured height
            val size = leftButton.measuredHeight / 2
            // One ripple serves as a template. Each button gets its own copy through
            // constantState, so the two buttons do not share drawable state.
            val bg = createRipple(textSecondary, size.toFloat(), backgroundSecondary)
            with(leftButton) {
                background = bg.constantState?.newDrawable()
                (layoutParams).apply { width = size; height = size }.also { layoutParams = it }
            }
            with(rightButton) {
                background = bg.constantState?.newDrawable()
                (layoutParams).apply { width = size; height = size }.also { layoutParams = it }
            }
            // The left button sends forward = true and the right button sends forward = false.
            leftButton.onClick { scrollDelegate(true) }
            rightButton.onClick { scrollDelegate(false) }
        }
    }

    /**
     * Requires at least seven entries in data.days and a non-null info with at least five flags on
     * each of the first seven. Otherwise the indexing below throws.
     */
    fun bind(data: CalendarCellData.Week) {
        val countArray = dayCounts
        fractions.forEachIndexed { i, _ ->
            countArray[i] = data.days.count { it.info!![i] }
            // Gives the share of the week's seven days. For example, 5 marked days gives 5 / 7f ≈
            // 0.714.
            fractions[i] = countArray[i] / 7f
        }

        // Only days 0..6 are bound, and any further entries are ignored.
        dayCells.forEachIndexed { i, view -> view.bind(data.days[i]) }

        ringsDrawable.setProgress(fractions)

        // Each summary shows the prayer's name with its count out of a fixed total of 7 days.
        statsViews.forEachIndexed { i, view ->
            val prayer = Prayer.values()[i]
            val summary = prayer.getName(context)
            val text1 = summary
            val sum = dayCounts[i]
            val size = 7
            view.setSummary(text1, sum, size)
        }
        Log.d(logTag, "bind: ${fractions.joinToString()}")
    }

    /**
     * Builds a circular ripple whose mask and content share one oval of the given diameter. The
     * WILD_CARD state list gives the ripple the same color in every state.
     */
    fun createRipple(rippleColor: Int, diameter: Float, contentColor: Int): RippleDrawable {
        val colors = ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(rippleColor))
        val shape = OvalShape().apply { resize(diameter, diameter) }
        val mask = ShapeDrawable(shape)
        val content = ShapeDrawable(shape).apply { paint.color = contentColor }
        return RippleDrawable(colors, content, mask)
    }
}
