/*
 * Builds one month page of a prayer timetable, with one row of views per day, an optional Hijri
 * day cell and holiday backgrounds, and passes touch gestures on to a host listener. onCreate
 * reads the month number from the arguments and onCreateView inflates the binding. onViewCreated
 * then observes the view model's timetable for that month and clears and rebuilds the whole table
 * on every emission. Row building waits for the next pre-draw so the table's measured height can
 * be split into 31 row heights. Holidays come from a HolidayProvider and gestures go to a
 * GestureListener, both set from outside; when either is null, holiday marks or gesture callbacks
 * are skipped.
 */
package com.brarobex.page.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.brarobex.R
import app.databinding.CalendarPageBinding
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import app.ext.dayOfMonth
import app.ext.density
import app.ext.getColor
import app.ext.getDimen
import app.ext.getDrawable
import app.ext.month
import app.ext.getColor as resolveColor
import app.ext.year
import com.brarobex.listener.setOnSingleClickListener
import brarobex.schedule.PrayerDay
import dev.chrisbanes.insetter.Insetter
import app.prefs.AppPreferences
import app.ui.insets.InsetsUtils.dpToPx
import app.prayer.schedule.DateUtils
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.util.Locale
import kotlin.math.abs

/**
 * Serves as the touch listener for the page root while Hijri display is on; onTouch returns false
 * for every event, so it watches touches without consuming them.
 */
class HijriMonthFragment : CalendarBaseFragment(), View.OnTouchListener {

    companion object {
        private val TAG = "${HijriMonthFragment::class.java.simpleName}Hijri"

        @JvmStatic
        fun newInstance(month: Int): HijriMonthFragment {
            return HijriMonthFragment()
                .apply {
                    arguments = bundleOf(
                        "month_key" to month
                    )
                }
        }
    }

    /**
     * Assigned in onCreateView and null before then; methods that need it return early or do
     * nothing while it is null.
     */
    private var binding: CalendarPageBinding? = null
    /**
     * One-based month number; the timetable lookup uses it minus one, and holiday start months are
     * compared against it directly.
     */
    private var monthIndex = 0
    /**
     * Holds the last Hijri cell built whose Hijri day is 1 and that has no single-day holiday;
     * while it is non-null, onTouch returns on ACTION_DOWN before the long press can be armed.
     */
    private var ramadanDayView: TextView? = null
    /**
     * Set from first() on each timetable emission, so every emitted list must be non-empty or
     * first() throws.
     */
    private var firstPrayerDay: PrayerDay? = null
    private var holidayProvider: HolidayProvider? = null
    private var gestureListener: GestureListener? = null
    /**
     * Assigned in onCreateView; onTouch dereferences it with !!, so touch events must not arrive
     * before the view is created.
     */
    private var viewConfiguration: ViewConfiguration? = null

    /**
     * Armed by a press in onTouch, disarmed by a long drag or a scroll event, and checked on
     * release before onLongPress is reported.
     */
    private var longPressArmed: Boolean = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for the drag-distance
     * check.
     */
    private var touchDownX: Int = 0
    private var touchDownY: Int = 0

    /**
     * Supplies the holiday list; onViewCreated keeps only holidays whose start date has this
     * fragment's month value.
     */
    interface HolidayProvider {
        fun getHolidays(): List<Holiday>
    }

    /**
     * onTouch calls the first three methods on the page root; the tooltip callback comes from the
     * holiday touch listeners on day cells.
     */
    interface GestureListener {
        fun onIslamicDateMoved()
        fun onLongPress()
        fun onTouchEnd()
        fun showHolidayTooltip(x: Int, y: Int, text: String, holiday: Holiday)
    }

