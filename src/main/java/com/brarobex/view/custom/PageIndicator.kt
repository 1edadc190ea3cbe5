/*
 * Draws one dot per ViewPager2 page and stretches the current page's dot into a pill that flows
 * into the next dot as the user swipes. attachToViewPager supplies the page count and scroll
 * callbacks; scrolling only redraws, while a changed page count requests a new layout because the
 * measured size grows with the count. Drawing always lays the dots out as a vertical column and
 * transposes the canvas for horizontal pagers, and onMeasure sizes the long axis to match. In the
 * layout editor it shows five dots in a column.
 */
package com.brarobex.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.ceil

class PageIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Scale from dp to pixels; the sizes below are 6, 10 and 6 dp.
     */
    private val density: Float
    private var viewPager: ViewPager2? = null
    private var pageCount: Int = 0
    private var currentPage: Int = 0
    /**
     * Fraction in [0, 1) of the way from currentPage to the next page, as reported by ViewPager2.
     */
    private var positionOffset: Float = 0f
    private val dotSize: Float
    private val selectedExtra: Float
    private val dotSpacing: Float
    private val paint: Paint
    private var selectedColor: Int
    private var unselectedColor: Int

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Position is the page at the start edge during a swipe; only a redraw is needed because
        // the size does not change.
        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            currentPage  = position
            positionOffset = offset
            invalidate()
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            val viewPager = viewPager
            val itemCount: Int = viewPager?.adapter?.let { it.itemCount } ?: 0
            val oldItemCount = getPagesCount()
            // Layout is requested only when the count differs, since onMeasure depends on it.
            if (oldItemCount != itemCount) {
                pageCount = itemCount
                requestLayout()
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }

    private fun getOrientation(): Int {
        // 1 equals LinearLayout.VERTICAL; without a pager the result is 0, which is horizontal.
        if (isInEditMode) return 1
        return viewPager?.let { it.getOrientation() } ?: 0
    }

    private fun getPagesCount(): Int {
        if (isInEditMode) return 5
        return pageCount
    }

    init {
        density = resources.displayMetrics.density
        dotSize = density * 6f
        selectedExtra = density * 10f
        dotSpacing = density * 6f
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        selectedColor = context.getColor(2131099837)
        unselectedColor = context.getColor(2131099754)
    }

    /**
     * The observer is registered on the adapter present at this call; with no adapter the count
     * starts at 0.
     */
    fun attachToViewPager(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        viewPager.adapter?.registerAdapterDataObserver(adapterObserver);
        this.pageCount = viewPager.adapter?.let { it.itemCount } ?: 0;
        this.viewPager = viewPager;
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val total = getPagesCount()
        if (total == 0) return
        val saveCount = canvas.save()
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            // Swap x and y so the column below is drawn as a row.
            canvas.rotate(-90f)
            canvas.scale(-1f, 1f)
        }
        for (i in 0..<total) {
            // Color weight: with offset 0.25 on page 2, dot 2 takes 75% of the selected color and
            // dot 3 takes 25%.
            val fraction = when (i) {
                currentPage -> 1 - positionOffset
                currentPage + 1 -> positionOffset
                else -> 0f
            }

            paint.color = ColorUtils.blendARGB(unselectedColor, selectedColor, fraction)

            // The dots are drawn as a vertical column; for a horizontal pager the canvas swaps axes.
            getOrientation()
            if (i == currentPage) {
                val startY = i * (dotSize + dotSpacing)
                // Shrinks from dotSize + selectedExtra toward dotSize as the offset rises.
                val height = dotSize + selectedExtra * (1 - positionOffset)
                canvas.drawRoundRect(
                    0f,
                    startY,
                    dotSize,
                    startY + height,
                    dotSize / 2,
                    dotSize / 2,
                    paint
                )
            } else if (i == currentPage + 1) {
                // Grows as its top moves up: at density 1 (step 12, extra 10) with i = 1 and
                // offset 0.5 it spans 17 to 28, a height of 11, while the current pill spans 0 to
                // 11.
                val startY = (1 - positionOffset) * selectedExtra + i * (dotSize + dotSpacing)
                val height = selectedExtra + i * (dotSize + dotSpacing) + dotSize

                canvas.drawRoundRect(
                    0f,
                    startY,
                    dotSize,
                    height,
                    dotSize / 2,
                    dotSize / 2,
                    paint
                )
            } else {
                // Dots past the current page shift by selectedExtra to leave room for the pill; at
                // density 1 with page 0 current, dot 2 centers at 37.
                val add = if (i > currentPage) selectedExtra else 0f
                val multiplier = if (i == currentPage + 1) 1 - positionOffset else 1f
                canvas.drawCircle(
                    dotSize / 2, i * (dotSize + dotSpacing) + dotSize / 2 + add * multiplier,
                    dotSize / 2,
                    paint
                )
            }
        }
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = when (getOrientation()) {
            LinearLayout.HORIZONTAL -> {
                val pagesCount = getPagesCount()
                // Five pages at density 1: 4 * 12 + 6 + 10 = 64 px.
                if (pagesCount == 0) 0f else (pagesCount - 1) * (dotSize + dotSpacing) + dotSize + selectedExtra
            }

            LinearLayout.VERTICAL -> dotSize
            else -> 0f
        }
        val measuredHeight = when (getOrientation()) {
            LinearLayout.HORIZONTAL -> dotSize
            LinearLayout.VERTICAL -> {
                val pagesCount = getPagesCount()
                if (pagesCount == 0) 0f else (pagesCount - 1) * (dotSize + dotSpacing) + dotSize + selectedExtra
            }

            else -> 0f
        }
        // Size comes only from orientation, page count and density; ceil keeps fractional pixels
        // from being cut off.
        setMeasuredDimension(ceil(measuredWidth).toInt(), ceil(measuredHeight).toInt())
    }
}
