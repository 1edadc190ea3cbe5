package com.brarobex.listener

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Forwards a click only if no other click was accepted within the last [intervalMs].
 */
class OnSingleClickListener(
    private val clickListener: View.OnClickListener,
    private val intervalMs: Long = 200) : View.OnClickListener {

    /**
     * One flag per instance, so views sharing it block each other.
     */
    private val canClick = AtomicBoolean(true)

    override fun onClick(view: View?) {
        if (canClick.getAndSet(false)) {
            view?.let {
                // The reset is posted before forwarding, so it still runs if the listener throws.
                it.postDelayed({ canClick.set(true) }, intervalMs)
                clickListener.onClick(it)
            }
        }
    }
}
