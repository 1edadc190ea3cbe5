/*
 * Shows an alert dialog built from a data-bound layout whose view model is the
 * MenuSettingsViewModel scoped to the parent fragment, so both share one state. Tapping one of
 * five prayer rows stores that prayer in the view model and opens a SelectAdhanDialog as a child.
 * Dismissing the dialog saves the adhan sounds. onAttach sets the view model, and it runs before
 * onCreateDialog reads it.
 */
package com.brarobex.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.model.Prayer
import com.brarobex.R
import com.brarobex.databinding.DialogSettingsAdhanSoundBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AdhanSoundSettingsDialog : DialogFragment(), View.OnClickListener {

    @Inject
    @JvmSuppressWildcards
    internal lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewmodel: MenuSettingsViewModel

    val TAG = AdhanSoundSettingsDialog::class.simpleName

    private val singleClickListener = OnSingleClickListener(this, 200L)

    /**
     * One lazily made instance is reused, so the isAdded check in onClick stops it from being
     * shown twice.
     */
    private val selectSoundDialog: SelectAdhanDialog by lazy {
        SelectAdhanDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = DialogSettingsAdhanSoundBinding.inflate(LayoutInflater.from(context))
        view.singleClickListener = singleClickListener
        view.viewmodel = viewmodel
        view.lifecycleOwner = this

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.adhan_sound)
                .setView(view.root)
                .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        // requireParentFragment throws unless this dialog was added by a fragment's child fragment
        // manager.
        viewmodel = ViewModelProvider(requireParentFragment(), viewModelFactory)
                .get(MenuSettingsViewModel::class.java)
    }

    override fun onClick(v: View) {
        // Any other view id keeps -1, which fails the range check below, so the click does
        // nothing.
        var position: Int = -1
        when ( v.id ) {
            R.id.namaz1_name -> position = 0
            R.id.namaz2_name -> position = 1
            R.id.namaz3_name -> position = 2
            R.id.namaz4_name -> position = 3
            R.id.namaz5_name -> position = 4
        }

        if(position in 0..4 &&
                !selectSoundDialog.isAdded &&
                activity != null
        ) {
            Log.d(TAG, "add")
            // The position indexes Prayer.values() in declaration order, so namaz3_name gives 2,
            // the third constant. It is set before the child dialog is shown.
            viewmodel.selectedPrayer.value = Prayer.values()[position]
            selectSoundDialog.show(childFragmentManager, "select_sound")
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animation = super.onCreateAnimation(transit, enter, nextAnim)

        // An animation resource is loaded only when super returns none and a non-zero resource id
        // was passed.
        if(animation == null && nextAnim != 0)
            animation = AnimationUtils.loadAnimation(activity, nextAnim)

        animation?.let {
            // The hardware layer lasts only while the animation runs and is cleared in
            // onAnimationEnd.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationStart(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }

        return animation
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The sounds are saved before the base class handles the dismissal.
        viewmodel.saveAdhanSounds()
        super.onDismiss(dialog)
    }

}
