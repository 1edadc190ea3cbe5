/*
 * Builds a tracking screen entirely in code, with two interchangeable views of the same days: a
 * horizontally paged week view, whose page index counts weeks back from today, and a vertical
 * calendar list. Both adapters are fed from the view model's flows, and both send day taps to
 * showDayDialog, which loads the day's data before showing a dialog. A shared expanded flag
 * decides which side is visible. setExpandedMode swaps the two sides either instantly or through a
 * cross-fade whose listeners hide the outgoing side and turn swiping back on. setExpandedMode must
 * run only after onCreate has built the pager, weekday row, calendar list and mode button, because
 * it throws if any of them is missing.
 */
package com.brarobex.ui.tracking

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import appearance.Interpolators
import appearance.ThemeManager

import calendar.CalendarDayAdapter

import clicks.onClick

import com.brarobex.R

import daydialog.TrackingDayDialog

import androidx.recyclerview.widget.RecyclerView
import extensions.applyInsetsPadding
import extensions.collectOn
import app.ext.density
import extensions.drawableFromAttr
import app.ext.frameLayoutParams
import app.ext.linearLayoutParams
import app.ext.animateFloat as objectAnimator
import extensions.setupPager
import extensions.stringArray
import extensions.weekNumber
import app.ext.withAlpha

import java.time.DayOfWeek
import java.time.LocalDate

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import theme.ThemeMode

import week.WeekPageView
import week.WeekPagerAdapter

class TrackingActivity : TrackingBaseActivity() {

    /**
     * These nullable view fields are filled during onCreate and read later by setExpandedMode and
     * the click handlers, so they are kept as fields rather than locals.
     */
    private var modeButton: ImageView? = null
    private var monthLabel: TextView? = null
    private var weekdayBar: LinearLayout? = null
    private var calendarRecycler: RecyclerView? = null

    private var headerTitle: TextView? = null
    private var headerSubtitle: TextView? = null
    private var weekPager: ViewPager2? = null

    /**
     * The cross-fade currently playing, if any. setExpandedMode cancels it before starting
     * another, and both listeners clear it when it finishes or is cancelled.
     */
    private var runningAnimator: AnimatorSet? = null
    /**
     * False means week mode and true means calendar mode. It starts in week mode and changes only
     * inside setExpandedMode.
     */
    private var expanded = false

    private val viewModel: TrackingViewModel by viewModels()
    /**
     * Fixed when the activity is created. Week page N shows the week of this date minus N weeks,
     * so position 0 is the current week.
     */
    private val today = LocalDate.now()
    /**
     * -1 means the week bar's full height has not been captured yet. Once setExpandedMode reads a
     * height it keeps it, so collapsing can grow the bar back to that size after it was animated
     * down to zero.
     */
    private var weekBarHeight = -1
    /**
     * Overwritten in onCreate before any color or system bar setting reads it.
     */
    private var isDark = true

    /**
     * Hands the save to the view model and returns its Job, so the caller can wait for the write
     * or cancel it.
     */
    fun updateDayInfo(id: String, info: BooleanArray): Job {
        return viewModel.saveDayInfo(id, info)
    }