    @SuppressLint("RtlHardcoded")
    private fun createDayCell(prayerDay: PrayerDay, holidays: List<Holiday>?): View? {
        val binding = this.binding ?: return null
        if (!AppPreferences.isHijriEnabled()) return null

        return TextView(context).apply {
            // Zero width plus a weight lets the row share its space by weight; the height is a
            // 31st of the measured table, so a 620 px table gives 20 px, which is why this must
            // run after layout.
            layoutParams = LinearLayout.LayoutParams(
                0,
                binding.calendarTable.measuredHeight / 31,
                0.26999998F
            )
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            setPadding(0, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)

            val date: HijrahDate = prayerDay.getHijriDate()

            // The cell counts as a holiday day only if some covering holiday lasts exactly one
            // day; a null list counts as no holiday.
            val hasHoliday = holidays
                ?.any { it.duration == 1 }
                ?: false

            if (hasHoliday) {
                setTextColor(getColor(R.color.white))
            } else {
                setTextColor(getColor(R.color.calendar_footer_text))
                // Only non-holiday cells get the underline on Hijri day 1, and that cell is
                // remembered in ramadanDayView, which changes how onTouch handles a press.
                if (date.dayOfMonth == 1) {
                    setBackgroundResource(R.drawable.blue_underline)
                    ramadanDayView = this
                }
            }
            val day = date.dayOfMonth
            // Pads single digits with a leading zero, so day 7 shows as 07 and day 15 as 15.
            text = String.format(
                Locale.getDefault(),
                "%s%d",
                if (day < 10) "0" else "",
                day
            )

            setOnSingleClickListener {
                performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                val coordinates = IntArray(2)
                getLocationOnScreen(coordinates)

                // The Hijri month is one-based and the name lookup gets month minus one, so month
                // 9 asks for index 8.
                val monthYear = "${DateUtils.getHijriMonthName(
                    this@HijriMonthFragment.context,
                    prayerDay.getHijriDate().month - 1
                )} ${prayerDay.getHijriDate().year}"
                val popupContent = TextView(this@HijriMonthFragment.context).apply {
                    layoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    text = monthYear
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    minWidth = (60 * density).toInt()
                    val padding = (8 * density).toInt()
                    setPadding(padding, padding, padding, padding)
                    setBackgroundResource(R.drawable.calendar_ramadan_popup)
                }

                // Passing true makes the popup focusable; together with the transparent background
                // and outside touches enabled, a touch outside the popup can dismiss it.
                val popupWindow = PopupWindow(
                    popupContent,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                popupWindow.animationStyle = R.style.PopupAnimation
                // Position is in screen coordinates: 60 dp to the right of the cell's left edge,
                // level with its top.
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.NO_GRAVITY,
                    coordinates[0] + (60 * density).toInt(),
                    coordinates[1]
                )
            }
        }
    }

    private val viewModel: CalendarViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without an arguments bundle; a
        // missing key reads as 0, which leads to the missing-timetable message.
        monthIndex = requireArguments().getInt("month_key")
    }

    /**
     * Adds one centered message that fills the table; existing table children are not removed
     * first.
     */
    private fun showTimetableMissing() {
        val layout = LinearLayout(context)
        val layoutParams = TableLayout.LayoutParams(
            TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.MATCH_PARENT
        )
        layout.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
        val text = TextView(context)
        text.text = getString(R.string.calendar_timetable_missing)
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimaryDark))
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        text.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        text.gravity = Gravity.CENTER
        layout.addView(text)
        binding?.calendarTable?.addView(layout)
    }

    /**
     * Every view passed in gets the same LayoutParams instance, zero padding, centered 12dp text
     * and the secondary text color.
     */
    private fun styleTextViews(layoutParams: LinearLayout.LayoutParams, vararg textViews: TextView) {
        for (textView in textViews) {
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.CENTER
            textView.setPadding(0, 0, 0, 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getDimen(R.dimen.text_size_12dp))
            textView.setTextColor(textView.resolveColor(R.color.textSecondary))
        }
    }

    /**
     * Gives the marker column weight 0.18 and the shared row height, and shows the arrow only on
     * the row whose Gregorian date equals today by the device clock; other rows keep an empty
     * image that still takes up space.
     */
    private fun styleTodayMarker(imageView: ImageView, prayerDay: PrayerDay) {
        binding?.let {
            imageView.layoutParams =
                LinearLayout.LayoutParams(
                    0,
                    it.calendarTable.measuredHeight / 31,
                    0.18F
                )

            val today: LocalDate = LocalDate.now()
            if (prayerDay.date == today) {
                imageView.setImageResource(R.drawable.ic_baseline_arrow_right_24)
            }
        }
    }

    private fun onBackClick(v: View) {
        (activity as? CalendarActivity)?.toggleBackMode()
    }

    /**
     * Opens the Ramadan timetable only while the footer shows the Ramadan footer string; the
     * footer text comes from the view model's titleRes.
     */
    private fun onRamadanFooterClick(binding: CalendarPageBinding, v: View) {
        if (binding.footerText.text == requireContext().getString(R.string.calendar_ramadan_footer)) {
            CalendarRamadanFragment().show(
                parentFragmentManager,
                "ramadan_timetable"
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setHolidayTouchListener(v: View, holiday: Holiday) {
        v.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val coordinates = IntArray(2)
                v.getLocationInWindow(coordinates)
                // Show the tooltip above the touched view
                coordinates[1] -= dpToPx(75f, context).toInt()
                // The tooltip text joins the Hijri month name for islamicMonth minus one with the
                // holiday name.
                val monthYear = "${DateUtils.getHijriMonthName(
                    activity,
                    holiday.islamicMonth - 1
                )} ${holiday.name}"
                gestureListener?.showHolidayTooltip(
                    x = coordinates[0],
                    y = coordinates[1],
                    text = monthYear,
                    holiday = holiday
                )
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                gestureListener?.onTouchEnd()
            }
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding comes from onCreateView; if it is null, nothing is set up.
        val binding = binding ?: return
        if (AppPreferences.isHijriEnabled()) {
            view.setOnTouchListener(this)
        }

        // Only months 1 to 12 can index monthlyTimetables; any other value shows the
        // missing-timetable message.
        if (monthIndex in 1..12) {
            binding.contentView.setOnClickListener { onBackClick(it) }

            viewModel.titleRes.observe(viewLifecycleOwner) { resId ->
                binding.footerText.setText(resId)
            }
            binding.footerText.setOnClickListener {
                onRamadanFooterClick(binding, it)
            }
            Insetter.builder().paddingBottom(WindowInsetsCompat.Type.navigationBars(), false).applyToView(view)
            // Timetable index monthIndex minus one feeds month monthIndex; every emission clears
            // the table and rebuilds every row.
            viewModel.monthlyTimetables[monthIndex - 1].observe(viewLifecycleOwner) { prayerDays ->
                firstPrayerDay = prayerDays.first()

                binding.calendarTable.removeAllViews()
                // Waits for the next pre-draw so measuredHeight is set before any row height is
                // computed from it.
                binding.calendarTable.doOnPreDraw {
                    // Matches the Gregorian start month only, so a multi-day holiday that starts
                    // in the previous month is not kept here.
                    val holidays = holidayProvider
                        ?.getHolidays()
                        ?.filter { it.date?.monthValue == monthIndex }
                    val tableRows = ArrayList<LinearLayout>()
                    // A holiday covers this day when the day falls within duration of its
                    // start. For example, a start on the 10th with duration 3 covers the 10th
                    // to the 12th, and a duration of 0 or less covers nothing.
                    for (prayerDay in prayerDays) {
                        // Holidays that cover this day, including multi-day ones
                        val holidaysForDay = holidays
                            ?.filter { holiday ->
                                (1..holiday.duration)
                                    .any { i ->
                                        holiday.date?.plusDays(i - 1L) == prayerDay.date
                                    }
                            }

                        // Each row holds a centering cell of weight 0.82 that wraps the day
                        // container, then the marker image, then six time columns of equal weight.
                        val tableRow = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER
                        }

                        val day = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER
                            orientation = LinearLayout.HORIZONTAL
                            setPadding(0, 0, 0, 0)
                        }

                        val centering = LinearLayout(context).apply {
                            setPadding(0, 0, 0, 0)
                            gravity = Gravity.CENTER
                            layoutParams = LinearLayout.LayoutParams(
                                0,
                                binding.calendarTable.measuredHeight / 31,
                                0.82f
                            )
                        }

                        val dayView = TextView(context).apply {
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            gravity = Gravity.CENTER
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                requireContext().resources.getDimension(R.dimen.text_size_12dp)
                            )

                            val hasHoliday = holidaysForDay
                                ?.any { it.duration == 1 }
                                ?: false
                            setTextColor(
                                resolveColor(
                                    if (hasHoliday) R.color.white
                                    else R.color.textSecondary
                                )
                            )
                        }

                        // Null when Hijri display is off, so the day container then holds only the
                        // Gregorian number.
                        val hijriDay = createDayCell(prayerDay, holidaysForDay)

                        val fajrTimeView = TextView(context)
                        val sunriseTimeView = TextView(context)
                        val dhuhrTimeView = TextView(context)
                        val asrTimeView = TextView(context)
                        val maghribTimeView = TextView(context)
                        val ishaTimeView = TextView(context)
                        val asrImageView = ImageView(context)

                        // Every time column gets an equal share of the row
                        val textViewWeight = 1.0f
                        // One LayoutParams object is shared by all six time views in a row.
                        val textViewLayoutParams = LinearLayout.LayoutParams(
                            0,
                            binding.calendarTable.measuredHeight / 31,
                            textViewWeight
                        )
                        styleTextViews(
                            textViewLayoutParams,
                            fajrTimeView,
                            sunriseTimeView,
                            dhuhrTimeView,
                            asrTimeView,
                            maghribTimeView,
                            ishaTimeView
                        )

                        // With Hijri on, single-day holiday styling goes on the outer centering
                        // cell so it covers both day numbers; otherwise it goes on the Gregorian
                        // number alone.
                        val longEventTargetDay = if (AppPreferences.isHijriEnabled()) {
                            centering
                        } else {
                            dayView
                        }
                        if (holidaysForDay != null) {
                            for (holiday in holidaysForDay) {
                                if (holiday.duration > 1) {
                                    // A multi-day holiday sets the tooltip listener only when no
                                    // single-day holiday also covers the day, so the single-day
                                    // holiday's touch handling is not overwritten by it.
                                    if (holidaysForDay.none { it.duration == 1 }) {
                                        setHolidayTouchListener(centering, holiday)
                                    }
                                    // For a holiday starting on the 10th and lasting 3 days, the
                                    // 10th gets the begin piece, the 12th the end piece and the
                                    // 11th the body. Since duration is above 1 here, begin and
                                    // end never fall on the same day.
                                    val longEventBg = when {
                                        prayerDay.date == holiday.date -> {
                                            R.drawable.background_long_event_begin
                                        }

                                        prayerDay.date == holiday.date?.plusDays(
                                            holiday.duration - 1L
                                        ) -> {
                                            R.drawable.background_long_event_end
                                        }

                                        else -> {
                                            R.drawable.background_long_event_body
                                        }
                                    }
                                    // When several multi-day holidays cover the same day, the last
                                    // one in the list sets the background.
                                    day.background = getDrawable(longEventBg)
                                } else {
                                    setHolidayTouchListener(longEventTargetDay, holiday)
                                    // A single-day holiday gets one of two title backgrounds,
                                    // chosen by its isMutable flag.
                                    val background = if (holiday.isMutable) {
                                        R.drawable.background_holiday_title_mutable
                                    } else {
                                        R.drawable.background_holiday_title_immutable
                                    }
                                    longEventTargetDay.background = getDrawable(background)
                                }
                            }
                        }
                        styleTodayMarker(asrImageView, prayerDay)

                        if (AppPreferences.isHijriEnabled()) {
                            // With Hijri on, the Gregorian number takes weight 0.55 beside the
                            // Hijri cell's 0.27 inside a container that fills the centering cell;
                            // otherwise both views wrap their content.
                            dayView.layoutParams = LinearLayout.LayoutParams(0, binding.calendarTable.measuredHeight / 31, 0.55f)
                            dayView.gravity = Gravity.CENTER
                            day.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        } else {
                            dayView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            day.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        }

                        dayView.text = prayerDay.date.dayOfMonth.toString()

                        // When the system clock is set to 24 hours, times use the 24-hour formatter. Otherwise
                        // they use the localized formatter.
                        val formatter = if (AppPreferences.is24HourFormat) {
                            DateTimeFormatter.ofPattern("HH:mm")
                        } else {
                            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                        }
                        // A missing fajr, sunrise, maghrib or isha time shows the dash placeholder
                        // instead.
                        fajrTimeView.text = prayerDay.fajr?.format(formatter) ?: "—:—"
                        sunriseTimeView.text = prayerDay.sunrise?.format(formatter) ?: "—:—"
                        dhuhrTimeView.text = prayerDay.zuhr.format(formatter) ?: "—:—"
                        asrTimeView.text = prayerDay.asr.format(formatter) ?: "—:—"
                        maghribTimeView.text = prayerDay.maghrib?.format(formatter) ?: "—:—"
                        ishaTimeView.text = prayerDay.isha?.format(formatter) ?: "—:—"

                        // The order of the addView calls sets the left-to-right order: Gregorian
                        // number first, then the Hijri cell.
                        day.addView(dayView)

                        hijriDay?.let {
                            day.addView(it)
                        }

                        centering.addView(day)
                        tableRow.addView(centering)

                        // The marker column sits between the day cell and the first time column.
                        tableRow.addView(asrImageView)
                        tableRow.addView(fajrTimeView)
                        tableRow.addView(sunriseTimeView)
                        tableRow.addView(dhuhrTimeView)
                        tableRow.addView(asrTimeView)
                        tableRow.addView(maghribTimeView)
                        tableRow.addView(ishaTimeView)

                        // Odd Gregorian days such as 1, 3 and 5 get the alternate background; even
                        // days keep the default.
                        if (prayerDay.date.dayOfMonth % 2 != 0) {
                            tableRow.setBackgroundColor(getColor(R.color.calendar_odd_background))
                        }

                        tableRows.add(tableRow)
                    } // for

                    // Rows are collected in the loop and all added to the table after it.
                    for (row in tableRows) {
                        binding.calendarTable.addView(row)
                    }
                } // doOnPreDraw
            }
        } else {
            showTimetableMissing()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept for the touch-slop check in onTouch.
        viewConfiguration = ViewConfiguration.get(requireContext())
        // Inflated with no parent container; the returned root becomes the fragment's view.
        binding = CalendarPageBinding.inflate(layoutInflater)
        return binding?.root
    }

    /**
     * Read only when the table is rebuilt, so a provider set later takes effect at the next
     * timetable emission.
     */
    fun setHolidayProvider(holidayProvider: HolidayProvider?) {
        this.holidayProvider = holidayProvider
    }

    /**
     * Read on every touch event, so a change takes effect immediately.
     */
    fun setGestureListener(gestureListener: GestureListener?) {
        this.gestureListener = gestureListener
    }

    /**
     * Does nothing without a gesture listener; otherwise tracks one press from down to up and
     * always returns false.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        this.gestureListener?.let { gestureListener ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.rawX.toInt()
                touchDownY = event.rawY.toInt()
                // While a Hijri day-1 cell is remembered, the down event returns here and the
                // arming branch below is skipped.
                if (ramadanDayView != null) return false
            }

            if (event.action == MotionEvent.ACTION_MOVE) {
                // Three times the system slop: with a slop of 8 px, a move of more than 24 px on
                // either axis disarms the long press and reports a move, again on each later MOVE
                // past that distance.
                val touchSlop = viewConfiguration!!.scaledTouchSlop * 3
                if (abs(touchDownX - event.rawX) > touchSlop ||
                    abs(touchDownY - event.rawY) > touchSlop
                ) {
                    // Moved farther than three touch slops
                    longPressArmed = false
                    gestureListener.onIslamicDateMoved()
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                // The long press is reported on release, and only if it was armed, no drag
                // disarmed it and the touch lasted at least the long-press timeout.
                if (longPressArmed &&
                    event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()
                ) {
                    gestureListener.onLongPress()
                }

                // Called on every release, whether or not a long press was reported.
                gestureListener.onTouchEnd()
            } else if (event.action == MotionEvent.ACTION_SCROLL) {
                // A scroll event disarms the long press without reporting a move.
                longPressArmed = false
            } else if (ramadanDayView == null) {
                // Reached on ACTION_DOWN while ramadanDayView is null, and on any other action not
                // handled above, so a normal press arms the long press.
                longPressArmed = true
            }
        }
        return false
    }
}
