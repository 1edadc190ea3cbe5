/*
 * Shows one prayer's alarm mode as a tappable background icon. A tap steps through the modes. A
 * long press opens a popup: for SOUND it starts and stops a preview, and for MUTE or VIBRATION it
 * switches which silent variant is used. adhanMode holds the shown mode and adhanModeSilent holds
 * the silent variant that SOUND returns to. bind must be called before any tap, because both the
 * tap path and the popups force-unwrap namaz.
 */
package com.brarobex.view.widgets.timeshade

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.ext.absX
import app.ext.absY
import app.ext.density
import app.model.AlarmMode
import app.model.AzanSound
import app.model.Prayer
import app.prefs.AppPreferences
import com.brarobex.R

class AdhanModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), View.OnClickListener, View.OnLongClickListener {

    /**
     * Stays null until bind; a tap before that throws NullPointerException at namaz!!.
     */
    private var namaz: Prayer? = null
    private var listener: AdhanModeListener? = null

    /**
     * Repaints the background from the mode's icon resource before storing it, so setting this
     * from outside updates the view without notifying the listener.
     */
    var adhanMode: AlarmMode = AlarmMode.SOUND
        set(m) {
            setBackgroundResource(m.getIconRes())
            field = m
        }

    /**
     * Accepts only MUTE or VIBRATION and coerces anything else to MUTE; for example, assigning
     * SOUND stores MUTE.
     */
    var adhanModeSilent: AlarmMode = AlarmMode.MUTE
        set(value) {
            field = if (value == AlarmMode.MUTE || value == AlarmMode.VIBRATION) {
                value
            } else {
                AlarmMode.MUTE
            }

        }

    interface AdhanModeListener {
        fun onModeChanged(view: View, namaz: Prayer, mode: AlarmMode)
        fun onPlayRequested(namaz: Prayer)
        fun onSilentModeChanged(namaz: Prayer, mode: AlarmMode)
        fun onPlayStopped()
    }

    init {
        setOnClickListener(this)
        setOnLongClickListener(this)
    }

    /**
     * With adhanModeSilent = VIBRATION, repeated taps go SOUND → VIBRATION → SYSTEM → SOUND.
     */
    override fun onClick(view: View?) {
        val newMode = when (adhanMode) {
            AlarmMode.MUTE, AlarmMode.VIBRATION -> AlarmMode.SYSTEM
            AlarmMode.SYSTEM -> AlarmMode.SOUND
            AlarmMode.SOUND -> adhanModeSilent
        }
        applyAdhanMode(newMode)
    }

    /**
     * Goes through the property setter, then tells the listener; if no listener is bound, the mode
     * still changes locally.
     */
    private fun applyAdhanMode(mode: AlarmMode) {
        adhanMode = mode
        listener?.onModeChanged(this, namaz!!, mode)
        setBackgroundResource(mode.getIconRes())
    }

    /**
     * SYSTEM opens no popup. The method returns true in every case, so the long press is consumed
     * and no click follows it.
     */
    override fun onLongClick(v: View): Boolean {
        when (adhanMode) {
            AlarmMode.MUTE, AlarmMode.VIBRATION -> {
                v.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                showSilentPopup()
            }
            AlarmMode.SOUND -> {
                v.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                showPlayPopup()
            }
            else -> {
            }
        }
        return true
    }

    fun bind(namaz: Prayer, listener: AdhanModeListener?) {
        this.namaz = namaz
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showPlayPopup() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.popup_play, null)
        // set 'adhan index number'
        val tv = popupView.findViewById<TextView>(R.id.adhan_index)
        // CUSTOM shows "..."; any other sound shows its 1-based position, so ordinal 0 shows "1".
        val index = AppPreferences.getAdhanSound(namaz!!)
        tv.text = if (index == AzanSound.CUSTOM)
            "..." else (1 + index.ordinal).toString()

        // TODO: attribute for content width and height
        val width = (60 * density).toInt()
        val height = (70 * density).toInt()
        // TODO: remove magic number for offset
        val xOffset = absX + this.width - width/2 - (10 * density).toInt()
        val yOffset = absY - height + (4 * density).toInt()
        // The last argument makes the popup focusable.
        val popupWindow = PopupWindow(popupView, width, height, true)
        popupWindow.animationStyle = R.style.PopupAnimation
        popupWindow.showAtLocation(this, Gravity.TOP or Gravity.LEFT, xOffset, yOffset)

        // Playback state is local to this popup and shared by the button and dismiss listeners.
        var isPlaying = false
        val playButton: ImageView = popupView.findViewById(R.id.fabPlay)
        playButton.setOnClickListener {
            if (isPlaying) {
                listener?.onPlayStopped()
                playButton.setImageResource(R.drawable.ic_play_popup_triangle)
            } else {
                listener?.onPlayRequested(namaz!!)
                playButton.setImageResource(R.drawable.ic_play_popup_square)
            }
            isPlaying = !isPlaying
        }
        // Stops a running preview when the popup closes, so playback does not outlive it.
        popupWindow.setOnDismissListener {
            if (isPlaying) {
                listener?.onPlayStopped()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSilentPopup() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.popup_small, null)
        val small: ImageView = popupView.findViewById(R.id.small_fab)

        // The icon shows the other silent variant, the one a tap will switch to.
        if (adhanModeSilent == AlarmMode.MUTE) {
            small.setImageResource(R.drawable.ic_alarm_vibro)
        } else {
            small.setImageResource(R.drawable.ic_alarm_mute)
        }

        // TODO: attribute for content width and height
        val width = (60 * density).toInt()
        val height = (70 * density).toInt()
        // TODO: remove magic number for offset
        val xOffset = absX - width/2 + (9 * density).toInt()
        val yOffset = absY - height + (4 * density).toInt()
        val popupWindow = PopupWindow(popupView, width, height, true)
        popupWindow.animationStyle = R.style.PopupAnimation
        popupWindow.showAtLocation(this, Gravity.TOP or Gravity.LEFT, xOffset, yOffset)

        // The else branch cannot be reached through the adhanModeSilent setter. The listener gets
        // onModeChanged first, then onSilentModeChanged, and then the popup closes.
        small.setOnClickListener {
            val newMode = when (adhanModeSilent) {
                AlarmMode.MUTE -> AlarmMode.VIBRATION
                AlarmMode.VIBRATION -> AlarmMode.MUTE
                else -> throw IllegalStateException("silent mode can be only MUTE or VIBRATION")
            }
            adhanModeSilent = newMode
            applyAdhanMode(newMode)
            listener?.onSilentModeChanged(namaz!!, newMode)
            popupWindow.dismiss()
        }
        // Any touch that reaches the popup's root closes it.
        popupView.setOnTouchListener { _, _ ->
            popupWindow.dismiss()
            true
        }
    }

}
