/*
 * Shows a dialog listing the five daily prayers. Tapping one writes that prayer into the
 * MenuSettingsViewModel shared with the parent fragment and opens a child AdhanSoundDialog. The
 * view model comes from the parent fragment's store, so both fragments see the same instance.
 * requireParentFragment makes this fail if the dialog is not hosted inside a parent fragment.
 * Dismissal is reported back through onSoundSelectorDismissed.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.createViewModelLazy
import app.databinding.AdhanSoundDialogBinding
import app.model.Prayer
import click.ClickDebouncer
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import kotlin.LazyThreadSafetyMode.NONE

class AdhanSoundDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private val TAG = AdhanSoundDialogFragment::class.simpleName
    /**
     * This lazy is unsynchronized, so it may only be read from one thread, as the fragment
     * callbacks here are.
     */
    private val parentOwnerLazy = lazy(NONE) { requireParentFragment() }
    private val settingsViewModelLazy = createViewModelLazy(MenuSettingsViewModel::class, { parentOwnerLazy.value.viewModelStore }, { parentOwnerLazy.value.defaultViewModelCreationExtras }, { parentOwnerLazy.value.defaultViewModelProviderFactory })
    /**
     * Passed to the layout as its click handler, wrapping this fragment with a 200 ms value.
     */
    private val clickDebouncer = ClickDebouncer(this, 200L)

    /**
     * A single selector instance is reused, and the isAdded check in onClick keeps it from being
     * shown while it is already added.
     */
    private val soundSelectorLazy = lazy { AdhanSoundDialog() }
    private val soundSelector get() = soundSelectorLazy.value

    private val settingsViewModel get() = settingsViewModelLazy.value

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = AdhanSoundDialogBinding.inflate(LayoutInflater.from(context))
        binding.setSettingsHandler(clickDebouncer)
        binding.setViewModel(settingsViewModel)
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.settings_adhan_sound)
                .setView(binding.root)
                .create()
    }

    override fun onCreateAnimation(transit: Int, isEnter: Boolean, nextAnim: Int): Animation? {
        var animation = super.onCreateAnimation(transit, isEnter, nextAnim)
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(activity, nextAnim)
        }
        // The hardware layer is kept only while the animation runs and is reset to none when it
        // ends, so the view does not hold the extra layer afterwards.
        if (animation != null) {
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) = Unit
                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }
        return animation
    }

    override fun onClick(v: View) {
        val prayer: Prayer = when (v.id) {
            R.id.namaz1_name -> Prayer.FAJR
            R.id.namaz2_name -> Prayer.ZUHR
            R.id.namaz3_name -> Prayer.ASR
            R.id.namaz4_name -> Prayer.MAGHRIB
            R.id.namaz5_name -> Prayer.ISHA
            else -> return
        }
        // Views other than the five prayer names return before this point. A tap while the
        // selector is already added, or while the fragment has no activity, does nothing.
        if (!soundSelector.isAdded && activity != null) {
            settingsViewModel.prayerSelection.value = prayer
            soundSelector.show(childFragmentManager, "select_sound")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model is notified before super.onDismiss runs the base dismissal.
        settingsViewModel.onSoundSelectorDismissed()
        super.onDismiss(dialog)
    }

}
