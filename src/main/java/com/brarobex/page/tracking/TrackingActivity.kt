/*
 * Builds a prayer-tracking screen entirely in code: a toolbar header over two alternative views of
 * the same history. One is a ViewPager2 of weeks, where page n shows the week n weeks before
 * today. The other is a bottom-anchored RecyclerView calendar with a weekday row above it.
 * setOverviewMode switches between the two, swapping the titles and the mode icon, and either
 * animates alpha, scale and the week-bar height or sets the final values at once. Both adapters
 * are fed from TrackingViewModel flows, and tapping a day in either view loads its data and opens
 * DayTrackingDialogFragment. The view fields stay null until onCreate assigns them, and
 * setOverviewMode throws if calendarRecycler, weekDaysRow, weekPager or modeButton is still null.
 */
package com.brarobex.page.tracking

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.calendar.CalendarAdapter
import app.ext.animateFloat
import app.ext.applySystemBarInsets
import app.ext.collectInLifecycle
import app.ext.density
import app.ext.frameLayoutParams
import app.ext.getStringArray
import app.ext.getThemeDrawable
import app.ext.linearLayoutParams
import app.ext.recyclerView
import app.ext.setReversedDirection
import app.ext.isoWeekOfYear as weekOfYear
import app.ext.withAlpha
import app.glide.Easing
import app.glide.ThemeResolver
import app.model.AppTheme
import app.tracking.TrackingOverviewAdapter
import app.tracking.WeekBarView
import com.brarobex.listener.setOnSingleClickListener as setDebouncedClickListener

import com.brarobex.R

import java.time.DayOfWeek
import java.time.LocalDate

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Views are built in onCreate and kept in nullable fields so that setOverviewMode, the listeners
 * and onBackPressed can reach them later; overviewMode is the one piece of state they all read.
 */
