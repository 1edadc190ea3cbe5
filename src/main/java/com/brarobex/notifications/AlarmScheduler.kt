/*
 * Schedules and cancels one-shot exact alarms that deliver broadcasts to the app's notification
 * receivers at epoch-millisecond times. Each kind of notification pairs a fixed request code with
 * its receiver class. A setNext method builds a broadcast PendingIntent that carries the time as
 * the "timestamp" extra and hands it to scheduleAlarm. The matching cancel method looks up the
 * same PendingIntent with FLAG_NO_CREATE and cancels it only if it exists. Lookup matches on
 * request code and intent identity, not extras or flags, so a setter and its cancel must keep the
 * same code, receiver and action.
 */
package com.brarobex.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import app.ext.formatEpochMillis
import app.prefs.AppPreferences
import app.receiver.StopSelfService
import com.brarobex.notifications.adhan.AdhanReceiver
import com.brarobex.notifications.alkahf.AlKahfReceiver
import com.brarobex.notifications.dua.DuaReceiver
import com.brarobex.notifications.duha.DuhaReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmStopReceiver
import com.brarobex.notifications.fridaysilance.FridaySilenceReceiver
import com.brarobex.notifications.hadith.HadithReceiver
import com.brarobex.notifications.holiday.HolidayReceiver
import com.brarobex.notifications.midnight.MidnightReceiver
import com.brarobex.notifications.postadhan.PostAdhanReceiver
import com.brarobex.notifications.preadhan.PreAdhanReceiver
import com.brarobex.notifications.salawat.SalawatReceiver
import com.brarobex.notifications.sunrise.SunriseReceiver
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver
import logging.AppLogger
import errors.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlarmScheduler(private val context: Context) {

    /**
     * Looked up once when the scheduler is built, and used by every method. The cast throws if the
     * system returns no alarm service.
     */
    private var alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // Nothing is scheduled when exact alarms are not permitted
    private fun scheduleAlarm(time: Long, pendingIntent: PendingIntent, setAlarmClock: Boolean) {
        // canScheduleExact always answers true below Android 12, so this guard can only drop
        // alarms on Android 12 and later.
        if (!canScheduleExact()) return

        try {
            // Alarm-clock mode makes the alarm user-visible and lets it fire through Doze. The
            // stop PendingIntent is passed as the show intent, the one the system sends when the
            // user taps the alarm's clock entry.
            if (setAlarmClock) {
                val stopIntent = Intent(context, StopSelfService::class.java)
                // The intent, request code 0 and flags are the same on every call, so the system
                // hands back the same PendingIntent each time rather than piling up new ones.
                val stopPendingIntent = PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)
                AlarmManagerCompat.setAlarmClock(alarmManager, time, stopPendingIntent, pendingIntent)
            } else {
                // RTC_WAKEUP reads time as wall-clock epoch milliseconds and wakes the device. The
                // allow-while-idle variant lets the alarm fire during Doze as well.
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent)
            }
        } catch (e: Exception) {
            // Any failure is reported and swallowed, so callers never learn that the alarm was not
            // set.
            ErrorLogger.report(e, "Error while setting alarm")
        }
    }

    fun setNextSalawatAlarm(time: Long) {
        val intent = Intent(context, SalawatReceiver::class.java)
        // Extras play no part in PendingIntent matching, so cancelSalawatAlarm still finds this
        // alarm even though its intent carries no timestamp.
        intent.putExtra("timestamp", time)

        // Request code 888 with SalawatReceiver identifies the salawat alarm. FLAG_CANCEL_CURRENT
        // cancels any earlier PendingIntent of the same identity, so a still-pending older salawat
        // time no longer fires and only the new time remains.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            888, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)

        val date = Date(time)
        // Logs the weekday name, then 24-hour time with seconds, then year.month.day with dots, in
        // the device locale. The next line logs the raw milliseconds.
        val format = SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault())
        AppLogger.info(" setNextSalawatAlarm, time : ${format.format(date)}")
        AppLogger.info(" salawat Alarm set at, time : ${date.time}")
    }


    fun setNextSunrise(time: Long) {
        val intent = Intent(
            context,
            SunriseReceiver::class.java
        )
        intent.putExtra("timestamp", time)
        // Request code 567 pairs this with cancelSunriseNotification.
        val sunrisePendingIntent = PendingIntent.getBroadcast(
            context,
            567,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduleAlarm(time, sunrisePendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextSunrise: ${time.formatEpochMillis()}")
    }

    fun setNextTahajjudAlarm(time: Long) {
        val intent = Intent(context, TahajjudAlarmReceiver::class.java)
        intent.putExtra("timestamp", time)
        val pendingIntent = PendingIntent.getBroadcast(context,555, intent,PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Tahajjud always uses alarm-clock mode, whatever AppPreferences.alarmClockAllowed says.
        scheduleAlarm(time, pendingIntent, true)
        val date = Date(time)
        val format = SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault())
        AppLogger.info("setNext Tahajjud Alarm, time : ${format.format(date)}")
    }

    fun cancelAdhanAlarm() {
        val intent = Intent(context, AdhanReceiver::class.java)
        // Intent flags are not compared when matching PendingIntents, so this lookup finds the
        // adhan alarm whatever flags it was set with.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With FLAG_NO_CREATE the call returns null when no matching PendingIntent exists, which
        // makes the cancel a no-op if no adhan alarm is pending.
        val pendingIntent = PendingIntent.getBroadcast(context, 777, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            AppLogger.debug("cancelFajrAlarmIfExist")
            alarmManager.cancel(it)
        }
    }

    fun cancelAlKahfAlarm() {
        val intent = Intent(context, AlKahfReceiver::class.java)
        // Code 999 matches setNextAlKahfAlarm, so this clears that alarm only if it is still
        // registered.
        PendingIntent.getBroadcast(context, 999, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Al Kahf alarm reset = $it")
        }
    }

    fun cancelDuhaAlarm() {
        val intent = Intent(context, DuhaReceiver::class.java)
        // Code 1234 matches setNextDuha. That setter uses FLAG_UPDATE_CURRENT, but the lookup
        // still finds its PendingIntent because extras are ignored in matching.
        PendingIntent.getBroadcast(context, 1234, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Duha alarm cancel = $it")
        }
    }

    fun cancelFajrAlarm() {
        val intent = Intent(context, FajrAlarmReceiver::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Code 234 is the Fajr alarm itself. The Fajr stop alarm uses 235 and is not touched here.
        val pendingIntent = PendingIntent.getBroadcast(context, 234, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            AppLogger.debug("cancelFajrAlarmIfExist")
            alarmManager.cancel(it)
        }
    }

    fun cancelFridaySilence() {
        val mIntent = Intent(context, FridaySilenceReceiver::class.java)
        val pIntent = PendingIntent.getBroadcast(context, 569, mIntent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        val intentFinish = Intent(context, FridaySilenceReceiver::class.java)
        val pendingIntentFinish = PendingIntent.getBroadcast(context, 569, intentFinish, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pIntent?.let {
            alarmManager.cancel(it)
            AppLogger.debug("Cancel start friday silence")
        }
        pendingIntentFinish?.let {
            alarmManager.cancel(it)
            AppLogger.debug("Cancel end friday silence")
        }
    }

    fun cancelHadithAlarm() {
        val intent = Intent(context, HadithReceiver::class.java)
        // Code 444 pairs with setNextHadithAlarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 444, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Hadith alarm reset = $it")
        }
    }

    fun cancelMidnightNotification() {
        val intent = Intent(context, MidnightReceiver::class.java)
        // Code 568 pairs with setNextMidnight.
        val pendingIntent = PendingIntent.getBroadcast(context, 568, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.debug("Cancel midnight notification")
        }
    }

    fun cancelPostAdhanNotification() {
        val intent = Intent(context, PostAdhanReceiver::class.java)
        // Code 891 pairs with setNextPostAdhan.
        val pendingIntent = PendingIntent.getBroadcast(context, 891, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.debug("Cancel post adhan notification")
        }
    }


    fun cancelPreAdhanAlarm() {
        // Code 889 with PreAdhanReceiver pairs with setNextPreAdhan.
        val pendingIntent = PendingIntent.getBroadcast(context, 889, Intent(context, PreAdhanReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Salawat alarm reset = $it")
        }
    }

    fun cancelSalawatAlarm() {
        // Code 888 with SalawatReceiver pairs with setNextSalawatAlarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 888, Intent(context, SalawatReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Salawat alarm reset = $it")
        }
    }

    fun cancelSunriseNotification() {
        val intent = Intent(context, SunriseReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, 567, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        pendingIntent?.let {
            alarmManager.cancel(it)
            AppLogger.debug("Cancel sunrise notification")
        }
    }

    fun cancelTahajjudAlarm() {
        // Code 555 pairs with setNextTahajjudAlarm.
        PendingIntent.getBroadcast(context, 555, Intent(context, TahajjudAlarmReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let {
            alarmManager.cancel(it)
            AppLogger.error(" Tahajjud alarm reset = $it")
        }
    }

    /**
     * Below Android 12 (S), exact alarms need no runtime grant, so this returns true. From S on,
     * it asks AlarmManager whether the app currently holds the exact-alarm permission.
     * scheduleAlarm checks this before every alarm.
     */
    fun canScheduleExact(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true
        } else {
            val result = alarmManager.canScheduleExactAlarms()
            result
        }
    }

    fun setNextFajrStopAlarm(time: Long) {
        val intent = Intent(context, FajrAlarmStopReceiver::class.java).apply {
            // The action takes part in intent matching. A lookup for FajrAlarmStopReceiver with
            // code 235 must use this same action to find this PendingIntent.
            action = "actionFajrAlarmStop15Min"
            putExtra("timestamp", time)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            235,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The time is stored in the extra as well as used for the trigger, in the same way as the
        // other setters.
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
    }

    fun setNextAdhan(time: Long) {
        // Clears any pending adhan alarm before its replacement is created under the same code
        // 777.
        cancelAdhanAlarm()
        val intent = Intent(context, AdhanReceiver::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("timestamp", time)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            777,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextAdhan: ${time.formatEpochMillis()}")

    }

    fun setNextDuha(time: Long) {
        val intent = Intent(context, DuhaReceiver::class.java)
        intent.putExtra("timestamp", time)
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and swaps in the new timestamp.
        // Setting an alarm with an equal PendingIntent replaces the earlier one in AlarmManager,
        // so only the latest Duha time stays.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1234,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
    }

    fun setNextAlKahfAlarm(time: Long) {
        val intent = Intent(context, AlKahfReceiver::class.java)
        intent.putExtra("timestamp", time)
        // Code 999 pairs with cancelAlKahfAlarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 999, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)

        val date = Date(time)
        val format = SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault())
        AppLogger.info(" setNext AlKahf Alarm, time : ${format.format(date)}")
    }


    fun setNextDuaAlarm(time: Long) {
        val intent = Intent(context, DuaReceiver::class.java)
        intent.putExtra("timestamp", time)
        // Code 1239 with FLAG_UPDATE_CURRENT behaves like setNextDuha: a repeat call moves the one
        // dua alarm to the new time.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1239,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
    }

    fun setNextFajrAlarm(time: Long) {
        val intent = Intent(context, FajrAlarmReceiver::class.java)
        intent.putExtra("timestamp", time)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getBroadcast(context, 234, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Fajr always uses alarm-clock mode, ignoring the preference, just as Tahajjud does.
        scheduleAlarm(time, pendingIntent, true)
        AppLogger.debug("setNextFajrAlarm: ${time.formatEpochMillis()}")
    }

    fun setNextFridaySilence(time: Long) {
        val intent = Intent(context, FridaySilenceReceiver::class.java).putExtra("timestamp", time)
        // Code 569 is the one cancelFridaySilence looks up.
        val pendingIntent = PendingIntent.getBroadcast(context, 569, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextFridaySilence: ${time.formatEpochMillis()}")

    }

    fun setNextHadithAlarm(time: Long) {
        val intent = Intent(context, HadithReceiver::class.java)
        intent.putExtra("timestamp", time)
        val pendingIntent = PendingIntent.getBroadcast(context, 444, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        val date = Date(time)
        val format = SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault())
        AppLogger.info("setNext Hadith notification, time : ${format.format(date)}")
    }

    /**
     * cal is an epoch-millisecond time like the time parameter of the other setters. It is used
     * both as the trigger and as the extra.
     */
    fun setNextHolidayAlarm(cal: Long) {
        val intent = Intent(context, HolidayReceiver::class.java)
        intent.putExtra("timestamp", cal)
        // Code 890 identifies the holiday alarm. Repeat calls replace the earlier one.
        val pendingIntent = PendingIntent.getBroadcast(context, 890, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(cal, pendingIntent, AppPreferences.alarmClockAllowed)
        val date = Date(cal)
        val format = SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault())
        AppLogger.info(" setNextHolidayAlarm, time : ${format.format(date)}")
    }

    fun setNextMidnight(time: Long) {
        val intent = Intent(context, MidnightReceiver::class.java)
        intent.putExtra("timestamp", time)
        // Code 568 pairs with cancelMidnightNotification.
        val pendingIntent = PendingIntent.getBroadcast(context, 568, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextMidnight: ${time.formatEpochMillis()}")
    }

    fun setNextPostAdhan(time: Long) {
        val intent = Intent(context, PostAdhanReceiver::class.java)
        intent.putExtra("timestamp", time)
        // Code 891 pairs with cancelPostAdhanNotification.
        val pendingIntent = PendingIntent.getBroadcast(context, 891, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextPostAdhan: ${time.formatEpochMillis()}")
    }

    fun setNextPreAdhan(time: Long) {
        val intent = Intent(context, PreAdhanReceiver::class.java)
        intent.putExtra("timestamp", time)
        // Code 889 pairs with cancelPreAdhanAlarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 889, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduleAlarm(time, pendingIntent, AppPreferences.alarmClockAllowed)
        AppLogger.debug("setNextPreAdhan: ${time.formatEpochMillis()}")
    }

    companion object {
        private val TAG = AlarmScheduler::class.java.simpleName
    }
}
