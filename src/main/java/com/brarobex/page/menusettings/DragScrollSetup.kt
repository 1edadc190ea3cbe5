/*
 * Given the view to move, wires the swipe-to-dismiss drag handling and then the adhan volume
 * slider listener.
 */
package com.brarobex.page.menusettings

import android.view.View

class DragScrollSetup(
  val fragment: MenuSettingsFragment,
): (View) -> Unit {

  override fun invoke(mView: View) {
    val dragListener = DragScrollListenerAction(this, mView)
    val sliderListener = AdhanVolumeSliderSetupAction(this)

    dragListener.invoke()
    sliderListener.invoke()
  }
}
