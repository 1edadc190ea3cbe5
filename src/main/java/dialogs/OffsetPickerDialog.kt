/*
 * Lets the user correct a displayed time with hour and minute pickers, where the correction is the
 * difference in minutes from the uncorrected time. Builder collects the initial time, the current
 * offset and two callbacks. createDialog then packs hour, minute and offset into the arguments
 * bundle. onCreateDialog reads these back, preferring saved state, derives the uncorrected time
 * and wires the pickers so that changes beyond 60 minutes either way are undone. Each accepted
 * change updates hour, minute and offset together, and Apply hands the offset to the listener.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ext.formatSigned
import com.brarobex.R
import java.time.LocalTime
import kotlin.math.absoluteValue
import kotlin.properties.Delegates
import app.base.SettingsFragment

/**
 * Диалог настройки поправки времени
 */
class OffsetPickerDialog : SettingsFragment() {
    
    /**
     * Despite their names, the two initial fields hold the currently selected hour and minute and
     * change on every accepted picker move; offset is in minutes.
     */
    private var initialHour: Int = 0
    private var initialMinute: Int = 0
    private var offset: Int = 0

    companion object {

        private const val KEY_INITIAL_HOUR = "initial_hour"

        private const val KEY_INITIAL_MINUTE = "initial_minute"

        private const val KEY_INITIAL_OFFSET = "initial_offset"

        /**
         * The same keys serve both the fragment arguments and the saved state, so onCreateDialog
         * reads either source the same way.
         */
        private fun buildArguments(hour: Int, minute: Int, offset: Int): Bundle {
            return Bundle().apply {
                putInt(KEY_INITIAL_HOUR, hour)
                putInt(KEY_INITIAL_MINUTE, minute)
                putInt(KEY_INITIAL_OFFSET, offset)
            }
        }

        private fun createDialog(time: LocalTime, offset: Int): OffsetPickerDialog {
            return OffsetPickerDialog().apply {
                arguments = buildArguments(time.hour, time.minute, offset)
            }
        }
    }

    private var listener: OffsetListener? = null

    /**
     * Assigned in onCreateDialog; reading it before then throws IllegalStateException.
     */
    private var pickerView: View by Delegates.notNull()

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the edited values, not the starting ones, so a recreated dialog resumes where the
        // user left off.
        outState.putAll(buildArguments(initialHour, initialMinute, offset))
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed(): Boolean {
        return if (isAdded) {
            dismiss()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        pickerView = LayoutInflater.from(context).inflate(R.layout.dialog_offset_picker, null)
        // Saved state takes precedence over the arguments; if both are missing, creating the
        // dialog fails.
        val arguments = savedInstanceState ?: this.arguments
            ?: throw IllegalArgumentException("initial hour must by non null!")
        this.initialHour = arguments.getInt(KEY_INITIAL_HOUR)
        this.initialMinute = arguments.getInt(KEY_INITIAL_MINUTE)
        this.offset = arguments.getInt(KEY_INITIAL_OFFSET)
        // The time before correction, which is the given time minus the offset. For example, 10:15
        // with offset 20 gives 09:55. Every new offset is measured against this time.
        val originTime = LocalTime.MIDNIGHT.plusMinutes(initialHour * 60L + initialMinute - offset)
        val title = pickerView.findViewById<TextView>(R.id.picker_title)
        title.text = getString(R.string.tab_main_correction_picker_title, offset.formatSigned())
        val hourInput = pickerView.findViewById<NumberPicker>(R.id.time_hour).apply {
            maxValue = 24
            minValue = 0
            value = initialHour
            setFormatter { value -> "%02d".format(value) }
            setOnValueChangedListener { picker, oldVal, newVal ->
                val newOffset = ((newVal - originTime.hour) * 60) + initialMinute - originTime.minute
                if (newOffset.absoluteValue > 60) {
                    picker.value = oldVal
                } else {
                    initialHour = newVal
                    offset = newOffset
                    // The title update is posted to the picker's message queue, so it runs after
                    // the current change has been handled.
                    post {
                        title.text = getString(
                            R.string.tab_main_correction_picker_title,
                            newOffset.formatSigned()
                        )
                    }
                }
            }
        }
        val minuteInput = pickerView.findViewById<NumberPicker>(R.id.time_minute).apply {
            maxValue = 59
            minValue = 0
            value = initialMinute
            setFormatter { value -> "%02d".format(value) }
            setOnValueChangedListener { picker, oldVal, newVal ->
                val hour = if (oldVal == 59 && newVal == 0) {
                    initialHour + 1
                } else if (oldVal == 0 && newVal == 59) {
                    initialHour - 1
                } else {
                    initialHour
                }
                // For example, with origin 09:30 and the picker at 09:59 (offset 29), wrapping to
                // 0 gives hour 10 and offset 60 + 0 - 30 = 30.
                val newOffset = ((hour - originTime.hour) * 60) + newVal - originTime.minute
                if (newOffset.absoluteValue > 60) {
                    picker.value = oldVal
                } else {
                    initialHour = hour
                    initialMinute = newVal
                    offset = newOffset
                    post {
                        title.text = getString(
                            R.string.tab_main_correction_picker_title,
                            newOffset.formatSigned()
                        )
                    }
                    // Setting the value in code does not fire the hour picker's listener, so the
                    // offset is not recomputed a second time.
                    hourInput.value = hour
                }
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(pickerView)
            .setPositiveButton(R.string.action_apply) { dialogInterface, _ ->
                listener?.onApply(offset)
                dialogInterface?.dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setNeutralButton(R.string.action_reset) { dialogInterface, _ ->
                Toast.makeText(
                    requireContext(),
                    R.string.tab_main_correction_picker_reset,
                    Toast.LENGTH_LONG
                ).show()
                // Reset reports no value; the callback decides what resetting means.
                listener?.onReset()
                dialogInterface.dismiss()
            }.create()
    }

    override fun onDestroyView() {
        // Dropping the listener releases the callbacks captured by the Builder.
        listener = null
        super.onDestroyView()
    }
    
    interface OffsetListener {
        
        fun onApply(offset: Int)
        
        fun onReset()
    }
    
    class Builder {
        
        private var offset: Int = 0
        
        private var initialTime: LocalTime? = null
        
        private var hourCallback: (Int) -> Unit = {}

        private var resetCallback: () -> Unit = {}

        fun build(): OffsetPickerDialog {
            // build requires setInitialTime; the offset defaults to 0 and both callbacks default
            // to no-ops.
            val initialTime = initialTime  ?: throw IllegalArgumentException("initial time must be non null!")
            val dialog = createDialog(initialTime, offset)
            // Adapts the two lambdas to OffsetListener, so onApply forwards the offset to the hour
            // callback.
            dialog.listener = object : OffsetListener {
                override fun onApply(offset: Int) {
                    hourCallback.invoke(offset)
                }

                override fun onReset() {
                    resetCallback.invoke()
                }
            }
            return dialog
        }

        fun setHourCallback(callback: (Int) -> Unit): Builder {
            hourCallback = callback
            return this
        }

        fun setResetCallback(callback: () -> Unit): Builder {
            this.resetCallback = callback
            return this
        }
        
        fun setOffset(offset: Int): Builder {
            this.offset = offset
            return this
        }

        fun setInitialTime(localTime: LocalTime): Builder {
            this.initialTime = localTime
            return this
        }
    }
}
