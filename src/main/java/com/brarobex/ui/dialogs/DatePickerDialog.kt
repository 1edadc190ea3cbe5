/*
 * Lets the user pick a day and month within a fixed year using two number pickers, then hands day,
 * month and year to the callback when the positive button is pressed. The three fields hold the
 * current choice; onCreate attaches the button and layout, then init pushes the fields into the
 * pickers, and the pickers' listeners keep the day within the chosen month's length.
 * show(LocalDate) resets the fields and re-runs init, so one instance can be reopened for another
 * date.
 */
package com.brarobex.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.brarobex.R
import com.brarobex.utils.getStringArray
import java.time.LocalDate
import java.time.YearMonth

class DatePickerDialog(context: Context, defaultDate: LocalDate, private val callback: (Int, Int, Int) -> Unit): AlertDialog(context) {

    companion object {
        const val MIN_MONTH_VALUE = 1
        const val MAX_MONTH_VALUE = 12
        const val MIN_DAY_VALUE = 1
    }

    var selectedDay: Int
    var selectedMonth: Int
    /**
     * Never changed by the pickers; it only decides month lengths, e.g. February has 29 days in
     * 2024.
     */
    var year: Int
    val months: Array<String>

    init {
        months = context.getStringArray(R.array.months_picker)
        this.selectedDay = defaultDate.dayOfMonth
        this.selectedMonth = defaultDate.monthValue
        this.year = defaultDate.year
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Button and view are set before super.onCreate because AlertDialog builds its layout from
        // them there.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.action_set)) { di, _ ->
            callback.invoke(selectedDay, selectedMonth, year)
            di?.dismiss()
        }
        setView(LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null))

        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, since findViewById finds the pickers only once the content is
        // installed.
        init()

        //Fixing number picker keyboard

        findViewById<NumberPicker>(R.id.day_picker)!!.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Rejects any day below 1 or past the month's end by snapping back to the last accepted
        // day.
        findViewById<NumberPicker>(R.id.day_picker)!!.setOnValueChangedListener { _, _, newDay ->
            val lastPossibleDay = YearMonth.of(year, selectedMonth).lengthOfMonth()
            if (MIN_DAY_VALUE > newDay || lastPossibleDay < newDay)
                findViewById<NumberPicker>(R.id.day_picker)!!.value = selectedDay
            else
                selectedDay = newDay
        }

        findViewById<NumberPicker>(R.id.month_picker)!!.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        findViewById<NumberPicker>(R.id.month_picker)!!.setOnValueChangedListener { _, _, newMonth ->
            val maxPosDay = YearMonth.of(year, newMonth).lengthOfMonth()
            selectedMonth = newMonth
            // Fits the day range to the new month, e.g. moving from January 31 to February 2023
            // sets the maximum to 28 and clamps the day to 28.
            findViewById<NumberPicker>(R.id.day_picker)!!.maxValue = maxPosDay
            if (selectedDay > maxPosDay) {
                findViewById<NumberPicker>(R.id.day_picker)!!.value = maxPosDay
                selectedDay = maxPosDay
            }
        }

        window?.setDimAmount(0.83f)
    }

    private fun init() {
        // Range first, so the value is not clamped to the previous range.
        findViewById<NumberPicker>(R.id.day_picker)!!.maxValue = YearMonth.of(year, selectedMonth).lengthOfMonth()
        findViewById<NumberPicker>(R.id.day_picker)!!.minValue = MIN_DAY_VALUE
        findViewById<NumberPicker>(R.id.day_picker)!!.value = selectedDay

        findViewById<NumberPicker>(R.id.month_picker)!!.maxValue = MAX_MONTH_VALUE
        findViewById<NumberPicker>(R.id.month_picker)!!.minValue = MIN_MONTH_VALUE
        findViewById<NumberPicker>(R.id.month_picker)!!.value = selectedMonth
        findViewById<NumberPicker>(R.id.month_picker)!!.displayedValues = months
    }

    fun show(defaultDate: LocalDate) {
        this.selectedDay = defaultDate.dayOfMonth
        this.selectedMonth = defaultDate.monthValue
        this.year = defaultDate.year
        // The first show triggers onCreate and init; init runs again afterwards so a reused dialog
        // shows the new date.
        super.show()
        init()
    }

}
