/*
 * The view shows the current speed's label. A tap only offers the next speed in cyclic order to
 * the listener. The mode and text change only when setMode is called back, so without that the
 * shown speed stays put.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** The player's speed control: shows the speed; a tap asks the listener for the next one. */
class PlaybackSpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {
    /**
     * Tap order follows declaration: 0.5×, 1×, 1.5×, 2×, then back to 0.5×.
     */
    enum class Mode(val label: String) { Speed_0_5("0.5×"), Speed_1_0("1×"), Speed_1_5("1.5×"), Speed_2_0("2×") }

    interface SpeedListener {
        fun onModeChanged(mode: Mode)
    }

    private var listener: SpeedListener? = null
    var mode: Mode = Mode.Speed_1_0
        private set

    init {
        gravity = Gravity.CENTER
        text = mode.label
        // Nothing happens without a listener; from Speed_2_0, (3 + 1) % 4 gives Speed_0_5.
        setOnClickListener { listener?.onModeChanged(Mode.values()[(mode.ordinal + 1) % Mode.values().size]) }
    }

    fun setDelegate(listener: SpeedListener?) {
        this.listener = listener
    }

    /**
     * Sets the mode and its label together.
     */
    fun setMode(mode: Mode) {
        this.mode = mode
        text = mode.label
    }
}
