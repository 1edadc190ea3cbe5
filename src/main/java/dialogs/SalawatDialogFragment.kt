/*
 * A full-screen dialog that edits salawat reminder settings kept in a view model it shares with
 * its parent fragment. After inflation, onViewCreated binds that view model, applies system-bar
 * insets and wires the interval picker, the Fridays switch and the hour range bar, so each user
 * change goes to a view model setter. The observers copy stored values into the widgets only once
 * each, so later emissions cannot move a widget the user is already adjusting. Range-bar hours are
 * saved when a touch ends, and dismissing the dialog reports the close to the view model.
 */
package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import app.databinding.SalawatDialogBinding
import app.ext.getStringArray
import com.appyvet.materialrangebar.RangeBar
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import dev.chrisbanes.insetter.applyInsetter

class SalawatDialogFragment : HiltSalawatDialogFragment() {
    private lateinit var binding: SalawatDialogBinding
    /**
     * Scoping the view model to the parent fragment means the parent sees the same state and keeps
     * it after this dialog is gone.
     */
    private val viewModel: MenuSettingsViewModel by viewModels({ requireParentFragment() })
    private val intervalNames by lazy { requireContext().getStringArray(R.array.salawat_interval_names) }

    override fun getTheme(): Int {
        return R.style.dialog_full_screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SalawatDialogBinding.inflate(inflater)
        return binding.root
    }

    private fun setupInsets(binding: SalawatDialogBinding){
        // Turning off system-window fitting lets content draw behind the bars, so the insetters
        // below add the status-bar and navigation-bar space themselves.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        binding.salawatAppbarLayout.applyInsetter {
            type(statusBars = true) { padding(top = true) }
        }
        binding.salawatFridaysSwitch.applyInsetter {
            type(statusBars = true) { margin(top = true) }
        }
        binding.salawatRoot.applyInsetter {
            type(navigationBars = true) { padding(bottom = true) }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        setupInsets(binding)

        binding.intervalPicker.minValue = 0
        // Each picker index from 0 to size minus 1 maps to one interval name, and that index is
        // what setSalawatInterval receives.
        binding.intervalPicker.maxValue = intervalNames.size - 1
        binding.intervalPicker.wrapSelectorWheel = false
        binding.intervalPicker.displayedValues = intervalNames
        binding.intervalPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.intervalPicker.setOnValueChangedListener { _, _, i2 ->
            viewModel.setSalawatInterval(i2)
        }

        binding.toolbar.setNavigationOnClickListener { dismiss() }

        binding.salawatFridaysSwitch.setOnCheckedChangeListener { _, b ->
            viewModel.setSalawatFridays(b)
        }

        // barChanged is true only while a finger is on the range bar, so pin moves made by the
        // observers below do not write hours back.
        var barChanged = false
        var setLeftOnce = false
        var setRightOnce = false

        binding.periodRangeBar.setOnRangeBarChangeListener(object :
            RangeBar.OnRangeBarChangeListener {
            override fun onRangeChangeListener(
                rangeBar: RangeBar?,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String?,
                rightPinValue: String?
            ) {
                if (!barChanged) return

                // A pin value that is not an integer reaches the view model as null.
                viewModel.setSalawatHours(leftPinValue?.toIntOrNull(), rightPinValue?.toIntOrNull())
                binding.periodRangeBar.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)

            }

            override fun onTouchStarted(rangeBar: RangeBar?) {
                barChanged = true
            }

            override fun onTouchEnded(rangeBar: RangeBar?) {
                barChanged = false
                // Hours update on every change during a drag but are saved only once, when the
                // touch is released.
                viewModel.saveSalawatHours()
            }
        })

        viewModel.salawatStartHour.observe(viewLifecycleOwner) {
            // This runs only for the first start hour that arrives when no drag is in progress;
            // for example, a start of 6 with an unreadable right pin places the pins at 6 and 18.
            if (barChanged || setLeftOnce) return@observe
            setLeftOnce = true
            val rightPinValue = binding.periodRangeBar.rightPinValue
            binding.periodRangeBar.setRangePinsByValue(it.toFloat(), rightPinValue.toFloatOrNull() ?: 18f)
        }

        viewModel.salawatEndHour.observe(viewLifecycleOwner) {
            if (barChanged || setRightOnce) return@observe
            setRightOnce = true
            // The left pin keeps its current value, or falls back to 8 if that value is not a
            // number.
            val leftPinValue = binding.periodRangeBar.leftPinValue
            binding.periodRangeBar.setRangePinsByValue(leftPinValue.toFloatOrNull() ?: 8f, it.toFloat())
        }

        var setIntervalOnce = false
        viewModel.salawatInterval.observe(viewLifecycleOwner) {
            if (setIntervalOnce) return@observe
            setIntervalOnce = true
            binding.intervalPicker.value = it
        }
    }

    override fun onStart() {
        super.onStart()
        // Run in onStart because the dialog's window exists by then; it is stretched to fill the
        // screen in both directions.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setWindowAnimations(R.style.FullScreenDialogAnimation)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The close is reported before super.onDismiss runs.
        viewModel.setSalawatDialogClosed(true)
        super.onDismiss(dialog)
    }

    companion object {
        fun create() =
            SalawatDialogFragment()
    }
}
