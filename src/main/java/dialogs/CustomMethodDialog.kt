/*
 * Lets the user edit a custom prayer-time adjustment for Fajr and Isha, each entered as three
 * single-digit buttons read either as an angle in degrees with one decimal or as whole minutes.
 * The constructor splits the incoming CustomMethod into six digit fields, and onCreate copies
 * those digits, the two modes, the optional date period and the default calculation method into
 * the views. Taps change the digit fields and the working `method`. The positive button
 * reassembles the digits into floats, stores the result as `savedMethod` and passes it to the
 * callback. The negative button restores the working state from `savedMethod`.
 */
package dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat
import com.brarobex.R
import app.databinding.DialogCustomMethodBinding
import app.ext.getStringArray
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import calculation.CalculationMethod
import calculation.CustomPeriod as CustomMethod

/** Dialog for specifying a custom prayer times adjustment method. */
class CustomMethodDialog(
    context: Context,
    customMethod: CustomMethod,
    private val callback: (CustomMethod) -> Unit
) : AlertDialog(context) {
    /**
     * Buttons and the content view are registered before super.onCreate, which builds the alert
     * layout from them; getButton only returns real buttons after it, so populateViews, listener
     * binding and the button setup must come later. A dim amount of 0.72 darkens the screen behind
     * the dialog.
     */
    @SuppressLint("InflateParams")
    override fun onCreate(bundle: Bundle?) {
        binding = DialogCustomMethodBinding.inflate(LayoutInflater.from(context))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.action_set)) { dialog, _ -> dialog.dismiss() }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.action_cancel)) { dialog, _ -> dialog.dismiss() }
        setView(binding!!.root)
        super.onCreate(bundle)
        populateViews()
        bindClickListeners()
        setupPositiveButton()
        updatePositiveEnabled()
        window?.setDimAmount(0.72f)
    }

    /**
     * Replaces the click listeners of the alert's own buttons, so the dismiss lambdas given to
     * setButton are not what runs on tap. The positive button starts disabled and
     * updatePositiveEnabled, called right after in onCreate, sets its real state.
     */
    private fun setupPositiveButton() {
        positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.apply {
            isEnabled = false
            setOnClickListener {
                // Digits form a decimal string, then a float: angle digits 1, 8, 5 give "18.5" and
                // 18.5f; minute digits 1, 0, 5 give "105" and 105f.
                var digits = StringBuilder(4)
                digits.append(fajrFirst)
                digits.append(fajrSecond)
                if (method.fajrType == CustomMethod.AdjustMode.ANGLE) {
                    digits.append('.')
                }
                digits.append(fajrThird)
                val fajrValue = digits.toString().toFloat()
                digits = StringBuilder(4)
                digits.append(ishaFirst)
                digits.append(ishaSecond)
                if (method.ishaType == CustomMethod.AdjustMode.ANGLE) {
                    digits.append('.')
                }
                digits.append(ishaThird)
                val ishaValue = digits.toString().toFloat()
                method = CustomMethod(
                    fajrValue, method.fajrType,
                    ishaValue, method.ishaType,
                    binding!!.scheduleCheckbox.isChecked,
                    startDate.dayOfMonth,
                    startDate.monthValue,
                    endDate.dayOfMonth,
                    endDate.monthValue,
                    method.defaultCalculationMethod
                )
                // Records the confirmed value so a later cancel restores this one and not the
                // value the dialog was opened with.
                savedMethod = method
                callback(method)
                dismiss()
            }
        }
        getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
            // Cancel throws away unconfirmed edits, so the next time the dialog is shown it again
            // holds the last confirmed value.
            setOnClickListener { reloadFromMethod(); dismiss() }
            setTextColor(
                ResourcesCompat.getColor(resources, R.color.colorError, context.theme)
            )
        }
    }

    /**
     * Each digit button advances its own digit through a ValueListener that writes back to the
     * matching field. Mode buttons change only the mode in `method` and leave the digits as they
     * are, so 1, 8, 5 read as 18.5 degrees become 185 minutes.
     */
    private fun bindClickListeners() {
        binding!!.apply {
            fajrFieldA.setOnClickListener {
                cycleTimeField(it, fajrFirst, object : ValueListener { override fun onValueSet(value: Int) { setFajrFirst(value) }})
            }
            fajrFieldB.setOnClickListener {
                cycleDegreeField(it, fajrSecond, object : ValueListener { override fun onValueSet(value: Int) { setFajrSecond(value) }})
            }
            fajrFieldC.setOnClickListener {
                cycleDegreeField(it, fajrThird, object : ValueListener { override fun onValueSet(value: Int) { setFajrThird(value) }})
            }
            ishaFieldA.setOnClickListener {
                cycleTimeField(it, ishaFirst, object : ValueListener { override fun onValueSet(value: Int) { setIshaFirst(value) }})
            }
            ishaFieldB.setOnClickListener {
                cycleDegreeField(it, ishaSecond, object : ValueListener { override fun onValueSet(value: Int) { setIshaSecond(value) }})
            }
            ishaFieldC.setOnClickListener {
                cycleDegreeField(it, ishaThird, object : ValueListener { override fun onValueSet(value: Int) { setIshaThird(value) }})
            }
            fajrInputTypeAngle.setOnClickListener { method = method.copy(fajrType = CustomMethod.AdjustMode.ANGLE); updateFajrVisibility() }
            fajrInputTypeMinutes.setOnClickListener { method = method.copy(fajrType = CustomMethod.AdjustMode.TIME); updateFajrVisibility() }
            ishaInputTypeAngle.setOnClickListener { method = method.copy(ishaType = CustomMethod.AdjustMode.ANGLE); updateIshaVisibility() }
            ishaInputTypeMinutes.setOnClickListener { method = method.copy(ishaType = CustomMethod.AdjustMode.TIME); updateIshaVisibility() }
            // Unchecking the schedule box disables the date fields and the spinner but keeps their
            // values; isPeriodEnabled in the saved method is taken from the checkbox only on
            // confirm.
            scheduleCheckbox.setOnCheckedChangeListener { _, isChecked ->
                inputLayoutStart.isEnabled = isChecked
                inputLayoutEnd.isEnabled = isChecked
                methodSpinner.isEnabled = isChecked
            }
            // The pickers are built lazily on first tap from the current dates, and setDate is
            // called on each tap so they open on the value shown.
            dateStart.setOnClickListener { startPicker.setDate(startDate) }
            dateEnd.setOnClickListener { endPicker.setDate(endDate) }
        }
    }

    /**
     * Steps the leading digit through 0, 1, 2 and back to 0. This limits minutes to 299 and angles
     * to 29.9.
     */
    private fun cycleTimeField(view: View, number: Int, listener: ValueListener) {
        val newVal: Int = if (number >= 2) {
            0
        } else {
            number + 1
        }
        listener.onValueSet(newVal)
        (view as Button).text = newVal.toString()
        updatePositiveEnabled()
    }

    /**
     * Steps a digit through 0 to 9 and wraps 9 back to 0. The listener may be called more than
     * once with the same value, which only rewrites the same field.
     */
    private fun cycleDegreeField(view: View, number: Int, listener: ValueListener) {
        val newVal: Int = if (number >= 9) {
            listener.onValueSet(0)
            0
        } else {
            listener.onValueSet(number + 1)
            number + 1
        }
        listener.onValueSet(newVal)
        (view as Button).text = newVal.toString()
        updatePositiveEnabled()
    }

    private fun setFajrFirst(number: Int) {
        fajrFirst = number
    }

    private fun setFajrSecond(number: Int) {
        fajrSecond = number
    }

    private fun setFajrThird(number: Int) {
        fajrThird = number
    }

    private fun setIshaFirst(number: Int) {
        ishaFirst = number
    }

    private fun setIshaSecond(number: Int) {
        ishaSecond = number
    }

    private fun setIshaThird(number: Int) {
        ishaThird = number
    }

    /**
     * Copies the digit fields, modes, period and method choice into the views. It also rebuilds
     * startDate and endDate from `method`, so any picked but unconfirmed dates are replaced.
     */
    private fun populateViews(): AppCompatSpinner {
        val binding = binding!!
        updateFajrVisibility()
        updateIshaVisibility()
        binding.apply {
            fajrFieldA.text = fajrFirst.toString()
            fajrFieldB.text = fajrSecond.toString()
            fajrFieldC.text = fajrThird.toString()
            ishaFieldA.text = ishaFirst.toString()
            ishaFieldB.text = ishaSecond.toString()
            ishaFieldC.text = ishaThird.toString()
            when (method.fajrType) {
                CustomMethod.AdjustMode.TIME -> fajrInputTypeMinutes.isChecked = true
                CustomMethod.AdjustMode.ANGLE -> fajrInputTypeAngle.isChecked = true
            }
            when (method.ishaType) {
                CustomMethod.AdjustMode.TIME -> ishaInputTypeMinutes.isChecked = true
                CustomMethod.AdjustMode.ANGLE -> ishaInputTypeAngle.isChecked = true
            }
            scheduleCheckbox.isChecked = method.isPeriodEnabled
            inputLayoutStart.isEnabled = method.isPeriodEnabled
            inputLayoutEnd.isEnabled = method.isPeriodEnabled
            methodSpinner.isEnabled = method.isPeriodEnabled
            // A fixed leap year lets a stored 29 February day/month pair be built; only the day
            // and month are kept on confirm. With no period, today's date is shown.
            startDate = if (method.isPeriodEnabled) {
                LocalDate.of(2020, method.monthOfStart, method.dayOfStart)
            } else {
                LocalDate.now()
            }
            endDate = if (method.isPeriodEnabled) {
                LocalDate.of(2020, method.monthOfEnd, method.dayOfEnd)
            } else {
                LocalDate.now()
            }
            dateStart.setText(startDate.format(dateFormatter))
            dateEnd.setText(endDate.format(dateFormatter))
            // The spinner lists every name in the array except the last, and its positions are
            // taken to match CalculationMethod ordinals in both directions.
            val adapter: ArrayAdapter<CharSequence> =
                ArrayAdapter(context, android.R.layout.simple_spinner_item, methodNames)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            methodSpinner.adapter = adapter
            methodSpinner.setSelection(method.defaultCalculationMethod.ordinal)
            methodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    method = method.copy(defaultCalculationMethod = CalculationMethod.values()[pos])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    methodSpinner.setSelection(method.defaultCalculationMethod.ordinal)
                }
            }
        }
        return binding.methodSpinner
    }

    /**
     * INVISIBLE rather than GONE keeps the decimal point, degree sign and minutes label occupying
     * space, so the digit row does not shift when the mode changes.
     */
    private fun updateFajrVisibility() {
        val binding = binding!!
        binding.fajrPoint.visibility =
            if (method.fajrType == CustomMethod.AdjustMode.TIME) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        binding.fajrDegree.visibility =
            if (method.fajrType == CustomMethod.AdjustMode.TIME) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        binding.fajrMinDescription.visibility =
            if (method.fajrType == CustomMethod.AdjustMode.ANGLE) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Same rule as for Fajr: the point and degree sign show only in ANGLE mode, and the minutes
     * label only in TIME mode.
     */
    private fun updateIshaVisibility() {
        val binding = binding!!
        binding.ishaPoint.visibility =
            if (method.ishaType == CustomMethod.AdjustMode.TIME) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        binding.ishaDegree.visibility =
            if (method.ishaType == CustomMethod.AdjustMode.TIME) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        binding.ishaMinDescription.visibility =
            if (method.ishaType == CustomMethod.AdjustMode.ANGLE) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Re-splits the saved values into digits with the same arithmetic as the constructor, then
     * repaints every view through populateViews so the buttons show the restored digits.
     */
    private fun reloadFromMethod() {
        method = savedMethod
        binding!!.apply {
            fajrAngle = method.fajrValue
            if (method.fajrType == CustomMethod.AdjustMode.ANGLE) {
                fajrFirst = fajrAngle.toInt() / 10
                fajrSecond = (fajrAngle - fajrFirst * 10).toInt() % 10
                fajrThird = fajrAngle.times(10).toInt() % 10
            } else {
                fajrFirst = fajrAngle.toInt() / 100
                fajrSecond = (fajrAngle - fajrFirst * 100).toInt() / 10
                fajrThird = fajrAngle.toInt() % 10
            }
            ishaAngle = method.ishaValue
            if (method.ishaType == CustomMethod.AdjustMode.ANGLE) {
                ishaFirst = ishaAngle.toInt() / 10
                ishaSecond = (ishaAngle - ishaFirst * 10).toInt() % 10
                ishaThird = ishaAngle.times(10).toInt() % 10
            } else {
                ishaFirst = ishaAngle.toInt() / 100
                ishaSecond = (ishaAngle - ishaFirst * 100).toInt() / 10
                ishaThird = ishaAngle.toInt() % 10
            }
            scheduleCheckbox.isChecked = method.isPeriodEnabled
            inputLayoutStart.isEnabled = method.isPeriodEnabled
            inputLayoutEnd.isEnabled = method.isPeriodEnabled
            methodSpinner.isEnabled = method.isPeriodEnabled
            startDate = if (method.isPeriodEnabled) {
                LocalDate.of(2020, method.monthOfStart, method.dayOfStart)
            } else {
                LocalDate.now()
            }
            endDate = if (method.isPeriodEnabled) {
                LocalDate.of(2020, method.monthOfEnd, method.dayOfEnd)
            } else {
                LocalDate.now()
            }
            dateStart.setText(startDate.format(dateFormatter))
            dateEnd.setText(endDate.format(dateFormatter))
            populateViews()
            updatePositiveEnabled()
        }
    }

    /**
     * Confirm is allowed only when Fajr and Isha each have at least one non-zero digit: 0, 0, 0
     * for either one disables it, while 0, 0, 1 (0.1 degrees or 1 minute) enables it.
     */
    private fun updatePositiveEnabled() {
        positiveButton = this.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.apply {
            isEnabled = (fajrFirst != 0 || fajrSecond != 0 || fajrThird != 0) &&
                    (ishaFirst != 0 || ishaSecond != 0 || ishaThird != 0)
        }
    }

    /**
     * Lets the shared cycling functions write to whichever of the six digit fields belongs to the
     * tapped button.
     */
    private interface ValueListener {
        fun onValueSet(value: Int)
    }

    companion object

    /**
     * Formatting uses the first configured locale, so month abbreviations follow the device
     * language.
     */
    private val methodNames = context.getStringArray(R.array.calculation_methods).dropLast(1)
    private val locale: Locale = context.resources.configuration.locales[0]
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM", locale)

    /**
     * Null until onCreate inflates the layout; every function that uses it with !! must run after
     * that.
     */
    private var binding: DialogCustomMethodBinding? = null
    /**
     * Working copy changed by mode, spinner and confirm actions; savedMethod holds the last
     * confirmed value.
     */
    private lateinit var method: CustomMethod
    private var savedMethod: CustomMethod = customMethod
    private lateinit var startDate: LocalDate
    private lateinit var endDate: LocalDate
    private var positiveButton: Button? = null
    private var fajrAngle: Float = 0.0f
    private var ishaAngle: Float = 0.0f
    /**
     * Digits of each value: tens, units and tenths for an angle, or hundreds, tens and units for
     * minutes. The init block sits after these declarations, so it runs after their zero
     * initializers and its split is kept.
     */
    private var fajrFirst = 0
    private var fajrSecond = 0
    private var fajrThird = 0
    private var ishaFirst = 0
    private var ishaSecond = 0
    private var ishaThird = 0

    /**
     * The picker callback updates only endDate and its text field; the saved method changes only
     * when the positive button is pressed.
     */
    private val endPicker by lazy {
        val dialog = DatePickerDialog(context, endDate) { day: Int, month: Int, year: Int ->
            endDate = LocalDate.of(year, month, day)
            binding?.dateEnd?.setText(endDate.format(dateFormatter))
        }
        dialog.setTitle(R.string.custom_method_end_date_picker_title)
        dialog
    }

    private val startPicker by lazy {
        val dialog = DatePickerDialog(context, startDate) { day: Int, month: Int, year: Int ->
            startDate = LocalDate.of(year, month, day)
            binding?.dateStart?.setText(startDate.format(dateFormatter))
        }
        dialog.setTitle(R.string.custom_method_start_date_picker_title)
        dialog
    }

    /**
     * Dates start as today and are replaced in populateViews once the layout exists.
     */
    init {
        startDate = LocalDate.now()
        endDate = LocalDate.now()
        method = customMethod
        // Split each value into three digits: tens, units and tenths for an angle,
        // hundreds, tens and units for minutes.
        fajrAngle = method.fajrValue
        // For 18.5 degrees: 18 / 10 gives 1, (18.5 - 10) truncated gives 8, and 185 % 10 gives 5.
        // The tenths step truncates, so float error in the stored value can lower that digit by
        // one.
        if (method.fajrType == CustomMethod.AdjustMode.ANGLE) {
            fajrFirst = fajrAngle.toInt() / 10
            fajrSecond = (fajrAngle - fajrFirst * 10).toInt() % 10
            fajrThird = fajrAngle.times(10).toInt() % 10
        } else {
            // For 105 minutes: 105 / 100 gives 1, (105 - 100) / 10 gives 0, and 105 % 10 gives 5.
            // Any fraction in the stored value is dropped.
            fajrFirst = fajrAngle.toInt() / 100
            fajrSecond = (fajrAngle - fajrFirst * 100).toInt() / 10
            fajrThird = fajrAngle.toInt() % 10
        }
        ishaAngle = method.ishaValue
        if (method.ishaType == CustomMethod.AdjustMode.ANGLE) {
            ishaFirst = ishaAngle.toInt() / 10
            ishaSecond = (ishaAngle - ishaFirst * 10).toInt() % 10
            ishaThird = ishaAngle.times(10).toInt() % 10
        } else {
            ishaFirst = ishaAngle.toInt() / 100
            ishaSecond = (ishaAngle - ishaFirst * 100).toInt() / 10
            ishaThird = ishaAngle.toInt() % 10
        }
    }
}
