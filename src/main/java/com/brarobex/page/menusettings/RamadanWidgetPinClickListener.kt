/*
 * Handles the dialog's add button: where supported, asks the launcher to pin the Ramadan widget;
 * otherwise it opens the home screen. The dialog is dismissed in every case.
 */
package com.brarobex.page.menusettings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.util.Log
import com.brarobex.RamadanWidget
import app.ext.getTag as getTAG

internal class RamadanWidgetPinClickListener(
  private val appWidgetManager: AppWidgetManager,
  private val runnable: InstallRamadanWidgetRunnable,
): DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface?, which: Int) {
    // If the fragment has no context, the listener just closes the dialog.
    val requestContext = runnable.action.fragment.context ?: kotlin.run {
      dialogInterface?.dismiss()
      return@onClick
    }

    // requestPinAppWidget exists only from API 26, and the launcher must also report pin support.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
      val myProvider = ComponentName(requestContext, RamadanWidget::class.java)
      // No extras or success callback are passed, so the result of the pin request is not observed
      // here.
      appWidgetManager.requestPinAppWidget(myProvider, null, null)
      dialogInterface?.dismiss()
      return
    }

    // Pinning is not available: send the user to the home screen to add the widget manually
    try {
      Log.i(runnable.action.fragment.getTAG(), "go home")
      val startMain = Intent(Intent.ACTION_MAIN)
      startMain.addCategory(Intent.CATEGORY_HOME)
      startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      runnable.action.fragment.startActivity(startMain)
    } catch (e: Exception) {}

    dialogInterface?.dismiss()
  }
}
