/*
 * When invoked, schedules InstallRamadanWidgetRunnable on the main thread half a second later, and
 * that runnable decides whether to offer the Ramadan widget.
 */
package com.brarobex.page.menusettings

import android.os.Handler
import android.os.Looper
import app.settings2.MenuSettingsFragment

internal class InstallRamadanWidgetDelayedAction(
  val fragment: MenuSettingsFragment,
): () -> Unit {

  override fun invoke() {
    postInstallDialog()
  }

  private fun postInstallDialog() {
    Handler(Looper.getMainLooper()).postDelayed(
      InstallRamadanWidgetRunnable(this),
      500L
    )
  }
}
