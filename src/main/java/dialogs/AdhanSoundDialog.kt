/*
 * Shows a dialog for choosing an adhan sound from a group of radio buttons, with a single
 * MediaPlayer that previews one sound at a time, download actions for ADHAN3 through ADHAN7, and a
 * file picker for a custom sound. Selection, download progress and checked states come from a
 * MenuSettingsViewModel shared with the grandparent fragment. Clicks go to onClick, and radio
 * checks go to onCheckedChanged. Both update that view model or the preview player. currentSound
 * and mediaPlayer hold the preview state. Every path that stops playback then calls
 * syncPlaybackState on the play buttons so they match it. onCreateDialog must build the binding
 * before onCreateView and onViewCreated read it.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.AudioAttributes.CONTENT_TYPE_MUSIC
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.databinding.SelectAdhanSoundBinding
import errors.logError
import app.ext.fadeIn
import app.ext.logTag
import app.ext.hide
import logging.AppLogger
import app.model.AzanSound
import app.model.AzanSound.*
import click.ClickDebouncer
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.view.custom.PlayerButton

class AdhanSoundDialog : HiltAdhanSoundDialog(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: SelectAdhanSoundBinding
    private lateinit var playButtons: Array<PlayerButton>

    companion object

    // Providers
    private val viewModel by viewModels<MenuSettingsViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Passed to the layout binding as its click listener in onViewCreated; 300L is the interval
     * argument given to ClickDebouncer.
     */
    private val debounceClickListener = ClickDebouncer(this, 300L)
    private val adhanTitle by lazy { getString(R.string.settings_adhan_sound_for) }

    // Media
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setOnCompletionListener { onPlaybackCompleted(it) }
        }
    }
    /**
     * Holds the sound being previewed, or null when nothing plays. onClick compares against it to
     * decide between stop and play.
     */
    private var currentSound: AzanSound? = null

    /**
     * Returns true once playback has started. reset puts the player back in its idle state, which
     * setDataSource needs, so a sound already playing is simply replaced. prepare runs
     * synchronously. On any exception currentSound is cleared again and false is returned.
     */
    private fun playSound(adhanSound: AzanSound, context: Context): Boolean {
        currentSound = adhanSound
        val uri = adhanSound.getUri(context)
        return try {
            mediaPlayer.run {
                reset()
                setDataSource(context, uri)
                setAudioAttributes(AudioAttributes.Builder().setContentType(CONTENT_TYPE_MUSIC).build())
                isLooping = false
                prepare()
                start()
            }
            true
        } catch (e: Exception) {
            logError(e, "error play sound")
            currentSound = null
            false
        }
    }

    /**
     * stop is only called while playing; reset then returns the player to idle so the next
     * playSound can set a new source.
     */
    private fun stopSound() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        currentSound = null
        mediaPlayer.reset()
    }

    /**
     * Runs when a preview ends by itself, clearing the state and resetting every play button's
     * look.
     */
    private fun onPlaybackCompleted(mediaPlayer: MediaPlayer) {
        stopSound()
        playButtons.forEach { it.syncPlaybackState() }
    }

    /**
     * Launched from onClick for the custom option; its result arrives in onSoundPicked.
     */
    lateinit var getContent: ActivityResultLauncher<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setClickListener(debounceClickListener)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        dialog?.setTitle(R.string.settings_adhan_sound)

        viewModel.adhanTitleLive.observe(viewLifecycleOwner) {
            dialog?.setTitle("$adhanTitle $it")
        }
        // Indices 4 to 8 of the progress list feed progressSound3 to progressSound7. For example,
        // it[4] drives progressSound3, the bar for ADHAN3.
        viewModel.downloadProgress.observe(viewLifecycleOwner) {
            binding.progressSound3.progress = it[4]
            binding.progressSound4.progress = it[5]
            binding.progressSound5.progress = it[6]
            binding.progressSound6.progress = it[7]
            binding.progressSound7.progress = it[8]
        }
        // The same index mapping applies: a true entry fades the matching progress bar in, and
        // false hides it.
        viewModel.checkedStates.observe(viewLifecycleOwner) {
            if (it[4]) binding.progressSound3.fadeIn(true) else binding.progressSound3.hide(true)
            if (it[5]) binding.progressSound4.fadeIn(true) else binding.progressSound4.hide(true)
            if (it[6]) binding.progressSound5.fadeIn(true) else binding.progressSound5.hide(true)
            if (it[7]) binding.progressSound6.fadeIn(true) else binding.progressSound6.hide(true)
            if (it[8]) binding.progressSound7.fadeIn(true) else binding.progressSound7.hide(true)
        }

        binding.run {
            languageRadioButton.setOnCheckedChangeListener(this@AdhanSoundDialog)
            birds.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan1.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan2.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan3.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan4.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan5.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan6.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhan7.setOnCheckedChangeListener(this@AdhanSoundDialog)
            adhanCustom.setOnCheckedChangeListener(this@AdhanSoundDialog)
        }
        playButtons = arrayOf(
            binding.btnPlayDefault,
            binding.btnPlayBirds,
            binding.btnPlayAdhan1,
            binding.btnPlayAdhan2,
            binding.btnPlayAdhan3,
            binding.btnPlayAdhan4,
            binding.btnPlayAdhan5,
            binding.btnPlayAdhan6,
            binding.btnPlayAdhan7
        )

        getContent = registerForActivityResult(ActivityResultContracts.GetContent(), ::onSoundPicked)
    }

    /**
     * Only closes the dialog; the choice was already passed to the view model when a radio button
     * was checked.
     */
    private fun onChooseClicked(dialogInterface: DialogInterface, i: Int) {
        dismiss()
    }

    private fun onApplyAllClicked(dialogInterface: DialogInterface, i: Int) {
        viewModel.applyToAll()
        dismiss()
    }

    private fun onDialogShown(alertDialog: AlertDialog, di: DialogInterface) {

        Log.d(alertDialog.logTag, "onShow")
        viewModel.onShow()
    }

    /**
     * A null uri means the picker returned nothing. The custom radio is then reset to index 9 of
     * selectedStates, so it stays checked only if a custom sound was already selected. The same
     * restore runs when the view model rejects the picked uri.
     */
    private fun onSoundPicked(uri: Uri?) {
        AppLogger.info("getContent: $uri")
        if (uri == null) {
            binding.adhanCustom.isChecked = viewModel.selectedStates.value?.get(9) == true
            Toast.makeText(context, R.string.settings_adhan_sound_not_selected, Toast.LENGTH_SHORT).show()
            return
        }
        if (!viewModel.selectSound(CUSTOM, uri)) {
            binding.adhanCustom.isChecked = viewModel.selectedStates.value?.get(9) == true
            Toast.makeText(context, R.string.settings_adhan_sound_error_selection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inflates the binding here, because DialogFragment calls this before onCreateView, which only
     * returns binding.root.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(logTag, "onCreateDialog")
        binding = SelectAdhanSoundBinding.inflate(LayoutInflater.from(context))
        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .setPositiveButton(R.string.action_choose, ::onChooseClicked)
            .setNeutralButton(R.string.settings_adhan_sound_apply_for_all, ::onApplyAllClicked)
            .create().apply {
                setOnShowListener { onDialogShown(this, it) }
                window?.run {
                    setDimAmount(.72f)
                }
            }
    }

    /**
     * Falls back to loading nextAnim when the superclass gives no animation. The view uses a
     * hardware layer during the animation, and it is set back to none when the animation ends.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val dialogAnimation = super.onCreateAnimation(transit, enter, nextAnim) ?: if (nextAnim != 0) {
            AnimationUtils.loadAnimation(activity, nextAnim)
        } else null
        if (dialogAnimation != null) {
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            dialogAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        return dialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * clearSelection runs before executePendingBindings so the views show the cleared state at
     * once, before the dialog goes away.
     */
    override fun onCancel(dialog: DialogInterface) {
        Log.d(logTag, "onCancel")
        viewModel.clearSelection()
        binding.executePendingBindings()
        super.onCancel(dialog)
    }

    /**
     * Only a newly checked button is handled. Its checked state is overwritten with selectSound's
     * result, so a rejected choice unchecks it again. adhanCustom has no branch here; its
     * selection goes through the picker in onClick.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Log.d(binding.logTag, isChecked.toString())
        if (isChecked) {
            when (buttonView?.id) {
                R.id.language_radio_button -> binding.languageRadioButton.isChecked =
                    viewModel.selectSound(DEFAULT)

                R.id.birds -> binding.birds.isChecked = viewModel.selectSound(BIRDS)
                R.id.adhan1 -> binding.adhan1.isChecked = viewModel.selectSound(ADHAN1)
                R.id.adhan2 -> binding.adhan2.isChecked = viewModel.selectSound(ADHAN2)
                R.id.adhan3 -> binding.adhan3.isChecked = viewModel.selectSound(ADHAN3)
                R.id.adhan4 -> binding.adhan4.isChecked = viewModel.selectSound(ADHAN4)
                R.id.adhan5 -> binding.adhan5.isChecked = viewModel.selectSound(ADHAN5)
                R.id.adhan6 -> binding.adhan6.isChecked = viewModel.selectSound(ADHAN6)
                R.id.adhan7 -> binding.adhan7.isChecked = viewModel.selectSound(ADHAN7)
            }
        }
    }

    /**
     * Exactly one of three things happens per click: play-button ids set sound, download ids start
     * a download, and the custom id opens the audio picker and stops any preview.
     */
    override fun onClick(view: View) {
        var sound: AzanSound? = null
        when (view.id) {
            R.id.adhan_custom -> {
                getContent.launch("audio/*")
                stopSound()
                playButtons.forEach { it.syncPlaybackState() }
            }
            R.id.btn_play_adhan1 -> sound = ADHAN1
            R.id.btn_play_adhan2 -> sound = ADHAN2
            R.id.btn_play_adhan3 -> sound = ADHAN3
            R.id.btn_play_adhan4 -> sound = ADHAN4
            R.id.btn_play_adhan5 -> sound = ADHAN5
            R.id.btn_play_adhan6 -> sound = ADHAN6
            R.id.btn_play_adhan7 -> sound = ADHAN7
            R.id.btn_play_birds -> sound = BIRDS
            R.id.btn_play_default -> sound = DEFAULT
            R.id.download_adhan3 -> viewModel.downloadSound(ADHAN3)
            R.id.download_adhan4 -> viewModel.downloadSound(ADHAN4)
            R.id.download_adhan5 -> viewModel.downloadSound(ADHAN5)
            R.id.download_adhan6 -> viewModel.downloadSound(ADHAN6)
            R.id.download_adhan7 -> viewModel.downloadSound(ADHAN7)
            else -> {}
        }
        // The clicked button is left out so its state can be set below from the result of playing
        // or stopping.
        playButtons.forEach { if (it.id != view.id) it.syncPlaybackState() }
        // sound is only set for btn_play ids, all of which are in playButtons, so the cast holds.
        // For example, with ADHAN1 playing, tapping btn_play_adhan2 resyncs the ADHAN1 button.
        // Since ADHAN1 differs from ADHAN2, playSound replaces the source and the ADHAN2 button
        // toggles. Tapping btn_play_adhan2 again stops playback instead.
        sound?.apply {
            val button = view as PlayerButton
            if (currentSound == this) {
                stopSound()
                button.syncPlaybackState()
            } else {
                // Without an attached context nothing is played and the click ends here.
                val context = context ?: return
                if (!playSound(this, context)) {
                    button.syncPlaybackState()
                    stopSound()
                    Toast.makeText(context, R.string.settings_adhan_sound_error_playing, Toast.LENGTH_SHORT).show()
                } else {
                    button.togglePlayback()
                }
            }
        }
    }

    /**
     * Closing the dialog stops any preview so no sound keeps playing afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(logTag, "onDismiss")
        stopSound()
        playButtons.forEach { it.syncPlaybackState() }
    }

    /**
     * Stops playback and syncs the buttons while the binding's views still exist, before super
     * tears the view down.
     */
    override fun onDestroyView() {
        stopSound()
        playButtons.forEach { it.syncPlaybackState() }
        super.onDestroyView()
    }
}
