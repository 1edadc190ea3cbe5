/*
 * Lets the user edit a custom prayer-time calculation, Fajr and Isha each as three tappable digits
 * read either as an angle or as minutes, plus an optional day-and-month period and a method chosen
 * from a spinner. The constructor splits the stored values into digit fields, and onCreate builds
 * the view and wires listeners. show() then reloads every field from the method it is given. Digit
 * taps, type radios, the checkbox, the date pickers and the spinner change only this dialog's own
 * fields. Only the positive button writes them back into customCalculationMethod and hands it,
 * with the spinner position, to callback.
 */
package com.brarobex.ui.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brarobex.R
import com.brarobex.entity.CustomCalculationMethod
import com.brarobex.utils.getStringArray
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The method object passed in, or later given to show(), is mutated in place when the positive
 * button is pressed, so the caller's instance changes too.
 */
class CustomMethodCreatorDialog(context: Context, private var customCalculationMethod: CustomCalculationMethod, private var defaultMethod: Int, private val callback: (CustomCalculationMethod, Int) -> Unit) : AlertDialog(context) {


    companion object {
        private const val ZERO_TEXT = "0"
    }

    /**
     * Holds the AlertDialog's positive button, which is null until the dialog has been created;
     * refreshPositiveButton reassigns it each time it runs.
     */
    var positiveButton: Button? = null

    private var fajr = customCalculationMethod.fajr
    private var isha = customCalculationMethod.isha
    private var fajrType: CustomCalculationMethod.Type = customCalculationMethod.fajrType
    private var ishaType: CustomCalculationMethod.Type = customCalculationMethod.ishaType
    /**
     * Each value is held as three digits (left, middle, right) that map one-to-one onto the three
     * digit buttons. For an angle they read as LM.R, and for minutes as LMR.
     */
    private var fajrLeftValue: Int = 0
    private var fajrMiddleValue: Int = 0
    private var fajrRightValue: Int = 0
    private var ishaLeftValue: Int = 0
    private var ishaMiddleValue: Int = 0
    private var ishaRightValue: Int = 0

    /**
     * The last entry of the calculation_methods array is left out, so spinner positions, and
     * therefore defaultMethod, index only the remaining entries.
     */
    private val methods = getStringArray(context, R.array.calculation_methods).dropLast(1)

