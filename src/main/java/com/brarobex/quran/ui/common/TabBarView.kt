/*
 * Builds a horizontal bar of equal-width tabs, each a TabItem showing a tinted icon above its
 * label, with a 1px divider drawn along the top edge. Each TabItem gets the same click lambda; it
 * finds the tab's index in tabs and passes it to delegate, but only when that tab is not already
 * selected. A click does not change the highlight by itself. The delegate or other caller must
 * assign selectedTab, and its setter recolors every tab. Each TabItem saves and restores its own
 * checked flag.
 */
package com.brarobex.quran.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf

import feedback.PressTouchListener

import res.Colors
import res.Drawables

class TabBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), Density {
    // Tells the delegate about a click on a tab other than the selected one
    private val onTabClicked: (TabItem) -> Unit = { clickedItem ->
        tabs.forEachIndexed { index, item ->
            if (item == clickedItem && selectedTab != index) {
                delegate?.onTabSelected(index)
            }
        }
    }
    /**
     * Insertion order defines tab indexes: the position here is the index sent to the delegate and
     * matched by selectedTab.
     */
    private val tabs = ArrayList<TabItem>()
    private val dividerPaint = Paint().apply {
        color = context.getColor(Colors.divider)
        strokeWidth = 1f
    }

    /**
     * The initial value of 0 does not run the setter, so no tab is highlighted until selectedTab
     * is assigned. Tabs added after an assignment also start unchecked. An out-of-range value
     * leaves every tab unchecked.
     */
    var selectedTab: Int = 0
        set(value) {
            field = value
            tabs.forEachIndexed { index, tab -> tab.checked = index == value }
        }

    var delegate: OnTabSelectListener? = null

    interface OnTabSelectListener {
        fun onTabSelected(index: Int)
    }

    init {
        orientation = HORIZONTAL
        setBackgroundColor(context.getColor(Colors.tabBarBackground))

        // Fills the layout preview with three placeholder tabs.
        if (isInEditMode) {
            repeat(3) { index ->
                addTab("Tab $index", Drawables.tabPlaceholder)
            }
        }
    }

    fun addTab(name: String, @DrawableRes drawableRes: Int, invisible: Boolean = false) {
        val tabItem = TabItem(context, onTabClicked)

        with(tabItem) {
            // A GONE tab takes no width, but it keeps its index.
            visibility = if (invisible) View.GONE else View.VISIBLE
            setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)
            text = name
        }

        tabs.add(tabItem)
        // A zero width with weight 1 splits the bar's width equally among the visible tabs.
        addView(tabItem, LayoutParams(0, LayoutParams.MATCH_PARENT, 1F))
    }

    @SuppressLint("MissingSuperCall")
    override fun onDraw(canvas: Canvas) {
        // Draws only a line along y = 0, across the full width. The background color is drawn by
        // the view before onDraw.
        canvas.drawLine(0F, 0F, width.toFloat(), 0F, dividerPaint)
    }

    class TabItem constructor(context: Context, private val onItemClicked: (TabItem) -> Unit) : TextView(context), Density {
        private val normalColor = context.getColor(Colors.tabNormal)
        private val checkedColor = context.getColor(Colors.tabChecked)
        var checked = false
            set(value) {
                field = value
                updateColors()
            }


        init {
            setPadding(0, 7.dp, 0, 2.dp)
            // Converts 10sp to pixels through Density and passes the result as a pixel size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f.sp)
            compoundDrawablePadding = 4.dp
            letterSpacing = 0.02f
            includeFontPadding = false
            gravity = Gravity.CENTER
            // Hands this item to the parent's lambda, which resolves its index.
            setOnClickListener(::handleClick)
            setOnTouchListener(PressTouchListener.instance)

            // Applies normalColor at creation, because checked starts false and its setter has not
            // run.
            updateColors()
        }

        private fun handleClick(v: View) {
            onItemClicked(this)
        }

        private fun updateColors() {
            if (checked) {
                compoundDrawableTintList = ColorStateList.valueOf(checkedColor)
                setTextColor(checkedColor)
            } else {
                compoundDrawableTintList = ColorStateList.valueOf(normalColor)
                setTextColor(normalColor)
            }
        }

        override fun onRestoreInstanceState(state: Parcelable) {
            // A Bundle is the one written by onSaveInstanceState and is unwrapped. Any other state
            // goes straight to the superclass.
            var stateArg: Parcelable? = state
            if (stateArg is Bundle) {
                checked = stateArg.getBoolean("checked_state", false)
                stateArg = stateArg.getParcelable("super")
            }

            super.onRestoreInstanceState(stateArg)
        }

        /**
         * Stores checked next to the superclass state, under the keys that onRestoreInstanceState
         * reads.
         */
        override fun onSaveInstanceState(): Parcelable {
            return bundleOf(
                    "checked_state" to checked,
                    "super" to super.onSaveInstanceState()
            )
        }


        companion object {

        }
    }
}
