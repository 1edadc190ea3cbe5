/*
 * Builds and shows a dialog that edits the notification-bar widget's colours for active and
 * inactive items, and whether tomorrow's times are shown. Each control writes straight to
 * preferences and refreshes the widgets at once, and closing the dialog refreshes them once more.
 */
package dialogs

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RadioButton
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.WidgetColorDialogBinding
import app.prefs.AppPreferences
import app.settings.AzanPreferences
import app.prayer.schedule.WidgetUtils.WidgetColorScheme
import com.brarobex.DayWidget
import com.brarobex.R
import com.brarobex.notifications.notification_widget.NotificationWidgetService

fun showNotificationBarDialog(context: Context, settingsManager: AzanPreferences) {
    val binding = WidgetColorDialogBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    )
    // Each radio button's tag holds a WidgetColorScheme name, which valueOf turns back into the
    // enum; a tag that isn't a constant name throws.
    binding.notActiveItemColorGroup.setOnCheckedChangeListener { radioGroup, id ->
        settingsManager.widgetNotActiveItemColor =
            WidgetColorScheme.valueOf(binding.root.findViewById<View>(id).tag.toString())
        refreshWidgets(context)
    }
    binding.activeItemColorGroup.setOnCheckedChangeListener { radioGroup, id ->
        settingsManager.widgetActiveItemColor =
            WidgetColorScheme.valueOf(binding.root.findViewById<View>(id).tag.toString())
        refreshWidgets(context)
    }
    binding.switchTomorrowTimes.setOnCheckedChangeListener { buttonView, isChecked ->
        AppPreferences.notificationWidgetTomorrowEnabled = isChecked
        refreshWidgets(context)
    }
    // Listeners are already attached, so setting the saved choices here can also fire them,
    // storing the same values and refreshing the widgets.
    binding
        .activeItemColorGroup
        .findViewWithTag<RadioButton>(settingsManager.widgetActiveItemColor.name)
        .isChecked = true
    binding
        .notActiveItemColorGroup
        .findViewWithTag<RadioButton>(settingsManager.widgetNotActiveItemColor.name)
        .isChecked = true
    binding
        .switchTomorrowTimes
        .isChecked = AppPreferences.notificationWidgetTomorrowEnabled
    AlertDialog.Builder(context)
        .setTitle(R.string.widget_notification_bar_settings)
        .setView(binding.root)
        .setOnDismissListener { refreshWidgets(context) }
        .show()
}

/**
 * The service is started only while the notification widget is enabled, but the explicit broadcast
 * to DayWidget is sent every time.
 */
private fun refreshWidgets(context: Context) {
    if (AppPreferences.notificationWidgetEnabled)
        NotificationWidgetService.start(context)
    context.sendBroadcast(Intent(context, DayWidget::class.java))
}
