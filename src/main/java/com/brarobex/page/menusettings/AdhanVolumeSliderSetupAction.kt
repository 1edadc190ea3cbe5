/*
 * Hooks an AdhanVolumeSeekListener onto the adhan volume seek bar; the listener keeps this action
 * to reach the fragment.
 */
package com.brarobex.page.menusettings

import androidx.appcompat.widget.AppCompatSeekBar
import com.brarobex.R

internal class AdhanVolumeSliderSetupAction(
  val setup: DragScrollSetup,
): () -> Unit {

  override fun invoke() {
    setupAdhanVolumeSlider()
  }

  private fun setupAdhanVolumeSlider() {
    // requireView needs the fragment's view to exist already.
    setup.fragment.requireView()
      .findViewById<AppCompatSeekBar>(R.id.menu_adhan_volume_slider)
      .setOnSeekBarChangeListener(AdhanVolumeSeekListener(this))
  }
}
