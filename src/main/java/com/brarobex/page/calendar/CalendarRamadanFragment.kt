/*
 * Shows a Ramadan timetable as one table row per item of the view model's timetable LiveData, with
 * the rows built in code. Row heights come from the table's measured height, so rows are built at
 * once only if the root view is already laid out; otherwise TableLayoutChangeListener builds them
 * after the next layout pass. Both paths shift today's Hijri date by two stored offsets, then use
 * it for the header year and for an arrow on the matching row. Tapping a Gregorian day cell opens
 * a popup with that day's Gregorian month. The share button captures the root layout into a JPEG
 * in the cache directory and shares it.
 */
package com.brarobex.page.calendar

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import dev.chrisbanes.insetter.applyInsetter
import color.getColor
import app.ext.captureBitmap
import app.ext.dayOfMonth
import app.ext.density
import ext.logEvent
import app.ext.month
import app.ext.plusDays
import app.ext.saveBitmap
import com.brarobex.utils.extensions.share
import app.ext.showToast
import app.prefs.AppPreferences
import app.theme2.ThemeRegistry
import com.brarobex.R
import app.base.SettingsFragment
import java.io.File
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

class CalendarRamadanFragment : SettingsFragment() {

    // The host activity's Hilt factory builds the view model (this dialog has no Hilt base of its own)
    private val viewModel by viewModels<RamadanTimetableViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun getTheme() = R.style.dialog_calendar_ramadan

