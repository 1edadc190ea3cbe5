/*
 * Presents a dialog for choosing the Duha notification sound and adjusting a time offset. All of
 * its state lives in MenuSettingsViewModel, which is scoped to the parent fragment, so the
 * settings screen sees the same values. onCreateDialog inflates the binding that onCreateView
 * later returns, so the dialog and the fragment view share one layout. The spinner writes the
 * chosen sound index to the view model, and the seek bar streams offsets while dragging and
 * commits them on release. Dismissal is reported back through the same view model.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.databinding.DialogAlDuhaSettingsBinding
import app.ext.getStringArray
import click.ClickDebouncer
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import kotlin.jvm.internal.Ref

class DuhaSoundDialog : BaseDialogFragment(), View.OnClickListener {

    private val tag = DuhaSoundDialog::class.simpleName
    /**
     * Set once the view model has pushed a progress value into the seek bar. Together with the
     * drag flag it decides whether later pushes are skipped, and reset clears it.
     */
    private var seekInProgress = false

    private lateinit var binding: DialogAlDuhaSettingsBinding

    // Shared with the parent settings fragment
    private val viewModel: MenuSettingsViewModel by viewModels({ requireParentFragment() })

    /**
     * Spinner positions map to these constants by declaration order: 0 is MUTE, 1 is DEFAULT and 2
     * is SYSTEM. The string array must list its entries in that order for the lookup in the log to
     * match.
     */
    enum class SoundOption {
        MUTE {
            // A null URI stands for playing no sound.
            override fun getUri(): Uri? = null
        },
        DEFAULT {
            override fun getUri(): Uri = Uri.parse("android.resource://com.brarobex/2131886090")
        },
        SYSTEM {
            // Resolved at each call from the system's current default notification sound, not from
            // a fixed resource.
            override fun getUri(): Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        };

        abstract fun getUri(): Uri?
    }

    companion object {
        fun newInstance() = DuhaSoundDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogAlDuhaSettingsBinding.inflate(layoutInflater)

        val context = requireContext()
        val stringsId = R.array.al_duha_sound
        val soundMethodAdapter: ArrayAdapter<String> = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            context.getStringArray(stringsId)
        )
        soundMethodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.methodSpinner.adapter = soundMethodAdapter
        // With no stored value, position 1 (DEFAULT) is preselected.
        binding.methodSpinner.setSelection(viewModel.alDuhaSoundId.value ?: 1)
        binding.methodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Spinner also reports its initial selection here once it lays out, so the stored
                // index is written back once on open.
                viewModel.setAlDuhaSoundId(i)
                Log.d(tag, "selected position: $i, value: ${SoundOption.values()[i]}")
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // Falls back to the stored index, or to DEFAULT when none is stored.
                binding.methodSpinner.setSelection(viewModel.alDuhaSoundId.value ?: 1)
                Log.d(tag, "nothing selected")
            }
        }

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.settings_notifications_duha)
            .setView(binding.root)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root inflated in onCreateDialog, which DialogFragment calls before this
        // method; sharing the view depends on that order.
        return binding.root
    }

    private val clickDebouncer = ClickDebouncer(this, 300L)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setSettings(clickDebouncer)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        seekInProgress = false
        // A mutable box, so the seek bar listener and the observer lambda share one flag that is
        // true only between the start and the end of a touch drag.
        val isChangingRange = Ref.BooleanRef()
        viewModel.progress.observe(viewLifecycleOwner) {
            // While the user is dragging and a value has already been pushed, view-model updates
            // are dropped so they don't move the thumb under the finger.
            if (isChangingRange.element && seekInProgress) return@observe
            seekInProgress = true
            binding.offsetSeekBar.progress = it
        }

        binding.offsetSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user moves reach the view model. Progress set by the observer arrives with
                // fromUser false and is not sent back, which avoids a feedback loop.
                if (fromUser) {
                    viewModel.setOffset(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isChangingRange.element = true
                binding.offsetSeekBar.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isChangingRange.element = false
                // Offsets are streamed during the drag, but they are committed only once the
                // finger lifts.
                viewModel.commitOffset()
                binding.offsetSeekBar.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        })

        binding.saveButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            // Returning false leaves the touch unconsumed, so normal click handling still runs
            // after the haptic feedback.
            false
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.al_duha_reset) {
            // Cleared so the value produced by the reset reaches the seek bar even if a drag is in
            // progress.
            seekInProgress = false
            viewModel.resetDefaults()
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is raised before the base dismissal runs, so observers of the shared view model
        // learn that the dialog closed.
        viewModel.setDismissed(true)
        super.onDismiss(dialog)
    }

}
