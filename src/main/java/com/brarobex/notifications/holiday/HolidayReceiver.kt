/*
 * Handles the holiday alarm broadcast. It reads the holiday id that SetHolidayService saved and
 * loads that holiday on an IO coroutine. If the holiday is found, it posts the notification and
 * enqueues SetHolidayService to schedule the next holiday. goAsync keeps the broadcast alive until
 * the coroutine calls finish on each exit path.
 */
package com.brarobex.notifications.holiday

import app.prefs.AppPreferences
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.NotificationHelper
import com.brarobex.ui.activity.MainActivity
import datasource.HolidaysDataSource
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HolidayReceiver : BaseHolidayReceiver() {

    /**
     * Both lateinit fields must be assigned before onReceive runs. Otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var holidaysDataSource: HolidaysDataSource
    lateinit var notificationHelper: AlarmScheduler

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        super.onReceive(context, intent)

        Log.v("LOG_TAG", "Holiday received")
        // The returned PendingResult lets work go on after onReceive returns. The broadcast counts
        // as active until finish is called.
        val broadcastAction = goAsync()

        MainScope().launch(Dispatchers.IO) {
            // If no holiday has the stored id, the receiver finishes without enqueuing
            // SetHolidayService. In that case no next holiday alarm is set from here.
            val holiday = holidaysDataSource.getHolidayById(AppPreferences.holidayId) ?: run {
                broadcastAction.finish()
                return@launch
            }
            HolidayNotifier.showHolidayNotification(context, holiday)
            SetHolidayService.enqueue(context)
            broadcastAction.finish()
        }
    }

    companion object HolidayNotifier {
        private const val NOTIFICATION_ID = 0x38B4

        fun showHolidayNotification(
            context: Context,
            holiday: Holiday,
        ) {
            // FLAG_ACTIVITY_CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity
            // instead of stacking a new one. NO_USER_ACTION keeps onUserLeaveHint from firing on
            // the activity being left.
            val intent = Intent(Intent.ACTION_MAIN, null)
                .setClass(context, MainActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )

            // This Intent matches the one MidnightReceiver builds, since both use ACTION_MAIN and
            // MainActivity. The separate request code 12365 keeps FLAG_CANCEL_CURRENT from
            // cancelling the midnight PendingIntent.
            NotificationHelper.postHolidayNotification(
                context,
                NOTIFICATION_ID,
                PendingIntent.getActivity(
                    context,
                    12365,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
                holiday,
            )
        }
    }
}
