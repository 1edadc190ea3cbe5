/*
 * An image button that shows animated play and pause vector drawables and tracks a PlayerState for
 * them. Construction installs the play drawable, removes the background before the first draw,
 * sets STOP, and registers animation callbacks. Those callbacks move the state through the
 * ANIMATING_ values to PLAYING or STOP. setState swaps the drawable only for the settled states.
 * The instance-state pair stores the state name next to the superclass state in a Bundle.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import res.Drawables

class PlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ImageButton(context, attrs, defStyleAttr) {

    enum class PlayerState {
        NONE, ANIMATING_TO_STOP, STOP, ANIMATING_TO_PLAY, PLAYING
    }

    companion object {
        private const val stateKey = "playerState"
        private const val superstateKey = "superState"
    }

    val TAG = PlayerButton::class.simpleName

    /**
     * Both drawables are loaded once per button and cast to AnimatedVectorDrawable; the callbacks
     * below are tied to these exact instances.
     */
    private val playDrawable = context.getDrawable(Drawables.playAnimation) as AnimatedVectorDrawable
    private val pauseDrawable = context.getDrawable(Drawables.pauseAnimation) as AnimatedVectorDrawable

    private var playerState = PlayerState.NONE

    init {
        setImageDrawable(playDrawable)
        // Runs once just before the first draw and removes the default button background.
        OneShotPreDrawListener.add(this, PlayerButtonClearTask(this, this))

        playerState = PlayerState.STOP

        playDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                Log.d(TAG, "play start")
                playerState = PlayerState.ANIMATING_TO_PLAY
            }
            override fun onAnimationEnd(drawable: Drawable?) {
                Log.d(TAG, "play end")
                playerState = PlayerState.PLAYING
            }
        })
        pauseDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                Log.d(TAG, "pause start")
                playerState = PlayerState.ANIMATING_TO_STOP
            }
            override fun onAnimationEnd(drawable: Drawable?) {
                Log.d(TAG, "pause end")
                playerState = PlayerState.STOP
            }
        })
    }

    fun getState(): PlayerState = playerState

    /**
     * Only NONE, STOP and PLAYING change anything; the two animating states return early and leave
     * both the drawable and playerState untouched.
     */
    fun setState(state: PlayerState) {
        when (state) {
            PlayerState.NONE -> {
                setImageDrawable(null)
            }
            PlayerState.STOP -> {
                setImageDrawable(playDrawable)
            }
            PlayerState.PLAYING -> {
                setImageDrawable(pauseDrawable)
            }
            else -> {
                return
            }
        }

        playerState = state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var superState: Parcelable? = state
        if (state is Bundle) {
            val playerStateString = state.getString(stateKey)
            // A missing key falls back to NONE, which clears the image. A saved animating state is
            // ignored by setState, so the button keeps STOP from init.
            setState(PlayerState.valueOf(playerStateString ?: "NONE"))

            superState = state.getParcelable(superstateKey)
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return bundleOf(
            stateKey to playerState.name,
            superstateKey to super.onSaveInstanceState()
        )
    }
}