    /**
     * From API 24 on, the first locale of the configuration's list is used; older releases only
     * expose the single locale field.
     */
    private val locale: Locale = context.resources.configuration.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.locales.get(0) else it.locale
    }

    /**
     * Formats dates as a two-digit day and a short month name for this locale, for example 05 Mar,
     * so no year is shown.
     */
    private val formatter = DateTimeFormatter.ofPattern("dd MMM", locale)

    init {
        // For an angle of 18.5, left = 18 / 10 = 1, middle = (18.5 - 10) truncated = 8 % 10 = 8,
        // and right = 185 % 10 = 5, which gives the digits 1, 8 and 5.
        if (fajrType == CustomCalculationMethod.Type.ANGLE) {
            fajrLeftValue = fajr.toInt() / 10
            fajrMiddleValue = fajr.minus(fajrLeftValue.times(10)).toInt() % 10
            fajrRightValue = (fajr.times(10)).toInt() % 10
        } else {
            fajrLeftValue = fajr.toInt() / 100
            fajrMiddleValue = (fajr.minus(fajrLeftValue.times(100))).toInt() / 10
            fajrRightValue = fajr.toInt() % 10
        }

        if (ishaType == CustomCalculationMethod.Type.ANGLE) {
            ishaLeftValue = isha.toInt() / 10
            ishaMiddleValue = isha.minus(ishaLeftValue.times(10)).toInt() % 10
            ishaRightValue = (isha.times(10)).toInt() % 10
        } else {
            ishaLeftValue = isha.toInt() / 100
            ishaMiddleValue = (isha.minus(ishaLeftValue.times(100))).toInt() / 10
            ishaRightValue = isha.toInt() % 10
        }
    }

    private var dateStart = LocalDate.now()
    private var dateEnd = LocalDate.now()

    /**
     * The picker is created on its first use. Its callback stores the chosen date and echoes it
     * into the start field, but only the day and month are kept when the method is saved.
     */
    private val pickerStart: DatePickerDialog by lazy {
        DatePickerDialog(context, dateStart) { day, month, year ->
            dateStart = LocalDate.of(year, month, day)
            findViewById<TextInputEditText>(R.id.date_start).setText(dateStart.format(formatter))
        }.apply {
            setTitle(R.string.custom_method_start_date_picker_title)
        }
    }
    private val pickerEnd: DatePickerDialog by lazy {
        DatePickerDialog(context, dateEnd) {day, month, year ->
            dateEnd = LocalDate.of(year, month, day)
            findViewById<TextInputEditText>(R.id.date_end).setText(dateEnd.format(formatter))
        }.apply {
            setTitle(R.string.custom_method_end_date_picker_title)
        }
    }

    /**
     * Buttons and view must be set before super.onCreate, because AlertDialog builds its layout
     * there. getButton and findViewById only return these views after that call, which is why the
     * init calls come later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val viewWrapper = LayoutInflater.from(context).inflate(R.layout.dialog_custom_method, null)
        this.setButton(BUTTON_POSITIVE, context.getString(R.string.action_set)) { dialog, which ->
            dialog.dismiss()
        }
        this.setButton(BUTTON_NEGATIVE, context.getString(R.string.action_cancel)) { dialog, which ->
            dialog.dismiss()
        }
        this.setView(viewWrapper)
        super.onCreate(savedInstanceState)

        initValues()
        initListeners()
        initButtonListener()
        // The first refresh runs here so the positive button starts out matching the initial
        // digits, since initButtonListener disables it.
        if (viewWrapper != null) refreshPositiveButton()

        // Sets how strongly the screen behind the dialog is darkened, from 0 (none) to 1 (opaque).
        window?.dimAmount = 0.72f
    }

    /**
     * Reloads every editable field from customCalculationMethod using the same digit split as the
     * initializer, then redraws through initValues. It is called after show() and on Cancel, so it
     * needs the views to exist.
     */
    private fun init() {

        fajr = customCalculationMethod.fajr
        fajrType = customCalculationMethod.fajrType
        if (fajrType == CustomCalculationMethod.Type.ANGLE) {
            fajrLeftValue = fajr.toInt() / 10
            fajrMiddleValue = fajr.minus(fajrLeftValue.times(10)).toInt() % 10
            fajrRightValue = (fajr.times(10)).toInt() % 10
        } else {
            fajrLeftValue = fajr.toInt() / 100
            fajrMiddleValue = (fajr.minus(fajrLeftValue.times(100))).toInt() / 10
            fajrRightValue = fajr.toInt() % 10
        }

        isha = customCalculationMethod.isha
        ishaType = customCalculationMethod.ishaType
        if (ishaType == CustomCalculationMethod.Type.ANGLE) {
            ishaLeftValue = isha.toInt() / 10
            ishaMiddleValue = isha.minus(ishaLeftValue.times(10)).toInt() % 10
            ishaRightValue = (isha.times(10)).toInt() % 10
        } else {
            ishaLeftValue = isha.toInt() / 100
            ishaMiddleValue = (isha.minus(ishaLeftValue.times(100))).toInt() / 10
            ishaRightValue = isha.toInt() % 10
        }

        val isPeriodEnabled = customCalculationMethod.isPeriodEnabled
        findViewById<MaterialCheckBox>(R.id.schedule_checkbox).isChecked = isPeriodEnabled
        findViewById<TextInputLayout>(R.id.input_layout_start).isEnabled = isPeriodEnabled
        findViewById<TextInputLayout>(R.id.input_layout_end).isEnabled = isPeriodEnabled
        findViewById<AppCompatSpinner>(R.id.method_spinner).isEnabled = isPeriodEnabled

        // Period dates are built in 2020, a leap year, so a stored day of 29 February is still a
        // valid LocalDate. Without a period, both dates default to today.
        dateStart = if (customCalculationMethod.isPeriodEnabled) {
            LocalDate.of(2020, customCalculationMethod.monthOfStart, customCalculationMethod.dayOfStart)
        } else {
            LocalDate.now()
        }
        dateEnd = if (customCalculationMethod.isPeriodEnabled) {
            LocalDate.of(2020, customCalculationMethod.monthOfEnd, customCalculationMethod.dayOfEnd)
        } else {
            LocalDate.now()
        }

        findViewById<TextInputEditText>(R.id.date_start).setText(dateStart.format(formatter))
        findViewById<TextInputEditText>(R.id.date_end).setText(dateEnd.format(formatter))
        initValues()
        refreshPositiveButton()
    }

    /**
     * The super show() must run first, because on the first show it triggers onCreate and inflates
     * the views that init() then fills from the new method.
     */
    fun show(customCalculationMethod: CustomCalculationMethod) {
        this.customCalculationMethod = customCalculationMethod
        super<AlertDialog>.show()
        init()
    }

    private fun initButtonListener() {
        // Setting a click listener directly on the button replaces AlertDialog's own handling, so
        // this handler must call dismiss() itself. The button stays disabled until
        // refreshPositiveButton finds both values non-zero.
        positiveButton = getButton(BUTTON_POSITIVE)?.apply {
            isEnabled = false
            this.setOnClickListener {

                // The digits are turned back into floats first, and then the period fields are
                // copied from the dialog's current dates and checkbox. Finally the updated object
                // and the spinner position are handed to callback.
                changeFajrValue()
                changeIshaValue()

                customCalculationMethod.dayOfStart = dateStart.dayOfMonth
                customCalculationMethod.monthOfStart = dateStart.monthValue
                customCalculationMethod.dayOfEnd = dateEnd.dayOfMonth
                customCalculationMethod.monthOfEnd = dateEnd.monthValue
                customCalculationMethod.isPeriodEnabled = this@CustomMethodCreatorDialog.findViewById<MaterialCheckBox>(R.id.schedule_checkbox).isChecked

                callback.invoke(customCalculationMethod, defaultMethod)
                dismiss()
            }
        }


        getButton(BUTTON_NEGATIVE)?.apply {
            this.setOnClickListener {
                // Reloading from customCalculationMethod discards unsaved digit, type and date edits.
                init()
                dismiss()
            }
            this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.colorError, this.context.theme))
        }
    }

    /**
     * Pushes the dialog's fields and the method's period state into the views. The digit and type
     * fields are not reloaded here, so init() must refresh them beforehand when switching methods.
     */
    private fun initValues() {
        refreshFajr()
        refreshIsha()
        findViewById<Button>(R.id.fajr_field_a).setText(fajrLeftValue.toString())
        findViewById<Button>(R.id.fajr_field_b).setText(fajrMiddleValue.toString())
        findViewById<Button>(R.id.fajr_field_c).setText(fajrRightValue.toString())
        findViewById<Button>(R.id.isha_field_a).setText(ishaLeftValue.toString())
        findViewById<Button>(R.id.isha_field_b).setText(ishaMiddleValue.toString())
        findViewById<Button>(R.id.isha_field_c).setText(ishaRightValue.toString())

        when (fajrType) {
            CustomCalculationMethod.Type.TIME -> findViewById<RadioButton>(R.id.fajr_input_type_minutes).isChecked = true
            CustomCalculationMethod.Type.ANGLE -> findViewById<RadioButton>(R.id.fajr_input_type_angle).isChecked = true
        }

        when (ishaType) {
            CustomCalculationMethod.Type.TIME -> findViewById<RadioButton>(R.id.isha_input_type_minutes).isChecked = true
            CustomCalculationMethod.Type.ANGLE -> findViewById<RadioButton>(R.id.isha_input_type_angle).isChecked = true
        }

        val isPeriodEnabled = customCalculationMethod.isPeriodEnabled
        findViewById<MaterialCheckBox>(R.id.schedule_checkbox).isChecked = isPeriodEnabled
        findViewById<TextInputLayout>(R.id.input_layout_start).isEnabled = isPeriodEnabled
        findViewById<TextInputLayout>(R.id.input_layout_end).isEnabled = isPeriodEnabled
        findViewById<AppCompatSpinner>(R.id.method_spinner).isEnabled = isPeriodEnabled

        dateStart = if (customCalculationMethod.isPeriodEnabled) {
            LocalDate.of(2020, customCalculationMethod.monthOfStart, customCalculationMethod.dayOfStart)
        } else {
            LocalDate.now()
        }
        dateEnd = if (customCalculationMethod.isPeriodEnabled) {
            LocalDate.of(2020, customCalculationMethod.monthOfEnd, customCalculationMethod.dayOfEnd)
        } else {
            LocalDate.now()
        }

        findViewById<TextInputEditText>(R.id.date_start).setText(dateStart.format(formatter))
        findViewById<TextInputEditText>(R.id.date_end).setText(dateEnd.format(formatter))

        // A new adapter is attached each time this runs. The selection is restored from
        // defaultMethod, and every later pick overwrites defaultMethod, which the positive button
        // passes to callback.
        ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, methods).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<AppCompatSpinner>(R.id.method_spinner).apply {
                this.adapter = adapter
                setSelection(defaultMethod)

                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // If the selection is cleared, the spinner falls back to the last chosen
                        // position.
                        findViewById<AppCompatSpinner>(R.id.method_spinner).setSelection(defaultMethod)
                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        defaultMethod = position
                    }
                }
            }
        }

    }

    private fun initListeners() {
        // Each handler reads the field's value at click time, so it always advances from the digit
        // currently shown. The anonymous listener writes the new digit back into the matching
        // field.
        findViewById<Button>(R.id.fajr_field_a).setOnClickListener {
            onClickLeftValueButton(it, fajrLeftValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setFajrLeftValue(newValue)
                }
            })
        }
        findViewById<Button>(R.id.fajr_field_b).setOnClickListener {
            onClickValueButton(it, fajrMiddleValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setFajrMidleValue(newValue)
                }
            })
        }
        findViewById<Button>(R.id.fajr_field_c).setOnClickListener {
            onClickValueButton(it, fajrRightValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setFajrRightValue(newValue)
                }
            })
        }

        findViewById<Button>(R.id.isha_field_a).setOnClickListener {
            onClickLeftValueButton(it, ishaLeftValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setIshaLeftValue(newValue)
                }
            })
        }
        findViewById<Button>(R.id.isha_field_b).setOnClickListener {
            onClickValueButton(it, ishaMiddleValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setIshaMidleValue(newValue)
                }
            })
        }
        findViewById<Button>(R.id.isha_field_c).setOnClickListener {
            onClickValueButton(it, ishaRightValue, object : OnFieldValueChangedListener {
                override fun setNewValue(newValue: Int) {
                    setIshaRightValue(newValue)
                }
            })
        }

        // Switching the type only changes the separators and labels, not the digits. Angle digits
        // 1, 8 and 5 (18.5°) become 185 minutes if TIME is selected before saving.
        findViewById<RadioButton>(R.id.fajr_input_type_angle).setOnClickListener {
            fajrType = CustomCalculationMethod.Type.ANGLE
            refreshFajr()
        }
        findViewById<RadioButton>(R.id.fajr_input_type_minutes).setOnClickListener {
            fajrType = CustomCalculationMethod.Type.TIME
            refreshFajr()
        }
        findViewById<RadioButton>(R.id.isha_input_type_angle).setOnClickListener {
            ishaType = CustomCalculationMethod.Type.ANGLE
            refreshIsha()
        }
        findViewById<RadioButton>(R.id.isha_input_type_minutes).setOnClickListener {
            ishaType = CustomCalculationMethod.Type.TIME
            refreshIsha()
        }

        // Only enables or disables the date fields and spinner. isPeriodEnabled itself is read
        // from the checkbox when the positive button is pressed.
        findViewById<MaterialCheckBox>(R.id.schedule_checkbox).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<TextInputLayout>(R.id.input_layout_start).isEnabled = isChecked
            findViewById<TextInputLayout>(R.id.input_layout_end).isEnabled = isChecked
            findViewById<AppCompatSpinner>(R.id.method_spinner).isEnabled = isChecked
        }

        findViewById<TextInputEditText>(R.id.date_start).setOnClickListener {
            Toast.makeText(context, "Show date picker 1", Toast.LENGTH_SHORT).show()
            // Opens the picker on the dialog's current start date, so reopening it shows the last
            // chosen value.
            pickerStart.show(dateStart)
        }

        findViewById<TextInputEditText>(R.id.date_end).setOnClickListener {
            Toast.makeText(context, "Show date picker 2", Toast.LENGTH_SHORT).show()
            pickerEnd.show(dateEnd)
        }

    }

    @VisibleForTesting
    internal fun onClickLeftValueButton(view: View, currentValue: Int, fieldChangedListener: OnFieldValueChangedListener) {
        val newValue = if (currentValue >= 2) 0 else currentValue + 1
        fieldChangedListener.setNewValue(newValue)
        (view as Button).text = newValue.toString()
        refreshPositiveButton()
    }

    @VisibleForTesting
    internal fun onClickValueButton(view: View, currentValue: Int, fieldChangedListener: OnFieldValueChangedListener) {
        val newValue = if (currentValue >= 9) 0 else currentValue + 1
        if (newValue == 0) fieldChangedListener.setNewValue(0)
        else fieldChangedListener.setNewValue(newValue)
        fieldChangedListener.setNewValue(newValue)
        (view as Button).text = newValue.toString()
        refreshPositiveButton()
    }

    /**
     * Joins the digits as text and parses the result, so 1, 8, 5 as an angle become "18.5" and
     * then 18.5, while 0, 9, 0 as minutes become "090" and then 90.0.
     */
    private fun changeFajrValue() {
        buildString(4) {
            append(fajrLeftValue)
            append(fajrMiddleValue)
            if (fajrType == CustomCalculationMethod.Type.ANGLE) append('.')
            append(fajrRightValue)
        }.also {
            customCalculationMethod.fajr = it.toFloat()
            customCalculationMethod.fajrType = fajrType
        }
    }

    private fun changeIshaValue() {
        buildString(4) {
            append(ishaLeftValue)
            append(ishaMiddleValue)
            if (ishaType == CustomCalculationMethod.Type.ANGLE) append('.')
            append(ishaRightValue)
        }.also {
            customCalculationMethod.isha = it.toFloat()
            customCalculationMethod.ishaType = ishaType
        }
    }

    /**
     * Enabled only when each of Fajr and Isha has at least one non-zero digit, that is when
     * neither value would save as zero. Before the dialog is created, getButton returns null and
     * nothing happens.
     */
    private fun refreshPositiveButton() {
        positiveButton = getButton(BUTTON_POSITIVE)?.apply {
            isEnabled = (fajrLeftValue != 0 || fajrMiddleValue != 0 || fajrRightValue != 0) &&
                    (ishaLeftValue != 0 || ishaMiddleValue != 0 || ishaRightValue != 0)
        }
    }

    /**
     * An angle shows the decimal point and degree sign and hides the minutes label; minutes do the
     * reverse. INVISIBLE keeps each view's space, so the digit buttons stay in the same place.
     */
    private fun refreshFajr() {
        val visibility = if (fajrType == CustomCalculationMethod.Type.ANGLE) View.VISIBLE else View.INVISIBLE
        val invisibility = if (fajrType != CustomCalculationMethod.Type.ANGLE) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.fajr_point).visibility = visibility
        findViewById<TextView>(R.id.fajr_degree).visibility = visibility

        findViewById<AppCompatTextView>(R.id.fajr_min_description).visibility = invisibility
    }


    private fun refreshIsha() {
        val visibility = if (ishaType == CustomCalculationMethod.Type.ANGLE) View.VISIBLE else View.INVISIBLE
        val invisibility = if (ishaType != CustomCalculationMethod.Type.ANGLE) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.isha_point).visibility = visibility
        findViewById<TextView>(R.id.isha_degree).visibility = visibility

        findViewById<TextView>(R.id.isha_min_description).visibility = invisibility
    }

    @VisibleForTesting
    internal fun setIshaLeftValue(ishaLeftValue: Int) {
        this.ishaLeftValue = ishaLeftValue
    }

    @VisibleForTesting
    internal fun setIshaMidleValue(ishaMidleValue: Int) {
        this.ishaMiddleValue = ishaMidleValue
    }

    @VisibleForTesting
    internal fun setIshaRightValue(ishaRightValue: Int) {
        this.ishaRightValue = ishaRightValue
    }

    @VisibleForTesting
    internal fun setFajrLeftValue(fajrLeftValue: Int) {
        this.fajrLeftValue = fajrLeftValue
    }

    @VisibleForTesting
    internal fun setFajrMidleValue(fajrMidleValue: Int) {
        this.fajrMiddleValue = fajrMidleValue
    }

    @VisibleForTesting
    internal fun setFajrRightValue(fajrRightValue: Int) {
        this.fajrRightValue = fajrRightValue
    }

    @VisibleForTesting
    internal interface OnFieldValueChangedListener {
        fun setNewValue(newValue: Int)
    }
}
