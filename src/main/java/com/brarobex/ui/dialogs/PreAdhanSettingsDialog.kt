/*
 * Shows a dialog for the pre-adhan notification settings: a spinner picks the notification sound,
 * and tapping one of five namaz name views opens a second dialog that picks that namaz's offset.
 * The dialog shares MenuSettingsViewModel with its parent fragment, so every pick is written to it
 * at once. The Save button calls savePreAdhanSettings. Cancel or back calls
 * cancelPreAdhanSettings. The layout's clicks reach onClick through singleClickListener.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.brarobex.R
import com.brarobex.databinding.DialogPreAdhanSettingsBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.utils.getStringArray
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * время уведомления перед джамаатом и сам звук уведомления
 */
class PreAdhanSettingsDialog : DialogFragment(), View.OnClickListener {

    /**
     * Log tag used by onCancel.
     */
    val TAG : String = PreAdhanSettingsDialog::class.java.simpleName

    /**
     * Filled by AndroidSupportInjection in onAttach, before it is used to build viewmodel.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in onAttach, which runs before onCreateDialog, so the binding and listeners below
     * can read it.
     */
    lateinit var viewmodel: MenuSettingsViewModel

    // список названий азанов для вставки в список для отдельной установки времени напоминания для каждого отдельного азана
    private val namazNamesSrc by lazy { requireContext().getStringArray(R.array.namaz_names) }
    // префикс (базовая часть) названия заголовка выбора времени допазового уведомления при определенном азане
    private val titlePrefix by lazy { getString(R.string.adhan_select_sound_for) }

    /**
     * Passed to the layout binding, which forwards the namaz name clicks to onClick.
     */
    private val singleClickListener = OnSingleClickListener(this, 300)

    /**
     * Builds the content from a data-binding layout so the layout can observe viewmodel LiveData
     * with this fragment as lifecycle owner.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogPreAdhanSettingsBinding.inflate(LayoutInflater.from(context))
        binding.singleClickListener = singleClickListener
        binding.viewmodel = viewmodel
        binding.lifecycleOwner = this

        // список мелодий предуведомления перед джамаатом
        val pre_adhan_sounds =  requireContext().getStringArray(R.array.pre_adhan_sound)
        val soundsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, pre_adhan_sounds)
        soundsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinnerSounds = binding.notificationSound
        spinnerSounds.adapter = soundsAdapter
        // The spinner position is taken as the sound enum's ordinal, so the pre_adhan_sound array
        // order must match it. Position 1 is used when no value is set yet.
        spinnerSounds.setSelection(viewmodel.preAdhanSound.value?.ordinal ?: 1)
        spinnerSounds.onItemSelectedListener = object :  AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                view?.findViewById<AppCompatSpinner>(R.id.method_spinner)?.setSelection(viewmodel.preAdhanSound.value?.ordinal ?: 1)
            }
            // Also fires after the initial setSelection, writing the current position straight
            // back into the view model.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewmodel.setPreAdhanSound(position)
            }
        }

        // The negative button goes through onCancel so that cancelling by button and by back both
        // reach cancelPreAdhanSettings.
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.settings_pre_adhan_notification)
            .setView(binding.root)
            .setPositiveButton(R.string.action_save) { _, _ ->
                viewmodel.savePreAdhanSettings()
                dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ -> onCancel( dialog ) }
            .create()
        // Lets the view model react each time the dialog appears.
        dialog.setOnShowListener { viewmodel.onPreAdhanDialogShown() }
        // Touching outside does not cancel the dialog, but back still does and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // Scoped to the parent fragment, so this dialog must be shown from a child fragment
        // manager, and it shares one view model instance with that parent.
        viewmodel = ViewModelProvider(requireParentFragment(), viewModelFactory)
                                .get(MenuSettingsViewModel::class.java)
    }

    /** кликание на заголовок предуведомления для селекта времени */
    override fun onClick(v: View) {
        // View ids map to indices 0..4 into both namazNamesSrc and preAdhanOffsets. Other views
        // give -1 and open nothing.
        val selectNamazId = when (v.id) {
            R.id.namaz1_name -> 0
            R.id.namaz2_name -> 1
            R.id.namaz3_name -> 2
            R.id.namaz4_name -> 3
            R.id.namaz5_name -> 4
            else -> -1
        }
        // The null check is what makes the !! on preAdhanOffsets below safe from a crash.
        if (selectNamazId in 0..4 && viewmodel.preAdhanOffsets.value != null) {
            // For example, tapping namaz3_name gives index 2. The title becomes the prefix plus
            // namazNamesSrc[2], and that offset's ordinal is pre-checked. Choosing item `which`
            // stores it as the new offset for index 2 and closes only this inner dialog.
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(titlePrefix + " " + namazNamesSrc[selectNamazId])
                .setSingleChoiceItems(R.array.pre_adhan_time, viewmodel.preAdhanOffsets.value!![selectNamazId].ordinal, DialogInterface.OnClickListener { di, which ->
                    viewmodel.setPreAdhanOffset(selectNamazId, which)
                    di.dismiss()
                })
                .setCancelable(true)
                .create()
            // Set before show so the stacked dialog darkens the settings dialog behind it.
            dialog.window?.setDimAmount(0.72f)
            dialog.show()
        }
    }


    /**
     * applying custom animation
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // If the superclass supplies no animation, it is loaded from the nextAnim resource, when
        // one is given.
        var anim = super.onCreateAnimation(transit, enter, nextAnim)
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        }
        if (anim != null) {
            // The hardware layer is used only while the animation runs and is cleared in
            // onAnimationEnd.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) { }
                override fun onAnimationEnd(animation: Animation) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
                override fun onAnimationRepeat(animation: Animation) { }
            })
        }
        return anim
    }

    /** catch cancel event */
    override fun onCancel(dialog: DialogInterface) {
        Log.d(TAG, "onCancel")
        // Runs before super.onCancel, so the view model is told about the cancel before the
        // fragment's own cancel handling.
        viewmodel.cancelPreAdhanSettings()
        super.onCancel(dialog)
    }
}
