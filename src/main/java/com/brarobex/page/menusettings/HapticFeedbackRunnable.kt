/*
 * Performs a keyboard-tap haptic on the fragment's root view; AdhanVolumeSeekListener posts it
 * when a slider drag ends.
 */
package com.brarobex.page.menusettings

import android.view.HapticFeedbackConstants

internal class HapticFeedbackRunnable(
  private val listener: AdhanVolumeSeekListener,
): Runnable {

  override fun run() {
    listener.action.setup.fragment.requireView().apply {
      performHapticFeedback(
        HapticFeedbackConstants.KEYBOARD_TAP,
      )
    }
  }
}
