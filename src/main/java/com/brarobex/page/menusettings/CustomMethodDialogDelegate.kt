/*
 * Builds the dialog for creating a custom calculation method. It is seeded from the view model's
 * custom method and current calculation method. Saving passes the configuration and base method id
 * back to the view model and closes the calculation method dialog.
 */
package com.brarobex.page.menusettings

import com.brarobex.entity.CustomCalculationMethod
import com.brarobex.ui.dialogs.CustomMethodCreatorDialog

class CustomMethodDialogDelegate(
        private val fragment: MenuSettingsFragment
) : () -> CustomMethodCreatorDialog
{
    override fun invoke(): CustomMethodCreatorDialog
    {
        val activity = fragment.requireActivity()

        // The dialog gets whatever custom holds when it is constructed below. Later observer
        // updates only reassign this local variable and do not reach an already built dialog.
        var custom: CustomCalculationMethod = CustomCalculationMethod.getDefault()
        fragment.viewmodel.customCalculationMethod.observe(fragment.viewLifecycleOwner) {
            custom = it
        }

        // With no current calculation method, 8 is passed as the ordinal.
        val intValue: Int = fragment.viewmodel.calculationMethod.value?.ordinal ?: 8

        return CustomMethodCreatorDialog(
                activity,
                custom,
                intValue,
        ) { configuration, baseMethodId ->
            fragment.viewmodel.setCustomCalculationMethod(
                    configuration,
                    baseMethodId
            )
            // Saving also dismisses the fragment's calculation method dialog, not only this one.
            fragment.calculationMethodDialog.dismiss()
        }
    }
}
