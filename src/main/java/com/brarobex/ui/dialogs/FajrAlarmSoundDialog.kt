/*
 * A dialog that lets the user pick one of four Fajr alarm sounds with radio buttons and preview
 * each one with its own play button. It shares a MenuSettingsViewModel with its parent fragment,
 * calls backupAdhanForEditing each time it is shown, and closes once the view model accepts a
 * choice. All previews go through one lazily created MediaPlayer, and playingSound records which
 * index is playing. Playback stops and every play button is reset on pause, on completion and on
 * dismiss. The binding is inflated in onCreateDialog, which runs before onCreateView returns its
 * root.
 */
package com.brarobex.ui.dialogs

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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.radiobutton.MaterialRadioButton
import com.brarobex.R
import com.brarobex.databinding.DialogFajrAlarmSoundBinding
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import app.ext.logTag as TAG
import com.brarobex.view.custom.PlayerButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class FajrAlarmSoundDialog : DialogFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: DialogFajrAlarmSoundBinding

    /**
     * Indexed by sound number 0..3 in FajrAlarmSound order and filled in onViewCreated.
     */
    private lateinit var playButtons: Array<PlayerButton>

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewmodel: MenuSettingsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        AndroidSupportInjection.inject(this)
        // requireParentFragment throws unless the dialog is hosted by a fragment's child fragment
        // manager; the view model is scoped to that parent, so both see the same settings state.
        viewmodel = ViewModelProvider(requireParentFragment(), viewModelFactory).get(MenuSettingsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "onCreateDialog")

        // This same root is handed to the AlertDialog and returned from onCreateView, so one view
        // tree serves as both the dialog content and the fragment view.
        binding = DialogFajrAlarmSoundBinding.inflate(LayoutInflater.from(context))


        val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(R.string.fajr_alarm_sound)
                .setView(binding.root)
                .create()


        dialog.setOnShowListener {
            Log.d(dialog.TAG, "onShow")
            viewmodel.backupAdhanForEditing()
        }

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.singleClickListener = singleClickListener
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewmodel

        // Pending bindings run before the radio listeners are attached below, so a checked state
        // set by the binding does not reach onCheckedChanged and dismiss the dialog.
        binding.executePendingBindings()


        val navigationButtons = arrayListOf<MaterialRadioButton>(requireView().findViewById(R.id.sound1),
                requireView().findViewById(R.id.sound2),
                requireView().findViewById(R.id.sound3),
                requireView().findViewById(R.id.sound4)
        )
        navigationButtons.forEach { button ->
            button.setOnCheckedChangeListener(this)
        }


        // Slot i holds the play button for sound i; a FajrAlarmSound with more than four entries
        // makes the else branch throw.
        playButtons = Array(FajrAlarmSound.size) {
            when (it) {
                0 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound1)
                1 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound2)
                2 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound3)
                3 -> requireView().findViewById<PlayerButton>(R.id.btn_play_sound4)
                else -> throw RuntimeException("Fajr Alarm sound #5???")
            }
        }
    }

    override fun onPause() {
        stopSound()
        playButtons.forEach { button -> button.toggleToStop() }
        super.onPause()
    }

    override fun onClick(v: View) {
        // Unknown ids map to SOUND_UNDEFINED and fail the sound >= 0 check, so they do nothing.
        val sound = when (v.id) {
            R.id.btn_play_sound1 -> 0
            R.id.btn_play_sound2 -> 1
            R.id.btn_play_sound3 -> 2
            R.id.btn_play_sound4 -> 3
            else -> SOUND_UNDEFINED
        }
        if (sound >= 0) {
            //  чтобы когда плеер запущен у нас был один единственный и когда мы хотели
            // включить другую мелодию чтоб не было наложения звуков
            // оставляем только одну кнопку, на которую кликнули
            playButtons.forEach { button -> if (button.id != v.id) button.toggleToStop() }
            // Example: with sound 2 playing, tapping btn_play_sound3 again gives 2 == 2 and stops
            // playback, while tapping btn_play_sound1 gives 0 and starts sound 0 instead.
            if (playingSound == sound) { // отключение звука, если кликнули еще раз тогда эта секция
                stopSound()
                (v as PlayerButton).toggleToStop()
            } else {
                // включение звука
                context?.let { context ->
                    if (!playSound(sound, context)) {
                        (v as PlayerButton).toggleToStop()
                        // Also resets the player after the failed prepare, leaving it idle for the
                        // next attempt.
                        stopSound()
                        Toast.makeText(context, R.string.error_playing_sound, Toast.LENGTH_SHORT).show()
                    } else {
                        (v as PlayerButton).togglePlayer()
                    }
                }
            }
        }
    }

    /**
     * Stops the sound player
     */
    internal fun stopSound() {
        // reset runs whether or not the player was playing, returning it to the idle state that
        // setDataSource requires.
        if (player.isPlaying) {
            player.stop()
        }
        playingSound = SOUND_UNDEFINED
        player.reset()
    }


    /**
     * Constructed with this dialog and a 300 ms interval, and bound into the layout in
     * onViewCreated.
     */
    private val singleClickListener = OnSingleClickListener(this, 300L)
    /**
     * Created on first use. When a preview ends by itself, playback state is cleared and every
     * button is shown as stopped.
     */
    private val player by lazy {
        MediaPlayer().apply {
            setOnCompletionListener {
                stopSound()
                playButtons.forEach { button -> button.toggleToStop() }
            }
        }
    }
    /**
     * Index of the sound being previewed, or SOUND_UNDEFINED when nothing plays.
     */
    private var playingSound = SOUND_UNDEFINED


    /**
     * Plays a sound
     *
     * @param mSound  the sound to play
     * @param context the App's Context
     * @return `true` if the sound is played, `false` otherwise
     */
    private fun playSound(mSound: Int, context: Context): Boolean {
        playingSound = mSound
        // The index is used as an ordinal, so button order must follow the enum's declaration
        // order.
        val sound = FajrAlarmSound.values()[mSound]
        val soundUri = sound.getUri(context)
        return try {
            with(player) {
                // The player may still hold a previous source, and it must be idle before a new
                // one can be set.
                reset()
                setDataSource(context, soundUri)
                setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                isLooping = false
                // Synchronous prepare, so loading happens before start is called and errors
                // surface in this try block.
                prepare()
                start()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            playingSound = SOUND_UNDEFINED
            false
        }
    }


    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        Log.d(TAG, isChecked.toString())
        // Unchecking events are ignored. The dialog closes only when setFajrAlarmSound returns
        // true for the chosen ordinal.
        if (isChecked) {
            when (btn?.id) {
                R.id.sound1 -> if (viewmodel.setFajrAlarmSound(FajrAlarmSound.FAJR_SOUND_RING.ordinal)) {
                    dismiss()
                }
                R.id.sound2 -> if (viewmodel.setFajrAlarmSound(FajrAlarmSound.FAJR_SOUND_ADHAN.ordinal)) {
                    dismiss()
                }
                R.id.sound3 -> if (viewmodel.setFajrAlarmSound(FajrAlarmSound.FAJR_SOUND_BIRDS.ordinal)) {
                    dismiss()
                }
                R.id.sound4 -> if (viewmodel.setFajrAlarmSound(FajrAlarmSound.FAJR_SOUND_ROOSTER.ordinal)) {
                    dismiss()
                }

            }
        }
    }

    companion object {
        /**
         * Must stay negative, because onClick treats any value >= 0 as a real sound index.
         */
        const val SOUND_UNDEFINED = -1
        @JvmStatic
        fun newInstance(): FajrAlarmSoundDialog {
            return FajrAlarmSoundDialog()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(TAG, "onDismiss")
        // Stops any preview so that sound does not keep playing after the dialog closes.
        stopSound()
        playButtons.forEach { button -> button.toggleToStop() }
    }

    override fun onCancel(dialog: DialogInterface) {
        Log.d(TAG, "onCancel")
        // Flushes pending binding updates before the base class cancels the dialog.
        binding.executePendingBindings()
        super.onCancel(dialog)
    }



    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = super.onCreateAnimation(transit, enter, nextAnim)
        // Falls back to loading the requested animation resource when the base class supplies none
        // and an id was given.
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        }

        anim?.let {
            // A hardware layer is used only for the duration of the animation and is dropped again
            // when it ends.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        return anim
    }

}
