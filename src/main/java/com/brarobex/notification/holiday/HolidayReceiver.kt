/*
 * Handles the holiday broadcast by looking up the holiday for the current year and posting a
 * notification that opens MainActivity. The lookup runs in a coroutine under goAsync, so the
 * broadcast stays pending until finish is called. The companion builds the activity PendingIntent
 * and passes it, with the holiday, to AlarmManagerUtil.
 */
package com.brarobex.notification.holiday

import Y9.M_2
import Y9.b0_2
import alarm.AlarmHelper
import alarm.AlarmManagerUtil
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import broadcast.HolidayReceiverBase
import com.brarobex.ui.activity.MainActivity
import datasource.HolidaysDataSource
import kotlinx.coroutines.launch
import model.Holiday
import settings.AppSettings

class HolidayReceiver : HolidayReceiverBase() {

    lateinit var alarmHelper: AlarmHelper

    /**
     * Must be set before a broadcast arrives, because the coroutine reads it right away.
     */
    lateinit var holidaysDataSource: HolidaysDataSource

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.v("LOG_TAG", "Holiday received")
        // onReceive returns before the lookup ends, and the PendingResult keeps the broadcast open
        // until the coroutine calls finish.
        val r = goAsync()
        M_2.b().launch(b0_2.a()) {
            val year = AppSettings.currentYear()
            val holiday = holidaysDataSource.getHoliday(year)
            // If there is no holiday for the year, the broadcast still finishes but nothing is
            // posted.
            if (holiday == null) {
                r.finish()
                return@launch
            }
            showHolidayNotification(context, holiday)
            r.finish()
        }
    }

    companion object {
        fun showHolidayNotification(context: Context, holiday: Holiday) {
            // These flags bring an existing MainActivity to the front and clear the activities
            // above it, rather than stacking a new copy.
            val i = Intent(Intent.ACTION_MAIN, null)
                .setClass(context, MainActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION
                )
            val pi = PendingIntent.getActivity(
                context, 12365, i,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            AlarmManagerUtil.postNotification(context, 14516,
                pi, holiday)
        }
    }
}
