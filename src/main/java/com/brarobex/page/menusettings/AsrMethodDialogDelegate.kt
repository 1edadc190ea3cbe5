/*
 * Builds the Asr calculation method picker. A tap saves the index through the view model, then
 * launches a coroutine in the fragment's view lifecycle scope that refreshes the favourite city
 * through the presenter. Before that refresh, the coroutine binds the presenter to the fragment if
 * the fragment's flag says it is not yet bound. The dialog is dismissed right after the coroutine
 * is launched, without waiting for that work.
 */
package com.brarobex.page.menusettings

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brarobex.R
import com.brarobex.presenter.FavouriteLocationSettingsPresenter
import app.ext.logTag as TAG
import kotlinx.coroutines.async

class AsrMethodDialogDelegate(private val fragment: MenuSettingsFragment) : () -> AlertDialog {

    override fun invoke(): AlertDialog {
        lateinit var dialog: AlertDialog

        val d = AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.asr_calculation_method)
                .setSingleChoiceItems(R.array.asr_calculation_methods, fragment.viewmodel.asrMethod.value?.ordinal
                        ?: 0) { dialog, which ->
                    fragment.viewmodel.setAsrMethod(which)
                    fragment.viewLifecycleOwner.lifecycleScope.async {
                        // The flag is set before binding, so later taps take the else branch and
                        // only update the favourite city.
                        if (!fragment.isFavouritesPresenterBinded) {
                            fragment.isFavouritesPresenterBinded = true
                            (fragment.favoriteLocationsSettingsPresenter.get() as FavouriteLocationSettingsPresenter).bindView(fragment)
                            Log.d(TAG, "get and bind presenter")
                            (fragment.favoriteLocationsSettingsPresenter.get() as FavouriteLocationSettingsPresenter).updateFavoriteCity(fragment.settingsManager.getCurrentCity())
                            Log.d(TAG, "update favoriets after binding")
                        } else {
                            (fragment.favoriteLocationsSettingsPresenter.get() as FavouriteLocationSettingsPresenter).updateFavoriteCity(fragment.settingsManager.getCurrentCity())
                            Log.d(TAG, "set next holiday")
                        }
                    }
                    dialog.dismiss()
                }
                .setOnDismissListener {
                    fragment.isPaused = false
                }.create()

        // Every time the dialog is shown, the current method's ordinal is checked again, falling
        // back to item 0 when the value is null.
        d.setOnShowListener {
            dialog.listView.setItemChecked(fragment.viewmodel.asrMethod.value?.ordinal
                    ?: 0, true)
        }

        dialog = d
        return d
    }
}
