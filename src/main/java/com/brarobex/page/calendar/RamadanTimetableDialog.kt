/*
 * Shows a full-screen Ramadan timetable dialog whose rows are built in code from the list the view
 * model publishes, with one horizontal row per day added to a TableLayout. Each row's height is
 * the table's measured height divided by 30, so rows are built either at once, when the view is
 * already laid out, or after its next layout pass. The header text combines the stored city and
 * country code with the current Hijri year, shifted by the stored day correction. That same
 * corrected date decides which row gets the arrow. The share button captures the root layout as a
 * bitmap, writes it as a JPEG into the cache directory and hands it to a share sheet, while the
 * back button dismisses the dialog.
 */
package com.brarobex.page.calendar

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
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
import androidx.core.view.setPadding
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.model.themes.ThemeFabric
import com.brarobex.page.qibla.base.QiblaBaseDialog
import com.brarobex.ramadanwidget.color
import com.brarobex.ramadanwidget.toPx
import com.brarobex.utils.extensions.dtoast
import com.brarobex.utils.extensions.getBitmap
import com.brarobex.utils.extensions.share
import com.brarobex.utils.extensions.toast
import com.brarobex.utils.extensions.writeBitmap
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.io.File

/**
 * onBackPressed is declared by a supertype, since it is overridden below; both the back button and
 * that hook end in dismissing the dialog.
 */
class RamadanTimetableDialog : QiblaBaseDialog() {

    /**
     * Scoped to this fragment through viewModels, so it outlives view recreation, and its
     * timetableData is observed against the view lifecycle in onViewCreated.
     */
    private val viewmodel by viewModels<RamadanTimetableViewModel>()

    /**
     * The returned style is applied to the dialog window when the fragment builds its dialog.
     */
    override fun getTheme(): Int {
        return R.style.dialog_calendar_ramadan
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.calendar_ramadan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets content lay out behind the navigation bar; the inset padding applied to the toolbar
        // and footer below keeps their contents clear of the system bars.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        val root: ConstraintLayout = view.findViewById(R.id.calendar_ramadan_root)
        val background: ImageView = view.findViewById(R.id.calendar_ramadan_background)
        val toolbar: AppBarLayout = view.findViewById(R.id.calendar_toolbar_root)
        val cityDate: TextView = view.findViewById(R.id.city_date)
        val footer: TextView = view.findViewById(R.id.footer)
        val buttonBack: ImageView = view.findViewById(R.id.button_back)
        val buttonShare: ImageView = view.findViewById(R.id.button_share)
        val table: TableLayout = view.findViewById(R.id.calendar_table)
        // Only the top inset goes to the toolbar and only the bottom inset to the footer, so the
        // table between them receives no inset padding.
        toolbar.applySystemWindowInsetsToPadding(
            top = true
        )
        footer.applySystemWindowInsetsToPadding(
            bottom = true
        )
        // Routes the tap through the same dismissal as the overridden back hook; the returned true
        // is ignored here.
        buttonBack.setOnClickListener {
            onBackPressed()
        }
        buttonShare.setOnClickListener {
            dtoast("Share")
            // Without a dialog window there is nothing to capture, so the tap does nothing
            // further.
            val window = dialog?.window ?: return@setOnClickListener
            // Capture runs 200 ms after the tap, posted on the button's message queue rather than
            // inside the click handler, and the bitmap arrives through a callback, not as a return
            // value.
            it.postDelayed({
                getBitmap(root, window) { bitmap ->
                    if (bitmap != null) {
                        // Every share writes to the same fixed name in the cache directory, so
                        // each capture targets the same file.
                        val outPath = File(view.context.cacheDir, "1Muslim Ramadan.jpeg")
                        // Quality 100 is the top of the 0 to 100 range that Bitmap.compress
                        // accepts for JPEG.
                        outPath.writeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100)
                        share(outPath, "image/*", getString(R.string.share_with))
                    } else {
                        // A null bitmap means the capture produced nothing, and the user gets a
                        // message instead of a share sheet.
                        toast(R.string.cannot_share_calendar)
                    }
                }
            }, 200L)
        }

