/*
 * Shows a full-screen dialog for editing salawat reminder settings through the
 * MenuSettingsViewModel it shares with its parent fragment. A number picker, a Fridays switch and
 * a two-pin range bar each pass user changes to viewmodel setters. LiveData observers fill each
 * widget with stored values once, on their first emission. Range changes are forwarded only while
 * a touch is in progress, and the period is saved when the touch ends. onAttach must run before
 * the view callbacks, because they all use viewmodel.
 */
package com.brarobex.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.appyvet.materialrangebar.RangeBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarobex.R
import com.brarobex.databinding.SalawatDialogBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.utils.getStringArray
import dagger.android.support.AndroidSupportInjection
import dev.chrisbanes.insetter.applyInsetter
import javax.inject.Inject

class SalawatDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SalawatDialog()
    }

    private lateinit var binding: SalawatDialogBinding

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewmodel: MenuSettingsViewModel

    private val TAG = SalawatDialog::class.simpleName

    /**
     * The value is lazy because requireContext only works once the fragment is attached. The
     * array's size also sets the picker's maximum index.
     */
    private val pickerValues by lazy { requireContext().getStringArray(R.array.salawat_interval_names) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // The ViewModelProvider is scoped to the parent fragment, so the dialog and that fragment
        // get the same instance. requireParentFragment throws if the dialog is not hosted as a
        // child fragment.
        viewmodel = ViewModelProvider(requireParentFragment(), viewModelFactory)[MenuSettingsViewModel::class.java]
    }

    override fun getTheme() = R.style.dialog_full_screen

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SalawatDialogBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewmodel
        binding.executePendingBindings()

        // This lets content draw under the system bars; the insetters below then restore padding
        // or margin where it is needed.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        requireView().findViewById<AppBarLayout>(R.id.salawat_appbar_layout).applyInsetter { type(statusBars = true, navigationBars = true) { padding(top = true) } }

        requireView().findViewById<SwitchMaterial>(R.id.salawat_fridays_switch).applyInsetter { type(statusBars = true, navigationBars = true) { margin(top = true) } }

        requireView().findViewById<ConstraintLayout>(R.id.salawat_root)
            .applyInsetter { type(statusBars = true, navigationBars = true) { padding(bottom = true) } }

        // Picker values are indices into pickerValues. For example, with four names the range is
        // 0..3, and the chosen index goes to setSalawatInterval.
        requireView().findViewById<NumberPicker>(R.id.interval_picker).apply {
            minValue = 0
            maxValue = pickerValues.lastIndex
            wrapSelectorWheel = false
            displayedValues = pickerValues
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { picker, oldVal, newVal ->
                viewmodel.setSalawatInterval(newVal)
            }
        }

        requireView().findViewById<Toolbar>(R.id.salawat_toolbar).setNavigationOnClickListener { dismiss() }

        requireView().findViewById<SwitchMaterial>(R.id.salawat_fridays_switch)
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                viewmodel.setSalawatOnlyFridays(isChecked)
            }

        // This flag is shared by the range bar listener and the observers. It is true only between
        // onTouchStarted and onTouchEnded.
        var isChangingRange = false
        requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar)
            .setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onRangeChangeListener(
                    rangeBar: RangeBar?,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String?,
                    rightPinValue: String?
                ) {
                    // Changes made outside a touch, such as setRangePinsByValue calls from the
                    // observers, are ignored so that seeding the pins does not write back to the
                    // viewmodel.
                    if (!isChangingRange) return
                    // A pin label that is not an integer is passed as null.
                    viewmodel.setSalawatHours(leftPinValue?.toIntOrNull(), rightPinValue?.toIntOrNull())

                    requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar)
                        .performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }

                override fun onTouchStarted(rangeBar: RangeBar?) {
                    isChangingRange = true
                }

                override fun onTouchEnded(rangeBar: RangeBar?) {
                    isChangingRange = false
                    // The period is saved once per drag gesture rather than on every pin change.
                    viewmodel.saveSalawatPeriod()
                }
            })

        // Stored values are applied to the pins only once and never while the user drags them
        var isLeftSet = false
        // Only the left pin is moved; the current right pin value is kept, or 18 if it does not
        // parse. For example, a start hour of 6 with the right pin at "20" gives pins 6 and 20.
        viewmodel.salawatStartHour.observe(viewLifecycleOwner, Observer {
            if (!isChangingRange && !isLeftSet) {
                isLeftSet = true
                requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar)
                    .setRangePinsByValue(it.toFloat(), requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar).rightPinValue.toFloatOrNull() ?: 18f)
            }
        })
        var isRightSet = false
        // This mirrors the start-hour observer: only the right pin is moved, and the left pin
        // falls back to 8 if it does not parse.
        viewmodel.salawatEndHour.observe(viewLifecycleOwner, Observer {
            if (!isChangingRange && !isRightSet) {
                isRightSet = true
                requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar)
                    .setRangePinsByValue(requireView().findViewById<RangeBar>(R.id.salawat_period_rangebar).leftPinValue.toFloatOrNull() ?: 8f, it.toFloat())
            }
        })

        var isIntervalSet = false
        // Only the first value is applied, so later emissions caused by the user's own picker
        // changes do not reset the wheel.
        viewmodel.salawatIntervalIndex.observe(viewLifecycleOwner, Observer {
            if (isIntervalSet) return@Observer
            isIntervalSet = true
            requireView().findViewById<NumberPicker>(R.id.interval_picker).value = it
        })
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The dialog window fills the screen, matching the full-screen theme returned by
            // getTheme.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.FullScreenDialogAnimation)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs before super.onDismiss, so the reminder flag is set on every dismissal,
        // including the toolbar's navigation button.
        viewmodel.setSalawatReminder(true)
        super.onDismiss(dialog)
    }


}
