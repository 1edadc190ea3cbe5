/*
 * Edits pre-adhan settings through a data-bound layout: a spinner picks the sound, and tapping one
 * of five prayer names opens a nested list for that prayer's offset. Each change goes straight to
 * the view model shared with the parent fragment, which holds the pending edits. Save calls
 * savePreAdhanSettings, while Cancel or a back press calls cancelPreAdhanSettings. The view model
 * is told when the dialog appears, and touches outside the dialog do not cancel it.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.databinding.DialogPreAdhanSettingsBinding
import app.ext.getStringArray
import click.ClickDebouncer
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel

class PreAdhanSoundDialog : HiltPreAdhanSoundDialog(), View.OnClickListener {

    private val logTag = PreAdhanSoundDialog::class.simpleName

    private val namazNames: Array<String> by lazy { requireContext().getStringArray(R.array.namaz_names) }
    private val adhanSoundLabel: String by lazy {
        getString(R.string.settings_adhan_sound_for)
    }

    private val viewModel: MenuSettingsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Takes this dialog, whose onClick handles the prayer-name taps, and is bound into the layout
     * as its player.
     */
    private val clickThrottle = ClickDebouncer(this, 300L)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding: DialogPreAdhanSettingsBinding =
            DialogPreAdhanSettingsBinding.inflate(
                layoutInflater
            )
        binding.setPlayer(clickThrottle)
        binding.setViewModel(viewModel)
        // Lets the layout's bindings to the view model observe and refresh while this fragment is
        // alive.
        binding.lifecycleOwner = this

        val adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            requireContext().getStringArray(R.array.settings_pre_adhan_sound)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.adhanSpinner.adapter = adapter
        // Shows the stored sound by ordinal; with nothing loaded yet it defaults to position 1,
        // not 0.
        binding.adhanSpinner.setSelection(viewModel.preAdhanSound.value?.ordinal ?: 1)
        binding.adhanSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The spinner also reports the initial selection here, so the view model receives
                // the current position once during setup.
                viewModel.onPreAdhanSoundSelected(pos)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding.adhanSpinner.setSelection(viewModel.preAdhanSound.value?.ordinal ?: 1)
            }
        }

        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.settings_notifications_pre_adhan)
            .setView(binding.root)
            .setPositiveButton(R.string.action_save) { dialogInterface, _ ->
                viewModel.savePreAdhanSettings()
                dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { dialogInterface, _ -> onCancel(dialogInterface) }
            .create()
        dialog.setOnShowListener { viewModel.onPreAdhanDialogShown() }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Fragment's default returns null, so the fallback loads nextAnim itself; a zero id means
        // no animation, and null is returned.
        var animation = super.onCreateAnimation(transit, enter, nextAnim)
        // Fall back to loading the animation resource directly.
        if (animation == null && nextAnim != 0) animation = AnimationUtils.loadAnimation(context, nextAnim)

        // Use a hardware layer while the animation runs.
        if (animation != null) {
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }
        return animation
    }

    override fun onCancel(dialog: DialogInterface) {
        Log.d(logTag, "onCancel")
        viewModel.cancelPreAdhanSettings()
        super.onCancel(dialog)
    }


    override fun onClick(view: View) {
        // Maps the tapped name view to a prayer index from 0 to 4; any other view gives -1 and
        // returns below. For example, namaz3_name gives 2, and the nested list is titled with
        // namazNames[2].
        val namazIndex: Int = when (view.id) {
            R.id.namaz1_name -> 0
            R.id.namaz2_name -> 1
            R.id.namaz3_name -> 2
            R.id.namaz4_name -> 3
            R.id.namaz5_name -> 4
            else -> -1
        }
        if (namazIndex < 0 || namazIndex >= 5) return
        // No nested list opens until the offsets are loaded.
        val adhanTimes = viewModel.preAdhanOffsets.value ?: return

        // The nested list checks the prayer's current offset by ordinal. Choosing an item stores
        // it for that prayer and closes only this nested dialog, leaving the settings dialog open.
        AlertDialog.Builder(requireContext())
            .setTitle(adhanSoundLabel + " " + namazNames[namazIndex])
            .setSingleChoiceItems(
                R.array.settings_pre_adhan_offset,
                adhanTimes[namazIndex].ordinal
            ) { dialog, which ->
                viewModel.setPreAdhanOffset(namazIndex, which)
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()
            .apply {
                // Dims the screen behind the nested list by 72 percent.
                window?.setDimAmount(0.72f)
            }
            .show()
    }
}
