/*
 * Shows a settings dialog for the day widget and the notification widget, themed to match the
 * current night mode. Each control writes its value as soon as it changes, to either the inherited
 * settings or AppPreferences, and then calls refresh so both widgets redraw. The transparency
 * slider saves only when the user lets go of it. Dismissing the dialog runs the same refresh and
 * then ends the activity and removes its task. onDestroy dismisses any dialog still showing and
 * clears the reference to it.
 */
package com.brarobex.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.databinding.WidgetPreferenceDialogBinding
import app.prayer.schedule.WidgetUtils
import app.prefs.AppPreferences
import com.brarobex.DayWidget
import com.brarobex.R
import com.brarobex.notifications.notification_widget.NotificationWidgetService

class WidgetPreferenceDialogActivity : WidgetPreferenceDialogActivityBase() {

    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            finish()
        }
        showDialog(this)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations turns off the transition when the activity leaves the
        // screen.
        overridePendingTransition(0, 0)
    }

    private fun showDialog(context: Context) {
        // The dialog theme is chosen from the night bit of uiMode; any value other than
        // UI_MODE_NIGHT_YES falls back to the light theme.
        val themeResourceId =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> R.style.Theme_AppCompat_Dialog_Alert
                else -> R.style.Theme_AppCompat_Light_Dialog_Alert
            }

        val dialogTheme = ContextThemeWrapper(context, themeResourceId)
        val inflater = dialogTheme.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = WidgetPreferenceDialogBinding.inflate(inflater)

        dialogView.notActiveItemColorGroup.setOnCheckedChangeListener { _, id ->
            val colorScheme = WidgetUtils.WidgetColorScheme.valueOf((dialogView.root.findViewById<View>(id)).tag.toString())
            settings.setWidgetNotActiveItemColor(colorScheme)
            refresh(context)
        }

        dialogView.activeItemColorGroup.setOnCheckedChangeListener { _, id ->
            val colorScheme = WidgetUtils.WidgetColorScheme.valueOf((dialogView.root.findViewById<View>(id)).tag.toString())
            settings.setWidgetActiveItemColor(colorScheme)
            refresh(context)
        }

        dialogView.switchShowHijriInWidget.setOnCheckedChangeListener { _, isChecked ->
            settings.setDayWidgetShowHijri(isChecked)
            refresh(context)
        }

        dialogView.switchTomorrowTimes.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.instance.notificationWidgetTomorrowEnabled = isChecked
            refresh(context)
        }

        // Listeners are attached before these initial states are set, so any state that actually
        // changes here fires its listener. That listener re-saves the same value and calls
        // refresh.
        dialogView.activeItemColorGroup.findViewWithTag<RadioButton>(settings.getWidgetActiveItemColor().name).isChecked = true
        dialogView.notActiveItemColorGroup.findViewWithTag<RadioButton>(settings.getWidgetNotActiveItemColor().name).isChecked = true
        dialogView.switchShowHijriInWidget.isChecked = settings.isDayWidgetShowHijri()
        dialogView.switchTomorrowTimes.isChecked = AppPreferences.instance.notificationWidgetTomorrowEnabled
        // The slider's progress is set before its listener exists, so this first value is neither
        // saved nor refreshed.
        dialogView.transparencySeekBar.progress = settings.getWidgetBackgroundTransparency().toInt()

        // Keeps the latest progress; it is saved once tracking stops
        val progressHolder = intArrayOf(dialogView.transparencySeekBar.progress)
        dialogView.transparencySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressHolder[0] = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Saving only on release means one write and one refresh per drag, not one for every
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                settings.setWidgetBackgroundTransparency(progressHolder[0].toFloat())
                refresh(context)
            }
        })

        dialog = AlertDialog.Builder(dialogTheme)
            .setTitle(R.string.widget_notification_bar_settings)
            .setView(dialogView.root)
            .setOnDismissListener { dialogInterface ->
                if (AppPreferences.instance.notificationWidgetEnabled) {
                    NotificationWidgetService.update(context)
                }
                // An explicit intent delivers this broadcast only to the DayWidget receiver.
                context.sendBroadcast(Intent(context, DayWidget::class.java))
                // Finishing and removing the task means the dialog leaves no entry behind in
                // recents.
                finishAndRemoveTask()
            }
            .create()

        dialog!!.getWindow()?.setDimAmount(0.4f)
        dialog!!.show()
    }

    companion object {
        /**
         * The notification widget is updated only when it is enabled, but the DayWidget broadcast
         * is always sent.
         */
        private fun refresh(context: Context) {
            if (AppPreferences.instance.notificationWidgetEnabled) {
                NotificationWidgetService.update(context)
            }
            context.sendBroadcast(Intent(context, DayWidget::class.java))
        }
    }
}
