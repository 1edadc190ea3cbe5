/*
 * At most once per Hijri year, while the date lies inside a window around Ramadan and the widget
 * is not enabled, shows a dialog that offers to pin the Ramadan widget.
 */
package com.brarobex.page.menusettings

import android.appwidget.AppWidgetManager
import androidx.appcompat.app.AlertDialog
import com.brarobex.R
import com.brarobex.page.qibla.manager.Preferences
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

internal class InstallRamadanWidgetRunnable(
  val action: InstallRamadanWidgetDelayedAction,
): Runnable {

  override fun run() {
    // Skips everything if the fragment stopped being visible during the delay.
    if (!action.fragment.isVisible) return

    val currentHDate = HijrahDate.now()

    // Offer the widget between 24 Sha'ban and 27 Ramadan of the current Hijri year
    val ramadanStartHDate = currentHDate
      .with(ChronoField.MONTH_OF_YEAR, 8L)
      .with(ChronoField.DAY_OF_MONTH, 24L)
    val ramadanEndingHDate = currentHDate
      .with(ChronoField.MONTH_OF_YEAR, 9L)
      .with(ChronoField.DAY_OF_MONTH, 27L)

    val ramadanYear = ramadanStartHDate.get(ChronoField.YEAR)

    // Both bounds are exclusive, so 24 Sha'ban and 27 Ramadan themselves do not count.
    val isRamadanOngoing = currentHDate.isAfter(ramadanStartHDate)
      && currentHDate.isBefore(ramadanEndingHDate)

    if (isRamadanOngoing
      && !Preferences.ramadanWidgetEnabled
      && Preferences.ramadanWidgetRequestPinYear != ramadanYear
    ) {
      // Recorded before the dialog is shown, so closing the dialog without adding the widget still
      // stops the offer for the rest of this year.
      Preferences.ramadanWidgetRequestPinYear = ramadanYear
      // Passed to the click listener, which uses it to check pin support and request the pin.
      val instance = AppWidgetManager.getInstance(action.fragment.context)
      AlertDialog.Builder(action.fragment.requireContext())
        .setTitle(R.string.app_name)
        .setView(R.layout.dialog_add_ramadan_widget)
        .setPositiveButton(
          R.string.action_add,
          RamadanWidgetPinClickListener(instance, this)
        )
        .create()
        .show()
    }
  }
}
