/*
 * Shows a dialog for choosing the Fajr alarm sound, with four radio buttons that select a sound
 * and four player buttons that preview one. Selections go to a MenuSettingsViewModel shared with
 * the parent fragment, and the dialog closes once the view model accepts the choice. Previews
 * share one lazily built MediaPlayer, and currentSoundIndex records which sound is playing so that
 * a second tap stops it. The binding is inflated in onCreateDialog, returned from onCreateView and
 * wired in onViewCreated, and playButtons must be set there before any playback callback, dismiss
 * or view teardown reads it.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.databinding.DialogFajrAlarmSoundBinding
import app.ext.tagOf
import app.model.FajrSound
import click.ClickDebouncer
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.view.custom.PlayerButton

class FajrAlarmSoundDialog : HiltFajrAlarmSoundDialog(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        fun newInstance() = FajrAlarmSoundDialog()
    }
    
    /**
     * The view model is scoped to the parent fragment, so both share one instance, and
     * requireParentFragment throws if this dialog is not hosted by a fragment.
     */
    private val viewModel: MenuSettingsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private lateinit var binding: DialogFajrAlarmSoundBinding
    
    /**
     * Built with this fragment and 300L, then handed to the layout's player binding variable in
     * onViewCreated.
     */
    private val clickDebouncer = ClickDebouncer(this, 300L)
    
    /**
     * Created on first use, and playback that ends by itself goes through onPlaybackCompleted so
     * the buttons leave their playing state.
     */
    private val player: MediaPlayer by lazy {
        MediaPlayer().apply {
            setOnCompletionListener { onPlaybackCompleted() }
        }
    }
    
    // index of the sound being played, -1 when nothing plays
    private var currentSoundIndex = -1
    
    
    /**
     * Indexes match the sound indexes in onClick: 0 is playerButtonOne, 3 is playerButtonFour.
     */
    private lateinit var playButtons: Array<PlayerButton>
    
    
    // ---------------------------------------------------------------------------------------------
    // ------------------------------------- [ SOUND CONTROL ] -------------------------------------
    // ---------------------------------------------------------------------------------------------
    private fun onPlaybackCompleted() {
        stopPlayback()
        playButtons.forEach { it.syncPlaybackState() }
    }
    
    
    /**
     * currentSoundIndex is set before the attempt and put back to -1 on any exception, so a failed
     * start never leaves a sound marked as playing. reset brings the player back to its idle state
     * so a new data source can be set even while another sound plays, and prepare runs
     * synchronously before start. For example, id 2 plays the third FajrSound constant.
     */
    private fun playSound(id: Int, context: Context): Boolean {
        currentSoundIndex = id
        val uri = FajrSound.values()[id].getUri(context)
        
        return try {
            player.apply {
                reset()
                setDataSource(context, uri)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                isLooping = false
                prepare()
                start()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            currentSoundIndex = -1
            false
        }
    }
    
    /**
     * stop is called only while audio plays, and reset leaves the player idle for the next
     * playSound.
     */
    private fun stopPlayback() {
        if (player.isPlaying) {
            player.stop()
        }
        currentSoundIndex = -1
        player.reset()
    }
    
    
    // ---------------------------------------------------------------------------------------------
    // --------------------------------------- [ VIEWS INIT ] --------------------------------------
    // ---------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply { 
            // Inside apply these names resolve to binding variables, so this assigns the debouncer
            // to the layout's player variable, and the fragment's view model needs the this@
            // qualifier.
            player = clickDebouncer
            
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FajrAlarmSoundDialog.viewModel
            executePendingBindings()
        }
        arrayOf(
            binding.radioButtonOne,
            binding.radioButtonTwo,
            binding.radioButtonThree,
            binding.radioButtonFour
        ).forEach { c -> c.setOnCheckedChangeListener(this) }
        // Any position past 3 throws, so this needs FajrSound.count to be at most four.
        playButtons = Array(FajrSound.count) { pos ->
            when (pos) {
                0 -> binding.playerButtonOne
                1 -> binding.playerButtonTwo
                2 -> binding.playerButtonThree
                3 -> binding.playerButtonFour 
                else -> throw RuntimeException("Fajr Alarm sound #5???") 
            }
        }
    }
    
    
    // ------------------------------------ (ANIMATION FIX) ------------------------------------
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animRes = super.onCreateAnimation(transit, enter, nextAnim)
        // When the superclass supplies no animation but a resource id was given, the animation is
        // loaded from that id.
        if (animRes == null && nextAnim != 0) animRes = AnimationUtils.loadAnimation(activity, nextAnim)
        animRes?.let { anim ->
            view?.setLayerType( View.LAYER_TYPE_HARDWARE, null)
            anim.setAnimationListener( object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }
        return animRes
    }
    
    
    
    /**
     * Logs the show event and tells the view model the dialog is visible.
     */
    private fun onDialogShow(alert: AlertDialog, di: DialogInterface) {
        Log.d(tagOf(alert), "onShow")
        viewModel.onFajrSoundDialogShown()
    }
    
    
    // ---------------------------------------------------------------------------------------------
    // --------------------------------- [ ON CREATE ] --- [ ON CREATE ] --- [ ON CREATE ] ----------
    // ---------------------------------------------------------------------------------------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(tagOf(this), "onCreateDialog")
        // Inflated here rather than in onCreateView, because the AlertDialog needs the root view
        // before onCreateView runs.
        binding = DialogFajrAlarmSoundBinding.inflate(LayoutInflater.from(context))
        
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_notifications_fajr_alarm_sound)
            .setView(binding.root)
            .create().apply {
                setOnShowListener { di -> onDialogShow(this, di) }
            }

    }
    
   
    /**
     * Returns the root that is already the dialog's content, so onViewCreated receives that same
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root
    
    override fun onCancel(dialog: DialogInterface) {
        Log.d(tagOf(this), "onCancel")
        // Pending binding changes are applied before the cancel reaches the superclass.
        binding.executePendingBindings()
        super.onCancel(dialog)
    }
    
    
    // ---------------------------------------------------------------------------------------------
    // -------------------------------------------- [ EVENTS  ] --- [ EVENTS  ] --- [ EVENTS  ] ---
    // ---------------------------------------------------------------------------------------------
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        Log.d(tagOf(this), "$isChecked")
        // Only newly checked buttons act, and unchecking events are ignored. dismiss runs only when
        // selectFajrSound returns true.
        if (isChecked) when (button?.id) {
            R.id.adhan1 -> if (viewModel.selectFajrSound(FajrSound.FAJR_SOUND_RING.ordinal)) dismiss()
            R.id.adhan2 -> if (viewModel.selectFajrSound(FajrSound.FAJR_SOUND_ADHAN.ordinal)) dismiss()
            R.id.adhan3 -> if (viewModel.selectFajrSound(FajrSound.FAJR_SOUND_BIRDS.ordinal)) dismiss()
            R.id.adhan4 -> if (viewModel.selectFajrSound(FajrSound.FAJR_SOUND_ROOSTER.ordinal)) dismiss()
        }
    }
    
    
    
    override fun onClick(v: View) {
        // Any other view gives -1 and is ignored. For example, btn_play_adhan3 gives 2.
        val soundIndex: Int = when(v.id) {
            R.id.btn_play_adhan1 -> 0
            R.id.btn_play_adhan2 -> 1
            R.id.btn_play_adhan3 -> 2
            R.id.btn_play_adhan4 -> 3
            
            else -> -1
        }
        if (soundIndex >= 0) {
            playButtons.forEach { 
                // Other buttons are resynced first, so a preview that is replaced stops looking as
                // if it plays.
                if (it.id != v.id) it.syncPlaybackState()
            }
            // stop audio
            if (currentSoundIndex == soundIndex) {
                // A tap on the sound that is already playing stops it, which makes each button a
                // play/stop toggle.
                stopPlayback()
                (v as PlayerButton).syncPlaybackState()
            } else context?.let { context ->
                if (!playSound(soundIndex, context)) {
                    (v as PlayerButton).syncPlaybackState()
                    // On a failed start the tapped button is resynced, the player is reset and a
                    // short error toast is shown. On success only the tapped button is toggled to
                    // its playing look.
                    stopPlayback()
                    Toast.makeText( context, R.string.settings_notifications_fajr_alarm_error_playing, Toast.LENGTH_SHORT ).show()
                } else
                    (v as PlayerButton).togglePlayback()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ----------------------------------------- [ ON DESTROY  ] ---------------------------------
    // ---------------------------------------------------------------------------------------------
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(tagOf(this), "onDismiss")
        // Closing the dialog always ends a preview and resets every button.
        stopPlayback()
        playButtons.forEach { it.syncPlaybackState() }
    }
    
    override fun onDestroyView() {
        // Playback is stopped and the buttons are synced before the superclass tears down the
        // view.
        stopPlayback()
        playButtons.forEach { it.syncPlaybackState() }
        super.onDestroyView()
    }
}