        // Runs for each list the view model publishes, and each run appends rows to the table. Row
        // heights come from table.measuredHeight, which only holds a real value after a layout
        // pass; this is why there are two branches.
        viewmodel.timetableData.observe(viewLifecycleOwner, { list ->
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                // Today's Hijri date is shifted by the stored correction in days. For example, a
                // correction of -1 on day 10 of month 9 gives day 9. That shift feeds both the
                // header year and the arrow test below.
                val hijriDate =
                    HijrahDate.now().plus(NamazApplication.INSTANCE.settingsManager.totalIslamicCalendarCorrection.toLong(), ChronoUnit.DAYS)
                NamazApplication.INSTANCE.settingsManager.let {
                    // The header reads city, country code in parentheses, a month name from string
                    // resources and the corrected Hijri year, with a trailing space.
                    cityDate.text =
                        "${it.cityName} (${it.cityCountryCode}), ${getString(R.string.islamic_month_8)} ${hijriDate.get(ChronoField.YEAR)} "
                }
                // Builds one row per list entry in list order; an empty list adds nothing and
                // leaves the table as it was.
                list.forEach { data ->
                    val tableRow =
                        LinearLayout(activity).apply {
                            // Odd hijriDay values get the stripe color, so days 1, 3 and 5 are
                            // shaded while even days keep the default background.
                            if (data.hijriDay % 2 != 0) {
                                //colored background
                                setBackgroundColor(color(requireContext(), R.color.calendar_odd_background))
                            }
                            orientation = LinearLayout.HORIZONTAL
                            this.gravity = Gravity.CENTER
                            // Relative padding, so the start and end amounts converted by toPx
                            // swap sides under right-to-left layout.
                            setPaddingRelative(8.toPx, 0, 40.toPx, 0)
                        }

                    val gregorianDay = TextView(activity).apply {
                        // Each cell is a thirtieth of the table's measured height, so thirty rows
                        // fill it. A 900 px table gives 30 px cells, and a table measured at 0
                        // gives zero-height cells. Weight 0 keeps this column at its content
                        // width.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            table.measuredHeight / 30,
                            0f
                        )
                        text = data.gregorianDay.toString()
                        gravity = Gravity.CENTER
                        minWidth = 30.toPx
                        setTextColor(color(requireContext(), R.color.textSecondary))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setPadding(0, 0, 0, 0)
                        // Tapping the Gregorian day shows that entry's gregorianMonth in a popup
                        // beside the cell.
                        setOnClickListener {
                            it.performHapticFeedback(3, 2)
                            val location = IntArray(2)
                            // Screen coordinates of the tapped cell, used as the popup's anchor
                            // point.
                            it.getLocationOnScreen(location)
                            val popupView = TextView(context).apply {
                                layoutParams = WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT
                                )
                                setText(data.gregorianMonth)
                                setTextColor(Color.WHITE)
                                gravity = Gravity.CENTER
                                minWidth = 60.toPx
                                setPadding(8.toPx)
                                setBackgroundResource(R.drawable.calendar_ramadan_popup)
                            }
                            // The last argument makes the popup focusable, so it takes focus from
                            // the dialog while it is shown.
                            val popupWindow = PopupWindow(
                                popupView,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                true
                            )
                            // A non-null background together with isOutsideTouchable lets a touch
                            // outside the popup dismiss it.
                            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            popupWindow.isOutsideTouchable = true
                            popupWindow.animationStyle = R.style.PopupAnimation
                            // Positioned in the root's window at the cell's top edge, moved right
                            // by 60 converted through toPx so the popup sits next to the day
                            // rather than over it.
                            popupWindow.showAtLocation(
                                root,
                                Gravity.NO_GRAVITY,
                                location[0] + 60.toPx,
                                location[1]
                            )

                        }
                    }
                    // The Hijri day column uses the primary dark color, which sets it apart from
                    // the secondary-colored Gregorian column.
                    val hijriDay = TextView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            table.measuredHeight / 30,
                            0f
                        )
                        text = data.hijriDay.toString()
                        gravity = Gravity.CENTER
                        minWidth = 30.toPx
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTextColor(color(requireContext(), R.color.colorPrimaryDark))
                        setPadding(0, 0, 0, 0)
                    }
                    // This column has a fixed width of 8 converted through toPx and stays empty
                    // except on today's row. An empty ImageView still keeps that width, so every
                    // row's columns line up.
                    val arrow = ImageView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            8.toPx,
                            table.measuredHeight / 30,
                            0f
                        )
                        // The arrow appears only when the corrected Hijri date is in month 9 and
                        // its day of month equals this row's hijriDay; in any other month, no row
                        // gets it.
                        if (hijriDate.get(ChronoField.DAY_OF_MONTH) == data.hijriDay && hijriDate.get(
                                ChronoField.MONTH_OF_YEAR
                            ) == 9
                        ) {
                            setImageResource(R.drawable.ic_baseline_arrow_right_24)
                        }
                    }
                    // The three time columns have width 0 and weight 1, so they split whatever
                    // width the fixed columns leave into equal thirds.
                    val sukhurTime = TextView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            table.measuredHeight / 30,
                            1f
                        )
                        text = data.sukhurTime
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTextColor(color(requireContext(), R.color.textSecondary))
                    }
                    val beginFast = TextView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            table.measuredHeight / 30,
                            1f
                        )
                        text = data.beginFast
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTextColor(color(requireContext(), R.color.textSecondary))
                    }
                    val endFast = TextView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            table.measuredHeight / 30,
                            1f
                        )
                        text = data.endFast
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTextColor(color(requireContext(), R.color.textSecondary))
                    }

                    // Child order sets the on-screen column order, which is the same for every
                    // row.
                    tableRow.addView(gregorianDay)
                    tableRow.addView(hijriDay)
                    tableRow.addView(arrow)
                    tableRow.addView(sukhurTime)
                    tableRow.addView(beginFast)
                    tableRow.addView(endFast)
                    table.addView(tableRow)
                }
            }
            else {
                // The view is not laid out yet, so row building waits for the root view's next
                // layout, when table.measuredHeight is set.
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // The listener removes itself first, so rows are built once rather than on
                        // every later layout change of the view.
                        v.removeOnLayoutChangeListener(this)
                        // Recomputed at layout time, so the date reflects when the rows are
                        // actually built, not when the observer fired.
                        val hijriDate =
                            HijrahDate.now().plus(NamazApplication.INSTANCE.settingsManager.totalIslamicCalendarCorrection.toLong(), ChronoUnit.DAYS)
                        NamazApplication.INSTANCE.settingsManager.let {
                            cityDate.text =
                                "${it.cityName} (${it.cityCountryCode}), ${getString(R.string.islamic_month_8)} ${
                                    hijriDate.get(
                                        ChronoField.YEAR
                                    )
                                } "
                        }
                        // From here, row building matches the immediate branch, but it works on
                        // the list captured when the observer fired.
                        list.forEach { data ->
                            val tableRow =
                                LinearLayout(activity).apply {
                                    // The same odd-day stripe rule as the immediate branch.
                                    if (data.hijriDay % 2 != 0) {
                                        //colored background
                                        setBackgroundColor(
                                            color(
                                                requireContext(),
                                                R.color.calendar_odd_background
                                            )
                                        )
                                    }
                                    orientation = LinearLayout.HORIZONTAL
                                    this.gravity = Gravity.CENTER
                                    setPaddingRelative(8.toPx, 0, 40.toPx, 0)
                                }

                            // Cell heights here use the measured height that the layout pass has
                            // just produced.
                            val gregorianDay = TextView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    table.measuredHeight / 30,
                                    0f
                                )
                                text = data.gregorianDay.toString()
                                gravity = Gravity.CENTER
                                minWidth = 30.toPx
                                setTextColor(color(requireContext(), R.color.textSecondary))
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setPadding(0, 0, 0, 0)
                                // The popup behaves the same as in the immediate branch; the
                                // handler keeps references to root and to this row's data.
                                setOnClickListener {
                                    it.performHapticFeedback(3, 2)
                                    val location = IntArray(2)
                                    it.getLocationOnScreen(location)
                                    val popupView = TextView(context).apply {
                                        layoutParams = WindowManager.LayoutParams(
                                            WindowManager.LayoutParams.WRAP_CONTENT,
                                            WindowManager.LayoutParams.WRAP_CONTENT
                                        )
                                        setText(data.gregorianMonth)
                                        setTextColor(Color.WHITE)
                                        gravity = Gravity.CENTER
                                        minWidth = 60.toPx
                                        setPadding(8.toPx)
                                        setBackgroundResource(R.drawable.calendar_ramadan_popup)
                                    }
                                    val popupWindow = PopupWindow(
                                        popupView,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        true
                                    )
                                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    popupWindow.isOutsideTouchable = true
                                    popupWindow.animationStyle = R.style.PopupAnimation
                                    popupWindow.showAtLocation(
                                        root,
                                        Gravity.NO_GRAVITY,
                                        location[0] + 60.toPx,
                                        location[1]
                                    )
                                }
                            }
                            val hijriDay = TextView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    table.measuredHeight / 30,
                                    0f
                                )
                                text = data.hijriDay.toString()
                                gravity = Gravity.CENTER
                                minWidth = 30.toPx
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setTextColor(color(requireContext(), R.color.colorPrimaryDark))
                                setPadding(0, 0, 0, 0)
                            }
                            val arrow = ImageView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    8.toPx,
                                    table.measuredHeight / 30,
                                    0f
                                )
                                // The same arrow test, using the hijriDate computed inside this
                                // callback.
                                if (hijriDate.get(ChronoField.DAY_OF_MONTH) == data.hijriDay && hijriDate.get(
                                        ChronoField.MONTH_OF_YEAR
                                    ) == 9
                                ) {
                                    setImageResource(R.drawable.ic_baseline_arrow_right_24)
                                }
                            }
                            val sukhurTime = TextView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    0,
                                    table.measuredHeight / 30,
                                    1f
                                )
                                text = data.sukhurTime
                                gravity = Gravity.CENTER
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setTextColor(color(requireContext(), R.color.textSecondary))
                            }
                            val beginFast = TextView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    0,
                                    table.measuredHeight / 30,
                                    1f
                                )
                                text = data.beginFast
                                gravity = Gravity.CENTER
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setTextColor(color(requireContext(), R.color.textSecondary))
                            }
                            val endFast = TextView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    0,
                                    table.measuredHeight / 30,
                                    1f
                                )
                                text = data.endFast
                                gravity = Gravity.CENTER
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setTextColor(color(requireContext(), R.color.textSecondary))
                            }

                            // Columns are added in the same order as in the immediate branch, so
                            // both paths produce identical rows.
                            tableRow.addView(gregorianDay)
                            tableRow.addView(hijriDay)
                            tableRow.addView(arrow)
                            tableRow.addView(sukhurTime)
                            tableRow.addView(beginFast)
                            tableRow.addView(endFast)
                            table.addView(tableRow)
                        }
                    }
                })
            }

        })
        // Loads the theme's calendar background asynchronously. Glide.with(view) ties the request
        // to the lifecycle of the fragment or activity that holds the view.
        Glide.with(view)
            .load(ThemeFabric.provideTheme(requireContext()).calendarMenuBackground)
            .into(background)
    }

    /**
     * Dismisses through the dialog if one exists; returning true reports the back event as handled
     * either way.
     */
    override fun onBackPressed(): Boolean {
        dialog?.dismiss()
        return true
    }
}
