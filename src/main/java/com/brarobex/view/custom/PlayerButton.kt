package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Play button of the sound lists: shows play while stopped and stop while its sound plays.
 * togglePlayback switches the shown state; syncPlaybackState shows the stopped state again.
 */
class PlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageButton(context, attrs, defStyleAttr) {

    var isPlaying: Boolean = false
        private set

    init {
        showState()
    }

    fun togglePlayback() {
        isPlaying = !isPlaying
        showState()
    }

    fun syncPlaybackState() {
        isPlaying = false
        showState()
    }

    private fun showState() {
        setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }
}
