/*
 * Shows the Duha prayer alert settings as a dialog hosted by a parent fragment, whose
 * MenuSettingsViewModel it shares and writes to. onAttach injects the factory and resolves that
 * view model, onCreateDialog inflates the binding and wires the sound spinner, and onViewCreated
 * wires the offset slider and reset control to the same binding. Spinner positions are read as
 * DuhaAlertSound ordinals, while slider progress flows into the view model live and is saved when
 * a drag ends. The isProgressSet flag, shared by the offset observer and onClick, decides when an
 * incoming offset may move the slider.
 */
package com.brarobex.ui.dialogs

import android.app.Dialog
import android.content.Context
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
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.brarobex.R
import com.brarobex.databinding.DialogAlDuhaSettingsBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.utils.getStringArray
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Dialog fragment for the Duha prayer alert settings: notification sound and time offset
 */

class AlDuhaSettingsDialog : DialogFragment(), View.OnClickListener {

    private val TAG = AlDuhaSettingsDialog::class.simpleName

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewmodel: MenuSettingsViewModel

    private lateinit var binding: DialogAlDuhaSettingsBinding

    /**
     * Wraps this fragment as the click target and is handed to the layout binding in
     * onViewCreated, so the reset control reaches onClick through it.
     */
    private val singleClickListener = OnSingleClickListener(this, 300L)

    /**
     * False until the slider has taken an offset from the view model; while false, the next
     * observed offset is applied even during a drag. It is cleared on each view creation and on
     * reset.
     */
    private var isProgressSet = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        // Scoped to the parent fragment, so the dialog reads and writes the same instance as its
        // host; requireParentFragment throws if the dialog is not shown as a child fragment.
        viewmodel = ViewModelProvider(requireParentFragment(), viewModelFactory).get(MenuSettingsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is created here because DialogFragment calls onCreateDialog before
        // onCreateView, which then returns this same root.
        binding = DialogAlDuhaSettingsBinding.inflate(LayoutInflater.from(context))
        val context = requireContext()
        // sound spinner
        val options = context.getStringArray(R.array.al_duha_sound)
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The adapter is set before setSelection so the position refers to a loaded item; the
        // fallback 1 is read as DEFAULT by the enum's ordinals.
        binding.notificationSound.apply {
            this.adapter = adapter
            val selectedId = viewmodel.alDuhaSoundId.value?:1   // default DEFAULT aka 1
            this.setSelection(selectedId)
        }

        binding.notificationSound.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                val methodView = view!!.findViewById<AppCompatSpinner>(R.id.method_spinner)
                val idx = viewmodel.alDuhaSoundId.value?: 1     // default
                methodView.setSelection(idx)
                Log.d(TAG, "nothing selected")
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the raw position; the log reads it back as an ordinal, e.g. position 2 is
                // SYSTEM.
                viewmodel.setAlDuhaSoundId(position)
                Log.d(TAG, "selected position: $position, value: ${DuhaAlertSound.values()[position]}")
            }
        }

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.alert_on_duha_prayer)
            .setView(binding.root)
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.singleClickListener = singleClickListener
        binding.viewmodel = viewmodel
        // Lets the layout's bindings observe the view model's LiveData with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this

        // Local drag flag shared by the observer and the seek bar listener below; it is true only
        // between the start and stop of a touch drag.
        var isChangingRange = false
        isProgressSet = false
        viewmodel.duhaOffset.observe(viewLifecycleOwner, Observer {
            // Skips offsets while the user drags, except that the first value after view creation
            // or a reset always gets through, e.g. a reset during a drag still snaps the slider to
            // the reset value.
            if ((!isChangingRange) or (!isProgressSet)) {
                isProgressSet = true
                val slider = this@AlDuhaSettingsDialog.view!!.findViewById<AppCompatSeekBar>(R.id.al_duha_slider)
                slider.progress = it
            }
        })

        binding.alDuhaSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user moves are pushed, so the observer setting progress does not feed
                    // back into setDuhaOffset.
                    viewmodel.setDuhaOffset(progress)
                    binding.alDuhaSlider.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }
            override fun onStartTrackingTouch(seekbar: SeekBar?) {
                isChangingRange = true
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                isChangingRange = false
                // Persists once per drag rather than on every progress step.
                viewmodel.saveDuhaOffset()
            }
        })

        binding.alDuhaReset.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            // Returning false leaves the event unconsumed so the click still reaches the click
            // listener; this listener only adds press feedback.
            false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.al_duha_reset -> {
                // Clearing the flag lets the reset value move the slider even if a drag is in
                // progress.
                isProgressSet = false
                viewmodel.resetDuhaOffset()
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether or not any setting changed, before the fragment's own
        // dismiss handling.
        viewmodel.setDuha(true)
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AlDuhaSettingsDialog = AlDuhaSettingsDialog()
    }

    /**
     * Declaration order defines the ordinals used as spinner positions and stored sound ids;
     * reordering changes which sound a saved id selects.
     */
    enum class DuhaAlertSound {
        MUTE {
            override val sound: Uri?
                get() = null
        },
        DEFAULT {
            override val sound: Uri?
                get() = Uri.parse("android.resource://com.brarobex/${R.raw.duha_default}")
        },
        SYSTEM {
            override val sound: Uri?
                get() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        };

        abstract val sound: Uri?
    }

}