    /**
     * Dismisses the fragment's dialog if there is one. It returns true whether or not a dialog
     * exists.
     */
    override fun onBackPressed(): Boolean {
        dialog?.dismiss()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.calendar_ramadan, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These flags let the content lay out under the navigation bar. The toolbar and footer
        // then take back space through applyInsetter.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.calendar_ramadan_root)
        val backgroundImage = view.findViewById<ImageView>(R.id.calendar_ramadan_background)
        val toolbar = view.findViewById<AppBarLayout>(R.id.calendar_toolbar_root)
        val cityDate = view.findViewById<TextView>(R.id.city_date)
        val footer = view.findViewById<TextView>(R.id.footer)
        val backButton = view.findViewById<ImageView>(R.id.button_back)
        val shareButton = view.findViewById<ImageView>(R.id.button_share)
        val calendarTable = view.findViewById<TableLayout>(R.id.calendar_table)
        // The toolbar and footer pass different type selections to the insetter but the same
        // padding selection. Changing one block does not change the other.
        toolbar.applyInsetter {
            type(false, false, true, false, false, false, false, false) {
                padding(false, true, false, false, false, false, false)
            }
        }
        footer.applyInsetter {
            type(false, true, true, false, false, false, false, false) {
                padding(false, true, false, false, false, false, false)
            }
        }
        backButton.setOnClickListener { onCloseClick(it) }
        shareButton.setOnClickListener { onShareClick(rootLayout, view, it) }
        // Each emission runs the build once: either right here, or later through a one-shot layout
        // listener.
        viewModel.timetable.observe(viewLifecycleOwner) { calendar ->
            // Row heights come from the table's measured height, so wait for layout when needed
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                // The date is today's Hijri date moved by the sum of the API offset and the user
                // offset. For example, offsets 1 and -1 sum to 0 and leave it unchanged. The same
                // sum is computed in TableLayoutChangeListener.
                val currentRamadanDate = HijrahDate.now().plusDays(AppPreferences.instance.hijriApiOffset + AppPreferences.instance.hijriUserOffset)
                // The header is the city, the Ramadan month name and the shifted Hijri year,
                // followed by a trailing space.
                cityDate.text = "${AppPreferences.instance.readCurrentCity()}, ${getString(R.string.hijrah_month_ramadan)} ${currentRamadanDate[ChronoField.YEAR]}" + " "
                calendar.forEach {
                    val tableRow = LinearLayout(context)
                    // Only rows with an odd hijriDay (1, 3, 5…) get the stripe colour. Even rows
                    // keep the default background.
                    if (it.hijriDay % 2 != 0) {
                        tableRow.setBackgroundColor(getColor(context = requireContext(), colorRes = R.color.calendar_odd_background))
                    }
                    tableRow.orientation = LinearLayout.HORIZONTAL
                    tableRow.gravity = Gravity.CENTER
                    // Sizes in dp are turned into pixels by multiplying by density. At density 2.0
                    // this gives 16px start padding and 80px end padding.
                    tableRow.setPaddingRelative((8 * density).toInt(), 0, (40 * density).toInt(), 0)
                    val gregorianDay = TextView(context)
                    // Every cell in a row gets the same height, measuredHeight / 30 with integer
                    // division. A 1510px table gives 50px cells, and 30 such rows fill 1500px,
                    // leaving 10px empty. If this ran before measurement the height would be 0.
                    gregorianDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, calendarTable.measuredHeight / 30, 0.0F)
                    gregorianDay.text = "${it.gregorianDay}"
                    gregorianDay.gravity = Gravity.CENTER
                    gregorianDay.minWidth = (30 * density).toInt()
                    gregorianDay.setTextColor(getColor(context = requireContext(), colorRes = R.color.textSecondary))
                    gregorianDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    gregorianDay.setPadding(0, 0, 0, 0)
                    // Only the Gregorian day cell takes clicks. The listener carries the row's
                    // data so the popup can show its Gregorian month.
                    gregorianDay.setOnClickListener(DayCellClickListener(gregorianDay, rootLayout, it))
                    val hijriDay = TextView(context)
                    hijriDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, calendarTable.measuredHeight / 30, 0.0F)
                    hijriDay.text = "${it.hijriDay}"
                    hijriDay.gravity = Gravity.CENTER
                    hijriDay.minWidth = (30 * density).toInt()
                    hijriDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    hijriDay.setTextColor(getColor(context = requireContext(), colorRes = R.color.colorPrimaryDark))
                    hijriDay.setPadding(0, 0, 0, 0)
                    val mark = ImageView(context)
                    // The mark column is a fixed 8dp wide so every row stays aligned, whether or
                    // not the arrow is shown.
                    mark.layoutParams = LinearLayout.LayoutParams((8 * density).toInt(), calendarTable.measuredHeight / 30, 0.0F)
                    // The arrow is shown only when the shifted date is in Hijri month 9 and its
                    // day equals this row's hijriDay. On any other month, no row is marked.
                    if (currentRamadanDate.dayOfMonth == it.hijriDay && currentRamadanDate.month == 9) mark.setImageResource(R.drawable.ic_baseline_arrow_right_24)
                    val sukhur = TextView(context)
                    // The three time columns have width 0 and weight 1, so they split the width
                    // left after the day cells and the mark equally.
                    sukhur.layoutParams = LinearLayout.LayoutParams(0, calendarTable.measuredHeight / 30, 1.0F)
                    sukhur.text = it.sukhurTime
                    sukhur.gravity = Gravity.CENTER
                    sukhur.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    sukhur.setTextColor(getColor(context = requireContext(), colorRes = R.color.textSecondary))
                    val beginFast = TextView(context)
                    beginFast.layoutParams = LinearLayout.LayoutParams(0, calendarTable.measuredHeight / 30, 1.0F)
                    beginFast.text = it.beginFast
                    beginFast.gravity = Gravity.CENTER
                    beginFast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    beginFast.setTextColor(getColor(context = requireContext(), colorRes = R.color.textSecondary))
                    val endFast = TextView(context)
                    endFast.layoutParams = LinearLayout.LayoutParams(0, calendarTable.measuredHeight / 30, 1.0F)
                    endFast.text = it.endFast
                    endFast.gravity = Gravity.CENTER
                    endFast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    endFast.setTextColor(getColor(context = requireContext(), colorRes = R.color.textSecondary))
                    tableRow.addView(gregorianDay)
                    tableRow.addView(hijriDay)
                    tableRow.addView(mark)
                    tableRow.addView(sukhur)
                    tableRow.addView(beginFast)
                    tableRow.addView(endFast)
                    // Rows are added in the list's order, so the timetable shows the days in the
                    // order the view model supplies them.
                    calendarTable.addView(tableRow)
                }
            } else {
                // The listener is attached to the root view, not the table. It fires on the root's
                // next layout, when the table's measured height is known.
                view.addOnLayoutChangeListener(TableLayoutChangeListener(cityDate, this, calendar, calendarTable, rootLayout))
            }
        }
        Glide
            .with(view)
            .load(ThemeRegistry.getTheme(requireContext(), AppPreferences.instance.appTheme).calendarBackground)
            .into(backgroundImage)
    }

    /**
     * Builds the same rows as the observer in onViewCreated, but inside a layout callback where
     * table.measuredHeight is set. The fragment reference supplies strings and contexts, and
     * popupLayout anchors the day popups. Any change to row layout must be made both here and in
     * onViewCreated.
     */
    class TableLayoutChangeListener constructor(
        private val headerText: TextView,
        private val fragment: CalendarRamadanFragment,
        private val days: List<RamadanDayData>,
        private val table: TableLayout,
        private val popupLayout: ConstraintLayout
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removing the listener first makes it fire once. Without this, the layout passes
            // caused by adding rows would trigger the build again and add duplicate rows.
            view.removeOnLayoutChangeListener(this)
            val currentRamadanDate = HijrahDate.now().plusDays(AppPreferences.instance.hijriApiOffset + AppPreferences.instance.hijriUserOffset)
            headerText.text = "${AppPreferences.instance.readCurrentCity()}, ${fragment.getString(R.string.hijrah_month_ramadan)} ${currentRamadanDate[ChronoField.YEAR]}" + " "
            // Each row follows the steps of the observer path: stripe on odd hijriDay, cells sized
            // measuredHeight / 30, arrow on the current Ramadan day.
            days.forEach {
                val tableRow = LinearLayout(fragment.context)
                if (it.hijriDay % 2 != 0) {
                    tableRow.setBackgroundColor(getColor(fragment.requireContext(), R.color.calendar_odd_background))
                }
                tableRow.orientation = LinearLayout.HORIZONTAL
                tableRow.gravity = Gravity.CENTER
                tableRow.setPaddingRelative((8 * density).toInt(), 0, (40 * density).toInt(), 0)
                val gregorianDay = TextView(fragment.context)
                gregorianDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, table.measuredHeight / 30, 0.0F)
                gregorianDay.text = "${it.gregorianDay}"
                gregorianDay.gravity = Gravity.CENTER
                gregorianDay.minWidth = (30 * density).toInt()
                gregorianDay.setTextColor(getColor(fragment.requireContext(), R.color.textSecondary))
                gregorianDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                gregorianDay.setPadding(0, 0, 0, 0)
                gregorianDay.setOnClickListener(DayCellClickListener(gregorianDay, popupLayout, it))
                val hijriDay = TextView(fragment.context)
                hijriDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, table.measuredHeight / 30, 0.0F)
                hijriDay.text = "${it.hijriDay}"
                hijriDay.gravity = Gravity.CENTER
                hijriDay.minWidth = (30 * density).toInt()
                hijriDay.setTextColor(getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                hijriDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                hijriDay.setPadding(0, 0, 0, 0)
                val mark = ImageView(fragment.context)
                mark.layoutParams = LinearLayout.LayoutParams((8 * density).toInt(), table.measuredHeight / 30, 0.0F)
                if (currentRamadanDate.dayOfMonth == it.hijriDay && currentRamadanDate.month == 9) mark.setImageResource(R.drawable.ic_baseline_arrow_right_24)
                val sukhur = TextView(fragment.context)
                sukhur.layoutParams = LinearLayout.LayoutParams(0, table.measuredHeight / 30, 1.0F)
                sukhur.text = it.sukhurTime
                sukhur.gravity = Gravity.CENTER
                sukhur.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                sukhur.setTextColor(getColor(fragment.requireContext(), R.color.textSecondary))
                val beginFast = TextView(fragment.context)
                beginFast.layoutParams = LinearLayout.LayoutParams(0, table.measuredHeight / 30, 1.0F)
                beginFast.text = it.beginFast
                beginFast.gravity = Gravity.CENTER
                beginFast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                beginFast.setTextColor(getColor(fragment.requireContext(), R.color.textSecondary))
                val endFast = TextView(fragment.context)
                endFast.layoutParams = LinearLayout.LayoutParams(0, table.measuredHeight / 30, 1.0F)
                endFast.text = it.endFast
                endFast.gravity = Gravity.CENTER
                endFast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                endFast.setTextColor(getColor(fragment.requireContext(), R.color.textSecondary))
                tableRow.addView(gregorianDay)
                tableRow.addView(hijriDay)
                tableRow.addView(mark)
                tableRow.addView(sukhur)
                tableRow.addView(beginFast)
                tableRow.addView(endFast)
                table.addView(tableRow)
            }
        }
    }

    /**
     * Shows the day's gregorianMonth in a small popup placed to the right of the tapped cell.
     * dayText supplies the context for the popup's text view.
     */
    class DayCellClickListener constructor(
        private val dayText: TextView,
        private val popupLayout: ConstraintLayout,
        private val day: RamadanDayData,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // FLAG_IGNORE_GLOBAL_SETTING asks for the haptic tap even when the system setting for
            // haptic feedback is turned off.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            val cellLocation = IntArray(2) { 0 }
            // Gets the tapped cell's top-left corner in screen coordinates: x at index 0, y at
            // index 1.
            view.getLocationOnScreen(cellLocation)
            val popupText = TextView(dayText.context)
            popupText.layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            popupText.text = day.gregorianMonth
            popupText.setTextColor(Color.WHITE)
            popupText.gravity = Gravity.CENTER
            popupText.minWidth = (60 * density).toInt()
            val padding = (8 * density).toInt()
            popupText.setPadding(padding, padding, padding, padding)
            popupText.setBackgroundResource(R.drawable.calendar_ramadan_popup)
            // The popup is created focusable. Together with a transparent background drawable and
            // outside touch enabled, a tap outside closes it.
            val popup = PopupWindow(popupText, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isOutsideTouchable = true
            popup.animationStyle = R.style.PopupAnimation
            // With NO_GRAVITY, the x and y values are taken as the popup's position. x is the
            // cell's left edge plus 60dp: for a cell at x=40 and density 3, that is 40 + 180 =
            // 220px. y is the cell's top.
            popup.showAtLocation(popupLayout, Gravity.NO_GRAVITY, cellLocation[0] + (60 * density).toInt(), cellLocation[1])
        }
    }

    /**
     * The clicked view is ignored. Closing goes through onBackPressed, which dismisses the dialog.
     */
    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    /**
     * Logs the share event, then returns without capturing if the dialog has no window. The
     * capture is posted 200 ms later on the tapped view, so it runs after this click has been
     * handled.
     */
    private fun onShareClick(rootLayout: ConstraintLayout, rootView: View, view: View) {
        logEvent("Share")
        val window = dialog?.window ?: return
        view.postDelayed({
            rootLayout.captureBitmap(window) {
                if (it != null) {
                    // The file name is fixed and lives in the cache directory, so each share
                    // overwrites the previous image.
                    val file = File(rootView.context.cacheDir, "1Muslim Ramadan.jpeg")
                    // The image is written as a JPEG at quality 100 before the share call uses the
                    // file.
                    file.saveBitmap(it, Bitmap.CompressFormat.JPEG, 100)
                    share(file, "image/*", getString(R.string.calendar_timetable_share_with))
                } else {
                    // When the capture returns no bitmap, nothing is written and only an error
                    // toast is shown.
                    showToast(R.string.calendar_timetable_share_error)
                }
            }
        }, 200L)
    }
}
