/*
 * The view shows the label of its current mode. A tap only proposes the next mode, in cyclic
 * order, to the listener. The mode and label change only when setMode is called, so the listener
 * has to call it back.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** The player's repeat control: shows the mode; a tap asks the listener for the next one. */
class PlaybackRepeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {
    /**
     * Declaration order sets the tap cycle: Disabled, Once, Twice, Infinity, then Disabled again.
     */
    enum class Mode(val label: String) { Disabled("1×"), Once("2×"), Twice("3×"), Infinity("∞") }

    interface RepeatListener {
        fun onModeChanged(mode: Mode)
    }

    private var listener: RepeatListener? = null
    var mode: Mode = Mode.Disabled
        private set

    init {
        gravity = Gravity.CENTER
        text = mode.label
        // With no listener set, taps do nothing; (3 + 1) % 4 wraps Infinity back to Disabled.
        setOnClickListener { listener?.onModeChanged(Mode.values()[(mode.ordinal + 1) % Mode.values().size]) }
    }

    fun setDelegate(listener: RepeatListener?) {
        this.listener = listener
    }

    /**
     * The only way to change the mode; it keeps the label in step with it.
     */
    fun setMode(mode: Mode) {
        this.mode = mode
        text = mode.label
    }
}
