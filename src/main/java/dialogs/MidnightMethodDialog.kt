/*
 * Lets the user pick the midnight method from a single-choice list. Tapping an item passes its
 * index to the view model shared with the parent fragment and closes the dialog, so there is no
 * confirm step. The dialog must be shown as a child fragment, because requireParentFragment throws
 * otherwise.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.ext.logTag
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel

class MidnightMethodDialog : HiltMidnightMethodDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(logTag, "onCreateDialog")
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_notifications_midnight_method)
            .setSingleChoiceItems(
                R.array.midnight_method, viewModel.prayerSettings.value?.midnightMethod?.ordinal ?: 0
            ) { dialogInterface, i ->
                viewModel.setMidnightMethod(i)
                dismiss()
            }
            .create()
    }

    // Shared with the parent fragment
    private val viewModel: MenuSettingsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        fun newInstance() = MidnightMethodDialog()
    }
}
