/*
 * Shows a picker dialog where the user chooses the adhan sound for the prayer being edited in a
 * MenuSettingsViewModel shared with the grandparent fragment. The user can also preview sounds
 * through a single MediaPlayer, download some sounds, or pick a custom audio file. Checking a
 * radio button calls setAdhanForEditing, and the button is re-checked with the result. Play
 * buttons go through onClick to playSound or stopSound, and playingSound records the current
 * preview so a second tap stops it. The view model is backed up each time the dialog shows and
 * restored on cancel, and previews are stopped on pause, dismiss, completion and before the file
 * picker opens.
 */
package com.brarobex.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.radiobutton.MaterialRadioButton
import com.brarobex.R
import com.brarobex.databinding.DialogSelectAdhanSoundBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.utils.AdhanUtils.Adhan
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN1
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN2
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN3
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN4
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN5
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN6
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN7
import com.brarobex.utils.AdhanUtils.Adhan.ADHAN_CUSTOM
import com.brarobex.utils.hide
import com.brarobex.utils.show
import com.brarobex.view.custom.PlayerButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SelectAdhanDialog : DialogFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Inflated once in onCreateDialog and returned again from onCreateView, so the dialog's
     * content and the fragment's view are the same tree that every findViewById call searches.
     */
    private lateinit var binding: DialogSelectAdhanSoundBinding

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onAttach, before any binding, observer or click handler can touch it.
     */
    lateinit var viewmodel: MenuSettingsViewModel

    companion object {
        /**
         * Marks "no preview" in both playingSound and onClick; real preview indices run from 0 to
         * 6.
         */
        const val SOUND_UNDEFINED = -1
        @JvmStatic
        fun newInstance() = SelectAdhanDialog()
    }

    val TAG = SelectAdhanDialog::class.java.simpleName
    /**
     * Passed to the binding in onViewCreated, which is how clicks reach onClick; 300L is its
     * second constructor argument.
     */
    private val singleClickListener = OnSingleClickListener(this, 300L)

    private val titlePrefix: String by lazy {
        getString(R.string.adhan_select_sound_for)
    }

    /**
     * Holds seven preview buttons, where index i is btn_play_sound(i+1) and matches the Adhan
     * value with ordinal i; it stays uninitialized until onViewCreated fills it.
     */
    private lateinit var playButtons: Array<PlayerButton>

    /**
     * Created on first use and reused for every preview; when a track ends, the listener resets
     * the player and puts all play buttons back into their stopped look.
     */
    private val player by lazy {
        MediaPlayer().apply {
            setOnCompletionListener {
                stopSound()
                playButtons.forEach { it.toggleToStop() }
            }
        }
    }

    /**
     * Index of the sound being previewed, or SOUND_UNDEFINED; onClick compares it with the tapped
     * index to decide between stopping and switching.
     */
    private var playingSound: Int = SOUND_UNDEFINED

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires.
     */
    private val getContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        // Handle the returned Uri
        if (uri != null) {
            // A false result means the chosen file could not be set, so the custom radio falls
            // back to whatever the view model currently stores for it.
            val isSet = viewmodel.setAdhanForEditing(ADHAN_CUSTOM.ordinal, uri)
            if (!isSet) {
                // radioForEditingNamaz holds one flag per sound, and index 7 is the custom sound
                // tied to sound8; a missing list counts as unchecked.
                val isStored: Boolean = viewmodel.radioForEditingNamaz.value?.get(7) ?: false
                requireView().findViewById<MaterialRadioButton>(R.id.sound8).isChecked = isStored
                Toast.makeText(context, R.string.adhan_error_select_file, Toast.LENGTH_SHORT).show()
            }
        } else {
            // A null Uri means the picker returned nothing, so the custom radio is restored the
            // same way and a different message is shown.
            val isStored: Boolean = viewmodel.radioForEditingNamaz.value?.get(7) ?: false
            requireView().findViewById<MaterialRadioButton>(R.id.sound8).isChecked = isStored
            Toast.makeText(context, R.string.adhan_no_sound_selected, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection fills viewModelFactory, which the next statement reads, so this order must
        // stay.
        AndroidSupportInjection.inject(this)

        // The view model is shared with the grandparent fragment
        viewmodel = ViewModelProvider(requireParentFragment().requireParentFragment(), viewModelFactory)
                .get(MenuSettingsViewModel::class.java)
    }

    /**
     * The neutral button only dismisses, keeping the edits already written to the view model; the
     * positive button first copies the edited sound to all prayers.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "onCreateDialog")

        binding = DialogSelectAdhanSoundBinding.inflate(LayoutInflater.from(context))

        val builder = AlertDialog.Builder(requireActivity())

        val dialog = builder.setView(binding.root)
                .setNeutralButton(R.string.action_choose) { _, _ ->
                    dismiss()
                }
                .setPositiveButton(R.string.adhan_apply_sound_for_all) { _, _ ->
                    viewmodel.setAdhanForAll()
                    dismiss()
                }
                .create()

        dialog.setOnShowListener {
            Log.d(TAG, "onShow")
            // The backup is taken on every showing, so onCancel can roll back to the state this
            // particular showing started from.
            viewmodel.backupAdhanForEditing()
        }

        dialog.window?.setDimAmount(0.72f)

        return dialog
    }

    /**
     * Returns the view already inflated for the dialog instead of inflating a second copy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // executePendingBindings applies the listener and view model at once, so the views reflect
        // current state before the observers below attach.
        binding.apply {
            singleClickListener = this@SelectAdhanDialog.singleClickListener
            lifecycleOwner = viewLifecycleOwner
            viewmodel = this@SelectAdhanDialog.viewmodel
            executePendingBindings()
        }


        dialog?.setTitle(R.string.adhan_sound)
        // For a name value of X, the title becomes the prefix string, a space, then X.
        viewmodel.editingAdhanForNamazName.observe(viewLifecycleOwner, {
            dialog?.setTitle("$titlePrefix $it")
        })

        // Only indices 2 to 6 have progress bars, matching the downloadable sounds 3 to 7; the
        // list needs at least seven entries or indexing throws.
        viewmodel.downloadingSoundProgress.observe(viewLifecycleOwner, {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_sound3).progress = it[2]
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sound3).progress = it[2]
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_sound4).progress = it[3]
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sound4).progress = it[3]
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_sound5).progress = it[4]
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sound5).progress = it[4]
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_sound6).progress = it[5]
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sound6).progress = it[5]
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_sound7).progress = it[6]
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sound7).progress = it[6]
            }
        })
        // Each flag shows or hides its own bar; for example, a list where only index 4 is true
        // shows progress_sound5 alone.
        viewmodel.isDownloadingSound.observe(viewLifecycleOwner, {
            if (it[2])
                requireView().findViewById<ProgressBar>(R.id.progress_sound3).show()
            else
                requireView().findViewById<ProgressBar>(R.id.progress_sound3).hide()
            if (it[3])
                requireView().findViewById<ProgressBar>(R.id.progress_sound4).show()
            else
                requireView().findViewById<ProgressBar>(R.id.progress_sound4).hide()
            if (it[4])
                requireView().findViewById<ProgressBar>(R.id.progress_sound5).show()
            else
                requireView().findViewById<ProgressBar>(R.id.progress_sound5).hide()
            if (it[5])
                requireView().findViewById<ProgressBar>(R.id.progress_sound6).show()
            else
                requireView().findViewById<ProgressBar>(R.id.progress_sound6).hide()
            if (it[6])
                requireView().findViewById<ProgressBar>(R.id.progress_sound7).show()
            else
                requireView().findViewById<ProgressBar>(R.id.progress_sound7).hide()
        })

        // All eight radios report here, but onCheckedChanged acts only on sound1 to sound7; sound8
        // is set through the file picker result instead.
        requireView().findViewById<MaterialRadioButton>(R.id.sound1).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound2).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound3).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound4).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound5).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound6).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound7).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialRadioButton>(R.id.sound8).setOnCheckedChangeListener(this)

        // Builds an array of nullable slots and fills each one by index; requireNoNulls then
        // throws if any button is missing from the layout and returns the non-null array type.
        playButtons = arrayOfNulls<PlayerButton>(7).apply {
            for (i in indices) {
                this[i] = when (i) {
                    0 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound1)
                    1 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound2)
                    2 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound3)
                    3 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound4)
                    4 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound5)
                    5 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound6)
                    else -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound7)
                }
            }
        }.requireNoNulls()
    }

    override fun onPause() {
        // Stops the preview whenever the fragment pauses, so audio does not keep playing behind
        // another screen.
        stopSound()
        playButtons.forEach {
            it.toggleToStop()
        }
        super.onPause()
    }

    /**
     * Play taps set sound to an index from 0 to 6; download taps forward indices 2 to 6; the
     * choose button opens the picker. Only play taps leave sound defined, so only they reach the
     * toggle block below.
     */
    override fun onClick(v: View) {
        var sound = SOUND_UNDEFINED
        when (v.id) {
            R.id.btn_play_sound1 -> {
                sound = 0
            }
            R.id.btn_play_sound2 -> {
                sound = 1
            }
            R.id.btn_play_sound3 -> {
                sound = 2
            }
            R.id.btn_play_sound4 -> {
                sound = 3
            }
            R.id.btn_play_sound5 -> {
                sound = 4
            }
            R.id.btn_play_sound6 -> {
                sound = 5
            }
            R.id.btn_play_sound7 -> {
                sound = 6
            }
            R.id.download_sound3 -> {
                viewmodel.clickDownloadSound(2)
            }
            R.id.download_sound4 -> {
                viewmodel.clickDownloadSound(3)
            }
            R.id.download_sound5 -> {
                viewmodel.clickDownloadSound(4)
            }
            R.id.download_sound6 -> {
                viewmodel.clickDownloadSound(5)
            }
            R.id.download_sound7 -> {
                viewmodel.clickDownloadSound(6)
            }
            R.id.btn_choose_sound8 -> {
                getContent.launch("audio/*") // open file picker
                stopSound()
                playButtons.forEach {
                    it.toggleToStop()
                }
            }
        }
        if (sound != SOUND_UNDEFINED) {
            // Every other play button is reset first, so at most one button shows the playing
            // state.
            playButtons.forEach {
                if (it.id != v.id) {
                    it.toggleToStop()
                }
            }
            // For example, tapping btn_play_sound2 while playingSound is 1 stops playback; tapping
            // it while 3 is playing makes playSound reset the player and load sound 1 instead.
            if (playingSound == sound) {
                stopSound()
                (v as PlayerButton).toggleToStop()
            } else {
                // When the fragment is detached, context is null and the tap does nothing.
                context?.let {
                    if (!playSound(sound, it)) {
                        (v as PlayerButton).toggleToStop()
                        stopSound()
                        Toast.makeText(context, R.string.error_playing_adhan, Toast.LENGTH_SHORT).show()
                    } else {
                        (v as PlayerButton).togglePlayer()
                    }
                }
            }
        }
    }

    /**
     * Also called from the completion listener. reset returns the player to its idle state so
     * setDataSource can be called again, and playingSound is cleared whether or not anything was
     * playing.
     */
    internal fun stopSound() {
        if (player.isPlaying) {
            player.stop()
        }
        playingSound = SOUND_UNDEFINED
        player.reset()
    }

    /**
     * Looks up the Uri from the Adhan value with ordinal sound, relative to filesDir, with false
     * as the second argument. prepare is synchronous, so the call blocks until the media is ready.
     * Any exception while loading or starting clears playingSound and returns false, and the
     * caller then resets the button and shows an error.
     */
    private fun playSound(sound: Int, context: Context): Boolean {
        playingSound = sound
        val adhanUri = Adhan.values()[sound].getUri(context.filesDir, false)
        try {
            player.reset()
            player.setDataSource(context, adhanUri)
            player.setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
            player.isLooping = false
            player.prepare()
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
            playingSound = SOUND_UNDEFINED
            return false
        }
        return true
    }

    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        Log.d(TAG, isChecked.toString())
        // Uncheck events are ignored; result defaults to true for any other id, such as sound8.
        if (isChecked) {
            val result =
                    when (btn?.id) {
                        R.id.sound1 -> {
                            viewmodel.setAdhanForEditing(ADHAN1.ordinal)
                        }
                        R.id.sound2 -> {
                            viewmodel.setAdhanForEditing(ADHAN2.ordinal)
                        }
                        R.id.sound3 -> {
                            viewmodel.setAdhanForEditing(ADHAN3.ordinal)
                        }
                        R.id.sound4 -> {
                            viewmodel.setAdhanForEditing(ADHAN4.ordinal)
                        }
                        R.id.sound5 -> {
                            viewmodel.setAdhanForEditing(ADHAN5.ordinal)
                        }
                        R.id.sound6 -> {
                            viewmodel.setAdhanForEditing(ADHAN6.ordinal)
                        }
                        R.id.sound7 -> {
                            viewmodel.setAdhanForEditing(ADHAN7.ordinal)
                        }
                        else -> true
                    }
            // Keep the radio button in line with whether the sound could be set
            when (btn?.id) {
                // When setAdhanForEditing returns false, this unchecks the button again; that
                // fires this listener with isChecked false, which does nothing, so it cannot loop.
                R.id.sound1 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound1).setChecked(result)
                }
                R.id.sound2 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound2).setChecked(result)
                }
                R.id.sound3 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound3).setChecked(result)
                }
                R.id.sound4 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound4).setChecked(result)
                }
                R.id.sound5 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound5).setChecked(result)
                }
                R.id.sound6 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound6).setChecked(result)
                }
                R.id.sound7 -> {
                    requireView().findViewById<MaterialRadioButton>(R.id.sound7).setChecked(result)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(TAG, "onDismiss")
        // Runs after every kind of close, including the buttons and cancel, so a preview never
        // outlives the dialog.
        stopSound()
        playButtons.forEach {
            it.toggleToStop()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        Log.d(TAG, "onCancel")
        // onCancel fires for back presses or taps outside, not for the two buttons. It restores
        // the backup from onShow and refreshes the bound views before closing.
        viewmodel.restoreAdhanForEditing()
        binding.executePendingBindings()
        super.onCancel(dialog)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim = super.onCreateAnimation(transit, enter, nextAnim)
        // Loads the animation from its resource id only when the superclass supplied none and an
        // id was given.
        if (anim == null && nextAnim != 0)
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        anim?.let { a ->
            // Accelerate the drawing of the component.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            a.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Resetting hardware acceleration to normal.
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }
        return anim
    }
}