    /**
     * Back first collapses calendar mode with an animation; only in week mode does it leave the
     * screen.
     */
    override fun onBackPressed() {
        if (expanded) {
            setExpandedMode(false, true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every theme mode except LIGHT is treated as dark, and this single flag picks all the
        // color pairs below.
        isDark = ThemeManager.getThemeMode(this) != ThemeMode.LIGHT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.c(!isDark)

        val headerBg = if (isDark) HEADER_BG_DARK else HEADER_BG_LIGHT
        val rootBg = if (isDark) ROOT_BG_DARK else ROOT_BG_LIGHT
        val textColor = if (isDark) TEXT_DARK else TEXT_LIGHT
        val secondaryColor = SECONDARY_TEXT
        val dayBg = if (isDark) DAY_BG_DARK else DAY_BG_LIGHT

        // Both adapters receive this same nine-entry array; BTN_RED appears in it twice, at index
        // 2 and index 6.
        val colors = intArrayOf(
            PRIMARY,
            SECONDARY,
            BTN_RED,
            TEAL,
            INDIGO,
            dayBg,
            BTN_RED,
            textColor,
            Color.WHITE
        )

        // With motion event splitting off, a second finger cannot reach another child while one
        // child is already handling a touch. clipChildren false lets scaled children draw past the
        // root's bounds.
        val root = FrameLayout(this).apply {
            setBackgroundColor(rootBg)
            isMotionEventSplittingEnabled = false
            clipChildren = false
        }
        val header = FrameLayout(this).apply {
            layoutParams = frameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            setBackgroundColor(headerBg)
            applyInsetsPadding(this, top = true)
            clipChildren = false
        }

        // This button calls the superclass back handling directly. Unlike the back key, it
        // therefore leaves the screen even while calendar mode is expanded.
        val backButton = AppCompatImageButton(this).apply {
            layoutParams = frameLayoutParams((56 * density).toInt(), (56 * density).toInt(), Gravity.START or Gravity.TOP)
            contentDescription = getString(R.string.back)
            scaleType = ImageView.ScaleType.CENTER
            background = drawableFromAttr(this@TrackingActivity, R.attr.selectableItemBackground)
            setImageResource(R.drawable.baseline_chevron_left_24)
            imageTintList = ColorStateList.valueOf(BTN_RED)
            onClick { super@TrackingActivity.onBackPressed() }
        }

        // Week mode title, showing the week number text built in the page callback below.
        // setExpandedMode swaps it, together with the subtitle, against monthLabel.
        headerTitle = AppCompatTextView(this).apply {
            layoutParams = frameLayoutParams(LayoutParams.MATCH_PARENT, (56 * density).toInt(), Gravity.CENTER)
            TextViewCompat.n(this, R.style.TextAppearance_MaterialComponents_Headline6)
            textSize = 17f
            isFocusable = true
            isClickable = true
            gravity = Gravity.CENTER
            // The pressed state is listed first so it wins when matched. Pressed text uses
            // withAlpha(textColor, 128), and every other state uses the plain text color.
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed)
                    ),
                    intArrayOf(withAlpha(textColor, 128), textColor)
                )
            )
            // Acts only in week mode, where it sends the pager to page 0, the week that contains
            // today.
            onClick {
                if (!expanded) {
                    weekPager?.j(0, true)
                }
            }
        }

        // Calendar mode title. It sits over headerTitle in the same spot and has its own header
        // background; only one of the two is visible at a time.
        monthLabel = AppCompatTextView(this).apply {
            layoutParams = frameLayoutParams(LayoutParams.MATCH_PARENT, (56 * density).toInt(), Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            setBackgroundColor(headerBg)
            TextViewCompat.n(this, R.style.TextAppearance_MaterialComponents_Headline6)
            textSize = 17f
            isFocusable = true
            isClickable = true
            gravity = Gravity.CENTER
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed)
                    ),
                    intArrayOf(withAlpha(textColor, 128), textColor)
                )
            )
            // Acts only in calendar mode and passes position 0, which the reversed layout manager
            // below places at the bottom of the list.
            onClick { if (expanded) calendarRecycler?.C1(0) }
        }

        // Week mode subtitle pinned to the header's bottom edge, showing either one month name or
        // a range of two.
        headerSubtitle = AppCompatTextView(this).apply {
            layoutParams = frameLayoutParams(LayoutParams.MATCH_PARENT, (24 * density).toInt(), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            textSize = 14f
            gravity = Gravity.CENTER
            translationY = 5f * density
            setTextColor(secondaryColor)
            clipToOutline = false

            // This acts on the header, not the subtitle. With clipToPadding off, the subtitle
            // shifted down by translationY is not cut off by the header's padding.
            header.clipToPadding = false
        }

        // setExpandedMode sets this icon again on every switch, including the final call in
        // onCreate, so the choice made here does not last.
        modeButton = AppCompatImageButton(this).apply {
            layoutParams = frameLayoutParams((56 * density).toInt(), (56 * density).toInt(), Gravity.END or Gravity.TOP)
            isFocusable = true
            isClickable = true
            scaleType = ImageView.ScaleType.CENTER
            background = drawableFromAttr(this@TrackingActivity, R.attr.selectableItemBackground)
            contentDescription = getString(R.string.back)
            setImageResource(if (expanded) R.drawable.baseline_grid_3x3_24 else R.drawable.baseline_view_week_24)
            // The page callback disables this button whenever the pager is not idle, so a mode
            // switch cannot start mid-swipe.
            onClick { setExpandedMode(!expanded, true) }
        }

        // Views added later draw above earlier ones, so the back and mode buttons sit on top of
        // the full-width titles they overlap.
        header.addView(headerTitle)
        header.addView(monthLabel)
        header.addView(headerSubtitle)
        header.addView(backButton)
        header.addView(modeButton)

        // Holds the calendar list, the weekday row and the week pager, stacked in that drawing
        // order. Its 56dp top padding reserves room for the header's button row.
        val calendarContainer = FrameLayout(this).apply {
            layoutParams = frameLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setPadding(0, (56 * density).toInt(), 0, 0)
            applyInsetsPadding(this, top = true)
        }

        // Day taps from either adapter go to showDayDialog. The last lambda moves the pager by one
        // page: true means index + 1, one week further back, and false means one week nearer
        // today. For example, from page 3, true goes to page 4.
        val weekAdapter = WeekPagerAdapter(
            colors,
            headerBg,
            textColor, secondaryColor,
            { id -> showDayDialog(id) },
            {
                val idx = weekPager?.currentItem ?: 0
                weekPager?.j(if (it) idx + 1 else idx - 1, true)
            },
        )

        val pager = ViewPager2(this).apply {
            adapter = weekAdapter
            setupPager(this, true)
        }

        // ViewPager2's first child is its internal RecyclerView. That list is needed to tune
        // recycling here and to find the current page's view holder in setExpandedMode.
        val pagerRec = pager[0] as RecyclerView
        pagerRec.recycledViewPool.m(0, 3)
        pagerRec.itemAnimator?.w(0)

        // The names are indexed from 0, so the page callback subtracts one from each monthValue
        // before looking a name up.
        val monthNames = stringArray(this, R.array.months)

        pager.g(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the mode button enabled only while state equals SCROLL_STATE_IDLE.
            override fun a(state: Int) {
                modeButton?.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }

            // Does nothing in calendar mode, where these two labels are hidden. position is read
            // as a number of weeks before today.
            override fun c(position: Int) {
                if (expanded) return

                val start = today.minusWeeks(position.toLong())
                // Both ends are taken as Monday and Sunday of start's week. For example, a Monday
                // with monthValue 12 and a Sunday with monthValue 1 give indices 11 and 0, so the
                // subtitle joins both names with a dash. When the two indices match, only one name
                // shows.
                val startMonth = start.with(DayOfWeek.MONDAY).monthValue - 1
                val endMonth = start.with(DayOfWeek.SUNDAY).monthValue - 1

                val numbers = getString(R.string.format_week_number, weekNumber(start))
                val range = if (startMonth == endMonth)
                    monthNames[startMonth]
                else
                    "${monthNames[startMonth]} – ${monthNames[endMonth]}"

                headerTitle?.text = numbers
                headerSubtitle?.text = range
            }
        })

        // Each value from the view model's week flow is handed to the week adapter, with
        // collection tied to this activity through collectOn.
        viewModel.weekPages().collectOn(this) {
            weekAdapter.N(it)
        }
        // Stored only after the pager is fully set up, and before setExpandedMode reads it.
        weekPager = pager

        // Calendar mode's weekday header. It is 24dp tall, so it fills the gap left by the
        // calendar list's 24dp top margin.
        val weekdayRow = LinearLayout(this).apply {
            layoutParams = frameLayoutParams(LayoutParams.MATCH_PARENT, (24 * density).toInt(), Gravity.TOP)
            visibility = View.VISIBLE
            setBackgroundColor(headerBg)
            setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)

            val days = stringArray(this@TrackingActivity, R.array.shortDaysOfWeek)
            // days must hold at least seven entries, since i runs from 0 to 6. Each label gets
            // weight 1, so the labels share the row width evenly.
            repeat(7) { i ->
                val dayLabel = AppCompatTextView(this@TrackingActivity).apply {
                    setTextColor(secondaryColor)
                    gravity = Gravity.CENTER
                    text = days[i]
                    textSize = 11f
                }
                addView(dayLabel, linearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f))
            }
            orientation = LinearLayout.HORIZONTAL
        }.also { this.weekdayBar = it }

        val dayAdapter = CalendarDayAdapter(
            colors,
            textColor, dayBg,
            { id -> showDayDialog(id) },
        )

        // The third argument reverses the layout, so item 0 is laid out at the bottom and the list
        // grows upward.
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)

        calendarRecycler = RecyclerView(this) {
            setLayoutParams(FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP).apply {
                setMargins(0, (24 * density).toInt(), 0, 0)
            })
            itemAnimator?.w(0)
            setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
            setHasFixedSize(true)
            setItemViewCacheSize(7 * 2)
            recycledViewPool.m(0, 7 * 4)
            layoutManager = manager
            adapter = dayAdapter
            clipToPadding = false
            clipChildren = false
            // Starts invisible; the setExpandedMode call at the end of onCreate sets its real
            // visibility, alpha and scale.
            visibility = View.INVISIBLE

            applyInsetsPadding(this, bottom = true)

            // Moves the scale pivot to the top center whenever the list's size changes, so the
            // scale steps grow and shrink from the edge under the weekday row. Layouts that keep
            // the same size return early.
            addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val newWidth = right - left
                val oldWidth = oldRight - oldLeft
                if (newWidth == oldWidth && bottom - top == oldBottom - oldTop) return@addOnLayoutChangeListener
                pivotX = newWidth * 0.5f
                pivotY = 0f
            }

            // The first callback is empty; the second acts only in calendar mode.
            l(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun b(view: View) {}

                // While expanded, each call recomputes the month label from two positions read
                // from the layout manager. In week mode the label is hidden, so the work is
                // skipped. monthLabel!! relies on onCreate having built the label before the list
                // gets children.
                override fun d(view: View) {
                    if (!expanded) return
                    val first = manager.h2()
                    val last = manager.c2()
                    dayAdapter.updateMonthLabel(monthLabel!!, first, last)
                }
            })

            // Calendar days from the view model go straight to the day adapter.
            viewModel.calendarDays().collectOn(this@TrackingActivity) {
                dayAdapter.N(it)
            }
        }

        // The pager is added last, so it draws on top. In week mode it covers the list and weekday
        // row, which setExpandedMode also hides.
        calendarContainer.addView(calendarRecycler)
        calendarContainer.addView(weekdayBar)
        calendarContainer.addView(pager)

        // Applies the starting mode without animation. This call must follow the assignments
        // above, because setExpandedMode throws if any of its four views is still null.
        setExpandedMode(expanded, false)

        root.addView(calendarContainer)
        root.addView(header)

        setContentView(root)
    }

    /**
     * Reapplies the system bar settings each time the window gains or loses focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        applyWindowInsets()
    }

    /**
     * The suppression covers the deprecated statusBarColor and navigationBarColor setters.
     */
    @Suppress("DEPRECATION")
    private fun applyWindowInsets() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        controller.d(WindowInsetsCompat.Type.g() or WindowInsetsCompat.Type.f())
        // The bar colors set below only take effect when the window draws its own system bar
        // backgrounds, which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        controller.c(!isDark)
        controller.b(!isDark)
    }

    /**
     * Swaps between week mode and calendar mode, where show true means calendar mode. With
     * animated false it jumps straight to the end state. Otherwise it runs one AnimatorSet that
     * fades and scales both sides and resizes the current week's bar, and it relies on the two
     * listeners to hide the outgoing side afterwards.
     */
    private fun setExpandedMode(show: Boolean, animated: Boolean) {
        val cRecycler = calendarRecycler ?: throw RuntimeException("init calendar recycler view first")
        val cWeekdayBar = weekdayBar ?: throw RuntimeException("init calendarDaysOfWeek first")
        val wPager = weekPager ?: throw RuntimeException("init week viewpager first")
        val sButton = modeButton ?: throw RuntimeException("init switch mode button first")

        // Looks up the current page's holder through the pager's internal RecyclerView. When no
        // holder is found, wContent and wWeekBar are null, every ?. step on them is skipped, and
        // only the calendar side and the pager change.
        val pagerRec = wPager[0] as RecyclerView
        val currentWeekHolder = pagerRec.e0(wPager.currentItem)
        val currentHolder = (currentWeekHolder?.itemView as? WeekPageView)
        val wContent = currentHolder?.content
        val wWeekBar = currentHolder?.weekBar
        // Cancelling first runs the old set's listeners, which hide views. The visibility changes
        // below come after that, so the old cleanup cannot hide what the new transition needs.
        runningAnimator?.cancel()
        runningAnimator = null

        // Captured only while the value is still -1. When no week bar is found it stays -1, and a
        // later call tries again.
        if (weekBarHeight < 0) weekBarHeight = wWeekBar?.height ?: -1
        expanded = show

        // The header labels switch immediately in both paths; only the content below them
        // animates.
        monthLabel?.isVisible = show
        headerTitle?.isVisible = !show
        headerSubtitle?.isVisible = !show
        sButton.setImageResource(if (show) R.drawable.baseline_grid_3x3_24 else R.drawable.baseline_view_week_24)

        // The end states match the animated targets. The outgoing side is hidden with its alpha
        // and scale left at the values a later animated switch starts from.
        if (!animated) {
            wWeekBar?.isVisible = !show
            wContent?.isVisible = !show
            wPager.isVisible = !show
            cWeekdayBar.isVisible = show
            cRecycler.isVisible = show
            wContent?.alpha = if (show) 0f else 1f
            wContent?.scaleX = if (show) 0.9f else 1f
            wContent?.scaleY = if (show) 0.9f else 1f
            cRecycler.alpha = if (show) 1f else 0f
            cRecycler.scaleX = if (show) 1f else 1.1f
            cRecycler.scaleY = if (show) 1f else 1.1f
            cWeekdayBar.scaleX = if (show) 1f else 1.1f
            cWeekdayBar.scaleY = if (show) 1f else 1.1f
            return
        }
        // Swiping stays off until a listener turns it back on when the set ends or is cancelled.
        wPager.isUserInputEnabled = false

        // Only the incoming side is made visible here, so it can fade in. The outgoing side stays
        // visible while it fades out, and the listeners hide it at the end.
        if (show) {
            cWeekdayBar.isVisible = true
            cRecycler.isVisible = true
        } else {
            wWeekBar?.isVisible = true
            wContent?.isVisible = true
            wPager.isVisible = true
        }

        // Each entry targets one property of one view. Entries for a missing week holder are null
        // and are dropped by filterNotNull below.
        val animations = mutableListOf<ValueAnimator?>(
            wContent?.objectAnimator(View.ALPHA, if (show) 0f else 1f),
            wContent?.objectAnimator(View.SCALE_X, if (show) 0.9f else 1f),
            wContent?.objectAnimator(View.SCALE_Y, if (show) 0.9f else 1f),
            cRecycler.objectAnimator(View.ALPHA, if (show) 1f else 0f),
            cRecycler.objectAnimator(View.SCALE_X, if (show) 1f else 1.05f),
            cRecycler.objectAnimator(View.SCALE_Y, if (show) 1f else 1.05f),
            cWeekdayBar.objectAnimator(View.SCALE_X, if (show) 1f else 1.05f),
            cWeekdayBar.objectAnimator(View.SCALE_Y, if (show) 1f else 1.05f),
        )

        // The week bar's height is animated through its layout params: from its current height
        // down to 0 when expanding, or up to the saved weekBarHeight when collapsing.
        if (wWeekBar != null) {
            val anim = ValueAnimator.ofInt(wWeekBar.height, if (show) 0 else weekBarHeight)
            anim.addUpdateListener { animation -> applyWeekBarHeight(wWeekBar, animation) }
            animations.add(anim)

            // Each child of the week bar also fades and shrinks to 0.95 along with the bar.
            for (index in 0 until wWeekBar.childCount) {
                val child = wWeekBar.getChildAt(index)
                animations += child.objectAnimator(View.ALPHA, if (show) 0f else 1f)
                animations += child.objectAnimator(View.SCALE_X, if (show) 0.95f else 1f)
                animations += child.objectAnimator(View.SCALE_Y, if (show) 0.95f else 1f)
            }
        }

        runningAnimator = AnimatorSet().apply {
            playTogether(animations.filterNotNull())
            // Collapsing waits 20 ms and runs 20 ms shorter, so both directions finish 200 ms
            // after start: 0 + 200 when expanding and 20 + 180 when collapsing.
            duration = if (show) ANIMATION_MS else ANIMATION_MS - 20L
            startDelay = if (show) 0L else 20L
            interpolator = Interpolators.STANDARD.create()
            // One listener reacts to the end and the other to cancellation. A cancelled animator
            // also reports its end, so a cancel runs the same cleanup twice, which only repeats
            // the same visibility and null assignments.
            addListener(HideOnEndListener(show, wWeekBar, wContent, wPager, cWeekdayBar, cRecycler, this@TrackingActivity))
            addListener(HideOnCancelListener(show, wWeekBar, wContent, wPager, cWeekdayBar, cRecycler, this@TrackingActivity))
            start()
        }
    }

    /**
     * Cleanup after the set ends: hides the side the switch was leaving, turns pager swiping back
     * on, and clears activity.runningAnimator so a finished set is not held.
     */
    private class HideOnEndListener(
        private val show: Boolean,
        private val weekBar: LinearLayout?,
        private val content: View?,
        private val pager: ViewPager2,
        private val weekdayRow: LinearLayout,
        private val calendar: RecyclerView,
        private val activity: TrackingActivity
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (show) {
                weekBar?.isVisible = false
                content?.isVisible = false
                pager.isVisible = false
            } else {
                weekdayRow.isVisible = false
                calendar.isVisible = false
            }
            pager.isUserInputEnabled = true
            activity.runningAnimator = null
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Performs the same cleanup as HideOnEndListener from onAnimationCancel. An interrupted switch
     * therefore still leaves swiping enabled and the outgoing side hidden.
     */
    private class HideOnCancelListener(
        private val show: Boolean,
        private val weekBar: LinearLayout?,
        private val content: View?,
        private val pager: ViewPager2,
        private val weekdayRow: LinearLayout,
        private val calendar: RecyclerView,
        private val activity: TrackingActivity
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {
            if (show) {
                weekBar?.isVisible = false
                content?.isVisible = false
                pager.isVisible = false
            } else {
                weekdayRow.isVisible = false
                calendar.isVisible = false
            }
            pager.isUserInputEnabled = true
            activity.runningAnimator = null
        }
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Writing the layout params back through the setter makes the bar lay out again at each
     * animated height.
     */
    private fun applyWeekBarHeight(weekBar: LinearLayout, animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        val lp = weekBar.layoutParams
        lp.height = height
        weekBar.layoutParams = lp
    }

    /**
     * Loads the day's data in lifecycleScope, so the work stops with the activity, before any
     * dialog is shown.
     */
    private fun showDayDialog(dayId: String) {
        lifecycleScope.launch {
            val data = viewModel.loadDayInfo(dayId)
            // The tag lookup runs after loading finishes. When a fragment with TAG_DAY_DIALOG
            // exists and its N0() result is true, no second dialog is shown.
            val fragment = supportFragmentManager.findFragmentByTag(TAG_DAY_DIALOG)
            if (fragment != null && fragment.N0()) return@launch
            TrackingDayDialog(dayId, data).X2(supportFragmentManager, TAG_DAY_DIALOG)
        }
    }

    companion object {
        /**
         * Full length of the expanding animation; collapsing derives its delay and duration from
         * this value.
         */
        private const val ANIMATION_MS = 200L

        /**
         * Shared by the lookup and the show call in showDayDialog, so both always use the same
         * tag.
         */
        private const val TAG_DAY_DIALOG = "tracking_day_dialog"

        // Tracking colors
        private const val PRIMARY = 0xFFFFC400.toInt()
        private const val SECONDARY = 0xFFF57C00.toInt()
        private const val BTN_RED = 0xFFFF1744.toInt()
        private const val TEAL = 0xFF1CDEAD.toInt()
        private const val INDIGO = 0xFF3D5AFE.toInt()

        private const val ROOT_BG_DARK = 0xFF121212.toInt()
        private const val ROOT_BG_LIGHT = 0xFFFFFFFF.toInt()
        private const val HEADER_BG_DARK = 0xFF1C1C1C.toInt()
        private const val HEADER_BG_LIGHT = 0xFFF7F7F7.toInt()
        private const val DAY_BG_DARK = 0xFF2D2D2D.toInt()
        private const val DAY_BG_LIGHT = 0xFFEBEBEB.toInt()

        private const val TEXT_DARK = 0xFFFFFFFF.toInt()
        private const val TEXT_LIGHT = 0xFF1C1C1C.toInt()
        private const val SECONDARY_TEXT = 0xFF757575.toInt()
    }
}
