/*
 * Provides a day-and-month picker dialog whose year stays fixed at the year of the date given.
 * selectedDay, selectedMonth and selectedYear hold the choice and go to the callback when the
 * positive button is pressed. bindValues pushes that state into the two NumberPickers, and the
 * change listeners keep the day within the length of the chosen month.
 */
package dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import app.databinding.DatePickerDialogBinding
import app.ext.getStringArray
import com.brarobex.R
import java.time.LocalDate
import java.time.YearMonth

class DatePickerDialog(
        context: Context,
        defaultDate: LocalDate,
        private val callback: (day: Int, month: Int, year: Int) -> Unit
) : AlertDialog(context) {

    private val monthNames = context.getStringArray(R.array.gregorian_months_2)
    @Suppress("LocalVariableName")
    private var _binding: DatePickerDialogBinding? = null
    private var selectedDay: Int = defaultDate.dayOfMonth
    private var selectedMonth: Int = defaultDate.monthValue
    private var selectedYear: Int = defaultDate.year

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The button and the view are set before super.onCreate, because AlertDialog builds its
        // layout from them there.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.action_set), ::onPositiveClick)
        val binding = DatePickerDialogBinding.inflate(LayoutInflater.from(context), null, false).let { _binding = it; it }
        setView(binding.root)
        super.onCreate(savedInstanceState)
        bindValues(binding)

        binding.dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        binding.dayPicker.setOnValueChangedListener { picker, oldVal, newVal -> onDayChanged(binding, picker, oldVal, newVal) }

        binding.monthPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.monthPicker.setOnValueChangedListener { picker, oldVal, newVal -> onMonthChanged(binding, picker, oldVal, newVal) }

        window?.setDimAmount(.83f)
    }

    fun setDate(defaultDate: LocalDate) {
        selectedDay = defaultDate.dayOfMonth
        selectedMonth = defaultDate.monthValue
        selectedYear = defaultDate.year
        // On first display, show() runs onCreate, which already binds the values. The bindValues
        // below refreshes the pickers of a dialog that was created earlier.
        super.show()
        val binding = _binding ?: return
        bindValues(binding)
    }

    private fun bindValues(binding: DatePickerDialogBinding) {
        // Range first, so the value is not clamped to the previous range
        with(binding.dayPicker) {
            // February 2024 gives 29, so leap years follow selectedYear.
            maxValue = YearMonth.of(selectedYear, selectedMonth).lengthOfMonth()
            minValue = 1
            value = selectedDay
        }
        with(binding.monthPicker) {
            maxValue = 12
            minValue = 1
            // NumberPicker needs displayedValues to cover the whole 1..12 range, so the month
            // array must have at least twelve entries.
            displayedValues = monthNames
            value = selectedMonth
        }
    }

    private fun onPositiveClick(di: DialogInterface?, i: Int) {
        callback(selectedDay, selectedMonth, selectedYear)
        di?.dismiss()
    }

    private fun onDayChanged(binding: DatePickerDialogBinding, picker: NumberPicker, oldVal: Int, newVal: Int) {
        val lengthOfMonth = YearMonth.of(selectedYear, selectedMonth).lengthOfMonth()
        // The picker's range already matches the month, so the reset branch only restores the
        // stored day for a value outside it.
        if (newVal in 1..lengthOfMonth) {
            selectedDay = newVal
        } else {
            binding.dayPicker.value = selectedDay
        }
    }

    private fun onMonthChanged(binding: DatePickerDialogBinding, picker: NumberPicker, oldVal: Int, newVal: Int) {
        val lengthOfMonth = YearMonth.of(selectedYear, newVal).lengthOfMonth()
        selectedMonth = newVal
        // Lowering maxValue clamps the picker, but setting a value in code does not call this
        // listener, so selectedDay is clamped here as well. For example, moving from 31 January to
        // February 2023 gives 28.
        binding.dayPicker.maxValue = lengthOfMonth
        if (selectedDay > lengthOfMonth) {
            binding.dayPicker.value = lengthOfMonth
            selectedDay = lengthOfMonth
        }
    }

    companion object

}
