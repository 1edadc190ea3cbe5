/*
 * Lets the user pick the day and month of a Hijrah date and passes day, month and year to the
 * callback when the positive button is pressed. The pickers' listeners write into the day, month
 * and year fields, and updatePickers copies those fields back into the pickers. setDate loads a
 * new date into the fields, shows the dialog and then refreshes the pickers.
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
import app.ext.dayOfMonth
import app.ext.getStringArray
import app.ext.month
import app.ext.year
import com.brarobex.R
import java.time.chrono.HijrahDate

class HijrahDatePickerDialog(
    context: Context,
    defaultDate: HijrahDate,
    private val callback: (Int, Int, Int) -> Unit
) : AlertDialog(context) {

    /**
     * Null until onCreate inflates the layout, so updatePickers does nothing when it is called
     * before that.
     */
    private var binding: DatePickerDialogBinding? = null

    private var day: Int = defaultDate.dayOfMonth

    private var month: Int = defaultDate.month

    private var year: Int = defaultDate.year

    /**
     * Used as the month picker's labels for values 1 to 12, so the array needs at least 12
     * entries.
     */
    private val monthNames: Array<String> =
        context.getStringArray(R.array.hijrah_months)

    private fun updatePickers() =
        binding?.let { dialog ->
            // Range first, so the value is not clamped to the previous range. The day range
            // follows the length of this month in the current year. Year never changes in this
            // dialog.
            dialog.dayPicker.maxValue = HijrahDate.of(year, month, 1).lengthOfMonth()
            dialog.dayPicker.minValue = 1
            dialog.dayPicker.value = day
            dialog.monthPicker.maxValue = 12
            dialog.monthPicker.minValue = 1
            dialog.monthPicker.displayedValues = monthNames
            dialog.monthPicker.value = month
        }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle(R.string.holidays_editing_date)
        // The button reports the fields as they are when it is pressed, in day, month, year order.
        setButton(
            DialogInterface.BUTTON_POSITIVE, context.getString(R.string.action_set)
        ) { dialogInterface, _ ->
            callback(day, month, year)
            dialogInterface?.dismiss()
        }
        // The view is set before super.onCreate, because AlertDialog installs its content there.
        binding = DatePickerDialogBinding.inflate(LayoutInflater.from(context), null, false).also {
            setView(it.root)
        }
        super.onCreate(savedInstanceState)
        updatePickers()
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // changes only by scrolling.
        binding!!.dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        binding!!.dayPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val maxDay = HijrahDate.of(year, month, 1).lengthOfMonth()
            // A day past the current month's length is rejected, and the picker snaps back to the
            // last accepted day.
            if (newVal in 1..maxDay) {
                day = newVal
            } else {
                binding!!.dayPicker.value = day
            }
        }
        binding!!.monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        binding!!.monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val maxDay = HijrahDate.of(year, newVal, 1).lengthOfMonth()
            month = newVal
            binding!!.dayPicker.maxValue = maxDay
            if (day > maxDay) {
                binding!!.dayPicker.value = maxDay
                day = maxDay
            }
        }
        window?.setDimAmount(0.83f)
    }

    fun setDate(defaultDate: HijrahDate) {
        day = defaultDate.dayOfMonth
        month = defaultDate.month
        year = defaultDate.year
        // The first show runs onCreate, so the binding exists before updatePickers copies the new
        // date into the pickers.
        super.show()
        updatePickers()
    }

    companion object
}
