/*
 * Shows a city's prayer-time settings as a dialog whose rows for calculation method, Asr method
 * and high-latitude adjustment each open their own single-choice list. Choices go straight to the
 * activity-scoped FavoritesViewModel, which the layout binding also reads, so the rows and the
 * lists show one shared state. Picking CUSTOM does not select it: it calls requestScroll, and the
 * custom-method editor opens only when the scrollTarget event carries 1020. Save and Cancel both
 * close the fragment.
 */
package app.calculation

import android.content.DialogInterface
import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.brarobex.R
import com.brarobex.data.entity.Event
import com.brarobex.page.favorites.FavoritesViewModel
import app.databinding.CalculationMethodsBinding
import dialogs.CustomMethodDialog
import com.brarobex.listener.setOnSingleClickListener as click
import calculation.CalculationMethod
import calculation.CalculationMethod.CUSTOM
import calculation.CalculationMethod.MWL
import calculation.CustomPeriod

class CalculationMethodsFragment : DialogFragment(R.layout.layout_calculation_methods) {

    /**
     * Scoped to the activity, so this state is shared with the activity's other fragments and
     * outlives the dialog.
     */
    private val viewModel: FavoritesViewModel by activityViewModels()
    /**
     * Set in onCreateDialog; onCreateView and onViewCreated rely on it already being set.
     */
    private var binding: CalculationMethodsBinding? = null

    private val methodSelector: CustomMethodDialog by lazy {
        // Starts from the MWL periods and is overwritten by any non-null custom details the view
        // model emits.
        var currentValue = CustomPeriod.fromMethod(MWL)

        // Built lazily on first access, which happens inside the scrollTarget observer, so
        // viewLifecycleOwner already exists when this observer is registered.
        requireActivity().let { activity ->
            viewModel.customMethodDetails.observe(viewLifecycleOwner, { value ->
                value?.let { currentValue = it }
            })

            CustomMethodDialog(activity, currentValue) { methodPeriod ->
                viewModel.selectCalculationMethod(CUSTOM, methodPeriod)
                // Closing the method list too returns the user to the settings dialog once a
                // custom period is saved.
                calculationDialog.dismiss()
            }
        }
    }

    /**
     * Built once on first tap and reused. List positions are taken as CalculationMethod ordinals,
     * so calculationMethodNames must keep the enum's order. With no current method, position 8 is
     * checked.
     */
    private val calculationDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_calculation_method)
            .setSingleChoiceItems(
                viewModel.calculationMethodNames.value,
                viewModel.calculationMethod.value?.ordinal ?: 8
            ) { dialog, which ->
                val selectedMethod = CalculationMethod.values().get(which)
                // The period for CUSTOM is only saved from methodSelector's callback, so here the
                // list just closes and requestScroll is called.
                if (selectedMethod == CUSTOM) {
                    dialog.dismiss()
                    viewModel.requestScroll()
                } else {
                    // Other methods apply at once and the list stays open.
                    viewModel.selectCalculationMethod(selectedMethod)
                }
            }
            .create()
            .apply {
                // The checked position given to the builder is fixed when the dialog is created,
                // so each show re-checks the current ordinal to follow changes made elsewhere.
                setOnShowListener { dialog: DialogInterface? ->
                    listView.setItemChecked(
                        viewModel.calculationMethod.value?.ordinal ?: 8,
                        true
                    )
                }
            }
    }

    /**
     * The tapped position goes straight to selectAsrMethod, so the asr_calculation_methods array
     * must follow the order of the asrMethod ordinals.
     */
    private val asrDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_calculation_asr)
            .setSingleChoiceItems(
                R.array.asr_calculation_methods,
                viewModel.asrMethod.value?.ordinal ?: 0
            ) { dialog, which ->
                viewModel.selectAsrMethod(which)
                dialog.dismiss()
            }
            .create()
            .apply {
                setOnShowListener { dialog: DialogInterface? ->
                    listView.setItemChecked(viewModel.asrMethod.value?.ordinal ?: 0, true)
                }
            }
    }

    /**
     * Same pattern as the Asr list: adjusting_methods positions must follow the adjustingMethod
     * ordinals.
     */
    private val highLatitudeDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_calculation_high_latitude)
            .setSingleChoiceItems(
                R.array.adjusting_methods,
                viewModel.adjustingMethod.value?.ordinal ?: 0
            ) { dialog, which ->
                viewModel.selectAdjustingMethod(which)
                dialog.dismiss()
            }
            .create()
            .apply {
                setOnShowListener { dialog: DialogInterface? ->
                    listView.setItemChecked(viewModel.adjustingMethod.value?.ordinal ?: 0, true)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // The dialog needs the root view as its content, and DialogFragment creates the dialog
        // before onCreateView runs, so the binding is inflated here.
        binding = CalculationMethodsBinding.inflate(LayoutInflater.from(context))
        // A blank title rather than none keeps the AlertDialog title area, so onViewCreated can
        // later put the city name there.
        return AlertDialog.Builder(requireContext())
            .setView(binding?.root)
            .setTitle("  ")
            .setPositiveButton(R.string.action_save) { dialog, _ -> onSaveClicked(dialog) }
            .setNegativeButton(R.string.action_cancel) { dialog, _ -> onCancelClicked(dialog) }
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root that is already the dialog's view; the !! depends on onCreateDialog
        // having run first.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(viewModel)
            // Applies the view-model bindings right away instead of on the next frame.
            binding.executePendingBindings()

            dialog?.setTitle("  ")
            // Each selectedCity change retitles the dialog.
            viewModel.selectedCity.observe(viewLifecycleOwner, { city ->
                dialog?.setTitle(city.name)
            })

            binding.cityCalculationMethod.click {
                calculationDialog.show()
            }
            binding.cityAsrCalculationMethod.click {
                asrDialog.show()
            }
            binding.cityHighLatitudeAdjustments.click {
                highLatitudeDialog.show()
            }

            // Event 1020 opens the custom method editor
            viewModel.scrollTarget.observe(viewLifecycleOwner, { eventValue: Event<Int> ->
                if (eventValue.getContentIfNotHandled() == 1020) {
                    methodSelector.show()
                }
            })
        }
    }

    private fun onSaveClicked(dialog: DialogInterface) {
        dismiss()
        viewModel.removeSelectedCity()
    }

    private fun onCancelClicked(dialog: DialogInterface) {
        dismiss()
    }
}