class TrackingActivity : TrackingActivityBase() {
    private val viewModel: TrackingViewModel by viewModels()
    /**
     * Read once at creation and never refreshed, so page titles are always computed relative to
     * the day the activity was created.
     */
    private val today = LocalDate.now()
    private var leftTitle: TextView? = null
    private var rightTitle: TextView? = null
    private var subtitle: TextView? = null
    private var weekDaysRow: LinearLayout? = null
    private var modeButton: ImageView? = null
    private var weekPager: ViewPager2? = null
    private var calendarRecycler: RecyclerView? = null
    private var modeAnimator: AnimatorSet? = null
    /**
     * -1 means the week bar's natural height has not been recorded yet; setOverviewMode stores it
     * the first time it finds a current week bar, and uses it later as the height to expand back
     * to.
     */
    private var weekBarHeight = -1
    /**
     * false shows the week pager with leftTitle and subtitle; true shows the calendar list, the
     * weekday row and rightTitle.
     */
    private var overviewMode = false
    private var isDarkTheme = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an explicit LIGHT theme gives light colours; every other resolved AppTheme is
        // treated as dark.
        isDarkTheme = ThemeResolver.resolve(this) != AppTheme.LIGHT
        // Size in dp, converted to pixels by multiplying with density, so 56 at density 3.0 gives
        // 168 px; it also sets the title heights and the content's top padding.
        val buttonSize = 56.0f
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        // From API 26 (O) the navigation bar can simply be made transparent; older versions get
        // the translucent-navigation flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        // Dark status-bar icons are requested only in the light theme, so they stay readable on
        // the light toolbar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
        val textPrimaryColor = if (isDarkTheme) 0xFFFFFFFF.toInt() else 0xFF1C1C1C.toInt()
        val textSecondaryColor = 0xFF757575.toInt()
        val toolbarColor = if (isDarkTheme) 0xFF1C1C1C.toInt() else 0xFFF7F7F7.toInt()
        val backgroundColor = if (isDarkTheme) 0xFF121212.toInt() else 0xFFFFFFFF.toInt()
        val dividerColor = if (isDarkTheme) 0xFF2D2D2D.toInt() else 0xFFEBEBEB.toInt()
        // The same palette is handed to both TrackingOverviewAdapter and CalendarAdapter; only
        // entry 5 (divider) and entry 7 (primary text) change with the theme, the rest are fixed.
        val colors = intArrayOf(
            0xFFFFC400.toInt(),
            0xFFF57C00.toInt(),
            0xFFFF1744.toInt(),
            0xFF1CDEAD.toInt(),
            0xFF3D5AFE.toInt(),
            dividerColor,
            0xFFFF1744.toInt(),
            textPrimaryColor,
            Color.WHITE
        )
        val contentView = FrameLayout(this).apply {
            setBackgroundColor(backgroundColor)
            // With splitting off, a second finger cannot drive a different child at the same time.
            // With clipping off, the calendar and weekday row can draw past their bounds while
            // scaled up to 1.05 or 1.1.
            isMotionEventSplittingEnabled = false
            clipChildren = false
        }
        val header = FrameLayout(this).apply {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the header spans the width and takes
            // only the height its children need.
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    -2,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                )
            )
            setBackgroundColor(toolbarColor)
            applySystemBarInsets(true)
            setClipChildren(false)
        }
        val backButton = AppCompatImageButton(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    (buttonSize * density).toInt(),
                    (buttonSize * density).toInt(),
                    Gravity.START or Gravity.TOP
                )
            )
            contentDescription = getString(R.string.prayer_tracking_accessibility_switch_mode)
            scaleType = ImageView.ScaleType.CENTER
            background = getThemeDrawable(R.attr.actionBarItemBackground)
            setImageResource(R.drawable.ic_arrow_back_24)
            imageTintList = ColorStateList.valueOf(0xFFFF1744.toInt())
            // Leaves the screen directly, without first returning from the overview mode
            setDebouncedClickListener {
                super@TrackingActivity.onBackPressed()
            }
        }
        // Week title shown only in week mode; the pressed state draws the text at alpha 128 of
        // 255, about half opacity.
        leftTitle = AppCompatTextView(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    (density * buttonSize).toInt(),
                    Gravity.CENTER
                )
            )
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Title)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f)
            setFocusable(true)
            setClickable(true)
            setGravity(Gravity.CENTER)
            setTextColor(
                ColorStateList(
                    arrayOf<IntArray>(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed)
                    ),
                    intArrayOf(
                        textPrimaryColor.withAlpha(
                            128
                        ),
                        textPrimaryColor
                    )
                )
            )
            setDebouncedClickListener {
                // Page 0 is the current week, so a tap jumps back to today's week; the check keeps
                // the tap from acting in overview mode, where this title is hidden.
                if (!this@TrackingActivity.overviewMode) {
                    weekPager?.setCurrentItem(
                        0,
                        true
                    )
                }
            }
        }
        // Title shown only in overview mode; its text is set by CalendarAdapter.updateStickyHeader
        // from the child attach listener below.
        rightTitle = AppCompatTextView(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    (buttonSize * density).toInt(),
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                )
            )
            setBackgroundColor(toolbarColor)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Title)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f)
            setFocusable(true)
            setClickable(true)
            setGravity(Gravity.CENTER)
            setTextColor(
                ColorStateList(
                    arrayOf<IntArray>(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed)
                    ),
                    intArrayOf(
                        textPrimaryColor.withAlpha(
                            128
                        ),
                        textPrimaryColor
                    )
                )
            )
            setDebouncedClickListener {
                // The calendar's layout is reversed, so position 0 sits at the bottom and a tap
                // scrolls back to the newest rows.
                if (this@TrackingActivity.overviewMode) {
                    calendarRecycler?.smoothScrollToPosition(
                        0
                    )
                }
            }
        }
        // Shows the month name or month range of the selected week, placed in the header's bottom
        // 24 dp and shifted 5 dp lower.
        subtitle = AppCompatTextView(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    (24 * density).toInt(),
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                14.0f
            )
            // 17 is Gravity.CENTER, that is CENTER_HORIZONTAL (1) or CENTER_VERTICAL (16).
            setGravity(17)
            setTranslationY(
                density * 5.0f
            )
            setTextColor(
                textSecondaryColor
            )
            setClipToOutline(false)
        }
        header.setClipToPadding(false)
        modeButton = AppCompatImageButton(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    (buttonSize * density).toInt(),
                    (buttonSize * density).toInt(),
                    Gravity.END or Gravity.TOP
                )
            )
            setFocusable(true)
            setClickable(true)
            setScaleType(ImageView.ScaleType.CENTER)
            setBackground(
                getThemeDrawable(
                    R.attr.actionBarItemBackground
                )
            )
            contentDescription = getString(R.string.prayer_tracking_accessibility_switch_mode)
            // Initial icon; setOverviewMode sets it again each time the mode changes.
            setImageResource(if (this@TrackingActivity.overviewMode) R.drawable.ic_tracking_overview else R.drawable.ic_tracking_calendar)
            setDebouncedClickListener {
                // The toggle is always animated; this button is disabled while the pager is
                // dragging or settling, see onPageScrollStateChanged.
                setOverviewMode(!this@TrackingActivity.overviewMode, true)
            }
        }
        // Children added later draw on top, so the back and mode buttons sit above the full-width
        // titles and still receive their taps.
        header.addView(leftTitle)
        header.addView(rightTitle)
        header.addView(subtitle)
        header.addView(backButton)
        header.addView(modeButton)
        val content = FrameLayout(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    -1
                )
            )
            // The top padding of one button height keeps the pager and calendar below the toolbar
            // row.
            setPadding(
                0,
                (buttonSize * density).toInt(),
                0,
                0
            )
            applySystemBarInsets(true)
        }
        // First callback opens a day's dialog. The second moves the pager one page: forward goes
        // to currentItem + 1, which onPageSelected maps to one more week back, for example from
        // page 2 to page 3. ViewPager2 clamps targets outside its item range.
        val adapter = TrackingOverviewAdapter(
            colors, toolbarColor, textPrimaryColor, textSecondaryColor, { dayId ->
                showDayInfo(dayId)
            }, { forward ->
                val pager = weekPager
                if (pager != null) {
                    val target = if (forward) pager.currentItem + 1 else pager.currentItem - 1
                    weekPager?.setCurrentItem(
                        target,
                        true
                    )
                }
            }
        )
        weekPager = ViewPager2(this).apply {
            setAdapter(
                adapter
            )
            setReversedDirection(
                true
            )
            // The pager's only direct child is its internal RecyclerView, reached here through the
            // androidx index operator; its pool keeps at most 3 spare views of view type 0.
            val weekPagerRecycler = this[0] as RecyclerView
            weekPagerRecycler.recycledViewPool.setMaxRecycledViews(
                0,
                3
            )
            // A zero change duration makes pages refreshed by new flow data swap in without a
            // cross-fade.
            weekPagerRecycler.itemAnimator?.setChangeDuration(
                0L
            )
            val months = getStringArray(R.array.gregorian_months)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Titles update only in week mode. Example: with Monday's monthValue 7 and
                // Sunday's 8, the indices become 6 and 7, and the subtitle reads months[6] –
                // months[7]; a week inside one month shows a single name. The months array must
                // hold 12 entries.
                override fun onPageSelected(position: Int) {
                    if (overviewMode) {
                        return
                    }
                    val week =
                        today.minusWeeks(
                            position.toLong()
                        )
                    // LocalDate.with(DayOfWeek) moves within the ISO week, Monday to Sunday, so
                    // these are the first and last days of the shown week.
                    val monthStart =
                        week.with(
                            DayOfWeek.MONDAY
                        ).monthValue - 1
                    val monthEnd =
                        week.with(
                            DayOfWeek.SUNDAY
                        ).monthValue - 1
                    val weekTitle =
                        getString(
                            R.string.prayer_tracking_week_title,
                            week.weekOfYear
                        )
                    val subtitle =
                        if (monthStart == monthEnd) months[monthStart] else months[monthStart] + " – " + months[monthEnd]
                    leftTitle?.text =
                        weekTitle
                    this@TrackingActivity.subtitle?.text =
                        subtitle
                }

                override fun onPageScrollStateChanged(position: Int) {
                    // The mode switch is only usable while the pager is at rest (state 0, idle).
                    modeButton?.isEnabled = position == 0
                }
            })
            // Each emission replaces the pager adapter's data for as long as the activity's
            // lifecycle keeps the collection running.
            viewModel.overviewFlow.collectInLifecycle(this@TrackingActivity) { data ->
                adapter.submitData(
                    data
                )
            }
        }
        // Indexed 0 to 6 below, so the resource must hold at least seven short day names.
        val daysOfWeek = getStringArray(R.array.prayer_tracking_week_days_short)
        weekDaysRow = LinearLayout(this).apply {
            setLayoutParams(
                frameLayoutParams(
                    -1,
                    (24 * density).toInt(),
                    Gravity.TOP
                )
            )
            visibility = View.VISIBLE
            setBackgroundColor(toolbarColor)
            // The same 8 dp side padding is set on the calendar list, so the seven cells line up
            // with its columns.
            setPadding(
                (8.0f * density).toInt(),
                0,
                (8.0f * density).toInt(),
                0
            )
            // Seven cells of weight 1 share the row width equally.
            for (i in 0 until 7) {
                AppCompatTextView(this@TrackingActivity).apply {
                    setTextColor(
                        textSecondaryColor
                    )
                    setGravity(17)
                    text =
                        daysOfWeek[i]
                    // The single-argument setTextSize uses sp units, unlike the dip sizes set
                    // elsewhere in this screen.
                    setTextSize(
                        11.0f
                    )
                }.also { addView(it, linearLayoutParams(
                        -1, -1, 1.0f
                    )) }
            }
            orientation =
                LinearLayout.HORIZONTAL
        }
        val weekDaysAdapter: CalendarAdapter =
            CalendarAdapter(
                colors,
                textPrimaryColor,
                dividerColor
            ) { dayId ->
                showDayInfo(dayId)
            }
        // reverseLayout true places position 0 at the bottom, so the list starts at its bottom
        // end.
        val layoutManager =
            LinearLayoutManager(
                this@TrackingActivity,
                LinearLayoutManager.VERTICAL,
                true
            )
        // Used to size the caches: 14 views kept in the item cache and 28 in the recycled pool for
        // view type 0.
        val maxWeeksDisplayed = 7
        calendarRecycler = recyclerView {
            val params = FrameLayout.LayoutParams(
                -1,
                -1,
                Gravity.TOP
            )
            // The 24 dp top margin leaves room for weekDaysRow, which is 24 dp tall at the top of
            // the same frame.
            params.setMargins(
                0,
                (24 * density).toInt(),
                0,
                0
            )
            setLayoutParams(params)
            itemAnimator?.setChangeDuration(
                0L
            )
            setPadding(
                (8.0f * density).toInt(),
                0,
                (8.0f * density).toInt(),
                0
            )
            setHasFixedSize(
                true
            )
            setItemViewCacheSize(maxWeeksDisplayed * 2)
            recycledViewPool.setMaxRecycledViews(
                0,
                maxWeeksDisplayed * 4
            )
            setLayoutManager(
                layoutManager
            )
            setAdapter(
                weekDaysAdapter
            )
            setClipToPadding(
                false
            )
            setClipChildren(
                false
            )
            // Starts hidden; the setOverviewMode call at the end of onCreate sets the real
            // visibility for the current mode.
            setVisibility(
                View.INVISIBLE
            )
            applySystemBarInsets(bottom = true)
            // Whenever the size changes, the pivot moves to the top centre, so the 1.05 and 1.1
            // scales grow sideways evenly and downward from the top edge.
            addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val width = right - left
                if (width != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    setPivotX(width * 0.5f)
                    setPivotY(0.0f)
                }
            }
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                // In overview mode, each newly attached row recomputes the visible position range
                // so the adapter can update rightTitle; in week mode nothing happens.
                override fun onChildViewAttachedToWindow(view: View) {
                    if (!this@TrackingActivity.overviewMode)
                        return
                    val firstVisibleItem =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem =
                        layoutManager.findLastVisibleItemPosition()
                    weekDaysAdapter.updateStickyHeader(
                        rightTitle!!,
                        firstVisibleItem,
                        lastVisibleItem
                    )
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
            // Each emission from weekFlow replaces the calendar adapter's data.
            viewModel.weekFlow.collectInLifecycle(this@TrackingActivity) { data ->
                weekDaysAdapter.submitData(
                    data
                )
            }
        }
        content.addView(calendarRecycler)
        content.addView(weekDaysRow)
        content.addView(weekPager)
        // Must run after all four views it requires are assigned. It sets the starting visibility,
        // alpha and scale without animation; the pager has not been laid out yet, so no current
        // week bar is found here.
        setOverviewMode(overviewMode, false)
        contentView.addView(content)
        contentView.addView(header)
        setContentView(contentView)
    }

    /**
     * Reapplies the edge-to-edge bar setup whenever focus changes, whether focus is gained or
     * lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        applyWindowInsets()
    }

    /**
     * Shows both system bars, keeps them transparent, and picks icon contrast from the theme for
     * the navigation bar as well as the status bar; the insets controller is asserted non-null.
     */
    private fun applyWindowInsets() {
        val windowInsets =
            WindowCompat.getInsetsController(
                window,
                window.decorView
            )!!
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsets.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        windowInsets.isAppearanceLightStatusBars = !isDarkTheme
        windowInsets.isAppearanceLightNavigationBars = !isDarkTheme
    }

    /**
     * Switches modes using the page currently shown by the pager. Cancelling the old animator must
     * come before overviewMode is reassigned: cancelling runs the old finishAnimation, which reads
     * the field, so the previous switch first settles on its own target before the new one starts.
     */
    private fun setOverviewMode(mode: Boolean, animate: Boolean) {
        val calendar =
            calendarRecycler ?: throw RuntimeException("init calendar recycler view first")
        val calendarDaysOfWeek =
            weekDaysRow ?: throw RuntimeException("init calendarDaysOfWeek first")
        val weekViewpager =
            weekPager ?: throw RuntimeException("init week viewpager first")
        val switchButton =
            modeButton ?: throw RuntimeException("init switch mode button first")
        // Null when the current page has no view holder yet or its view is not a WeekBarView; then
        // only the calendar, weekday row and pager are switched.
        val currentViewHolder =
            (weekViewpager[0] as RecyclerView).findViewHolderForAdapterPosition(weekViewpager.currentItem)?.itemView
        val currentWeekBar = (currentViewHolder as? WeekBarView)
        val currentContent = currentWeekBar?.content
        val currentWeekBarLayout = currentWeekBar?.weekBar
        modeAnimator?.cancel()
        modeAnimator = null
        // Recorded only once, while the bar still has its natural height, because the collapse
        // below animates it down to 0.
        if (weekBarHeight < 0) {
            weekBarHeight = currentWeekBarLayout?.height ?: -1
        }
        overviewMode = mode
        rightTitle?.visibility =
            if (overviewMode) View.VISIBLE else View.GONE
        leftTitle?.visibility = if (overviewMode) View.GONE else View.VISIBLE
        subtitle?.visibility = if (overviewMode) View.GONE else View.VISIBLE
        switchButton.setImageResource(if (overviewMode) R.drawable.ic_tracking_overview else R.drawable.ic_tracking_calendar)
        // Both sides must be visible while they cross-fade, so the incoming views are shown first
        // and the outgoing ones are hidden in finishAnimation; swiping stays disabled until then.
        if (animate) {
            weekViewpager.isUserInputEnabled = false
            if (overviewMode) {
                calendarDaysOfWeek.visibility = View.VISIBLE
                calendar.visibility = View.VISIBLE
            } else {
                currentWeekBarLayout?.visibility = View.VISIBLE
                currentContent?.visibility = View.VISIBLE
                weekViewpager.visibility = View.VISIBLE
            }
            // Animator cancel calls onAnimationCancel and then onAnimationEnd, so this can run
            // twice; it only sets visibility and flags, so repeating it does no harm.
            fun finishAnimation() {
                if (overviewMode) {
                    currentWeekBarLayout?.visibility = View.GONE
                    currentContent?.visibility = View.GONE
                    weekViewpager.visibility = View.GONE
                } else {
                    calendarDaysOfWeek.visibility = View.GONE
                    calendar.visibility = View.GONE
                }
                weekViewpager.isUserInputEnabled = true
                modeAnimator = null
            }

            // Entering overview fades the week content out while it shrinks to 0.9, and brings the
            // calendar to alpha 1 and scale 1. Leaving reverses this, with the calendar going to
            // alpha 0 and scale 1.05; the weekday row is only scaled, never faded.
            val animations: MutableList<Animator?> = mutableListOf<Animator?>(
                currentContent?.animateFloat(
                    View.ALPHA, if (overviewMode) 0.0f else 1.0f
                ),
                currentContent?.animateFloat(
                    View.SCALE_X, if (overviewMode) 0.9f else 1.0f
                ),
                currentContent?.animateFloat(
                    View.SCALE_Y, if (overviewMode) 0.9f else 1.0f
                ),
                calendar.animateFloat(
                    View.ALPHA, if (overviewMode) 1.0f else 0.0f
                ),
                calendar.animateFloat(
                    View.SCALE_X, if (overviewMode) 1.0f else 1.05f
                ),
                calendar.animateFloat(
                    View.SCALE_Y, if (overviewMode) 1.0f else 1.05f
                ),
                calendarDaysOfWeek.animateFloat(
                    View.SCALE_X, if (overviewMode) 1.0f else 1.05f
                ),
                calendarDaysOfWeek.animateFloat(
                    View.SCALE_Y, if (overviewMode) 1.0f else 1.05f
                )
            )
            // The week bar's height runs from its current value to 0, or back to weekBarHeight,
            // relaying it out each frame; each of its children also fades and scales to 0.95.
            currentWeekBarLayout?.let { weekBarLayout ->
                animations.add(ValueAnimator.ofInt(
                    weekBarLayout.height, if (overviewMode) 0 else weekBarHeight
                ).apply {
                    addUpdateListener { updateLayoutHeight(weekBarLayout, it) }
                })
                for (i in 0 until weekBarLayout.childCount) {
                    val child = weekBarLayout.getChildAt(
                        i
                    )
                    animations.add(
                        child.animateFloat(
                            View.ALPHA, if (overviewMode) 0.0f else 1.0f
                        )
                    )
                    animations.add(
                        child.animateFloat(
                            View.SCALE_X, if (overviewMode) 0.95f else 1.0f
                        )
                    )
                    animations.add(
                        child.animateFloat(
                            View.SCALE_Y, if (overviewMode) 0.95f else 1.0f
                        )
                    )
                }
            }
            // Entering takes 200 ms with no delay; leaving takes 180 ms after a 20 ms delay.
            val animator =
                AnimatorSet().apply {
                    // filterNotNull drops the animators for parts of the current page that were
                    // not found.
                    playTogether(animations.filterNotNull())
                    duration =
                        (if (overviewMode) 200 else 180).toLong()
                    startDelay =
                        (if (overviewMode) 0 else 20).toLong()
                    interpolator = Easing.DECELERATE.toInterpolator()
                    addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                finishAnimation()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                finishAnimation()
                            }

                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                }
            animator.start()
            // Stored so the next call can cancel it; finishAnimation sets it back to null once the
            // animation ends.
            modeAnimator = animator
        } else {
            currentWeekBarLayout?.visibility = if (overviewMode) View.GONE else View.VISIBLE
            currentContent?.visibility = if (overviewMode) View.GONE else View.VISIBLE
            weekViewpager.visibility = if (overviewMode) View.GONE else View.VISIBLE
            calendarDaysOfWeek.visibility =
                if (overviewMode) View.VISIBLE else View.GONE
            calendar.visibility =
                if (overviewMode) View.VISIBLE else View.GONE
            currentContent?.setAlpha(if (overviewMode) 0.0f else 1.0f)
            currentContent?.setScaleX(0.9f.takeIf { overviewMode } ?: 1.0f)
            currentContent?.setScaleY(0.9f.takeIf { overviewMode } ?: 1.0f)
            calendar.setAlpha(if (overviewMode) 1.0f else 0.0f)
            calendar.setScaleX(if (overviewMode) 1.0f else 1.1f)
            calendar.setScaleY(if (overviewMode) 1.0f else 1.1f)
            calendarDaysOfWeek.setScaleX(if (overviewMode) 1.0f else 1.1f)
            calendarDaysOfWeek.setScaleY(if (overviewMode) 1.0f else 1.1f)
        }
    }

    /**
     * Reads the current Int height from the animator and reassigns the layout params, which
     * requests a new layout pass with that height.
     */
    private fun updateLayoutHeight(layout: ViewGroup, animator: ValueAnimator) {
        val `val` = animator.animatedValue as Int
        val params = layout.layoutParams
        params.height = `val`
        layout.setLayoutParams(params)
    }

    /**
     * Runs in lifecycleScope, so a load still in progress is cancelled when the activity is
     * destroyed; getTrackingInfo suspends until the day's data is ready.
     */
    private fun showDayInfo(dayId: String) {
        lifecycleScope.launch {
            val trackingInfo = viewModel.getTrackingInfo(dayId)
            // The day info is loaded first. If a fragment with this tag is already added, no
            // second dialog is shown.
            if (supportFragmentManager.findFragmentByTag("tracking_day_dialog")?.isAdded == true) {
                return@launch
            }
            DayTrackingDialogFragment(
                dayId,
                trackingInfo
            ).show(
                supportFragmentManager,
                "tracking_day_dialog"
            )
        }
    }

    /**
     * Passes straight through to the view model and returns its Job, so a caller can join or
     * cancel the save.
     */
    fun saveTrackingInfo(
        dayId: String, info: BooleanArray
    ): Job =
        viewModel.saveTrackingInfo(
            dayId,
            info
        )

    /**
     * In overview mode, back animates to week mode instead of leaving; the toolbar back button
     * skips this check by calling the superclass directly.
     */
    override fun onBackPressed() {
        if (overviewMode) {
            setOverviewMode(false, true)
            return
        }
        super.onBackPressed()
    }

    companion object
}
