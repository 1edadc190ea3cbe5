/*
 * Passes adhan slider progress to the view model while the thumb moves, then saves the volume and
 * posts a haptic tap once the touch ends.
 */
package com.brarobex.page.menusettings

import android.widget.SeekBar
import com.brarobex.utils.extensions.lastDigit

internal class AdhanVolumeSeekListener(
  val action: AdhanVolumeSliderSetupAction,
): SeekBar.OnSeekBarChangeListener {

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    // Volume is updated in steps of five
    if (progress.lastDigit() in listOf(0, 5)) {
      // Also runs for programmatic progress changes, because fromUser is not checked.
      action.setup.fragment.viewmodel.updateAdhanVolume(progress)
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {}

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    // The tap is posted to the view's queue, so it runs after this callback returns.
    action.setup.fragment.requireView().post(HapticFeedbackRunnable(this))
    action.setup.fragment.viewmodel.saveAdhanVolume()
  }
}
