/*
 * Schedules one-shot wake-up alarms that fire broadcasts to the app's notification receivers, and
 * cancels them again. Each alarm kind has its own receiver class and request code, so setting one
 * replaces only the earlier alarm of that kind. setNextAlarm schedules the prayer alarm, saves
 * which prayer and day it targets in SettingsManager, and may add a pre-adhan alarm before it.
 * Every schedule goes through setAlarm, which picks the exact-alarm API for the running OS
 * version.
 */
package com.brarobex.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brarobex.data.SettingsManager;
import com.brarobex.entity.Namaz;
import com.brarobex.model.namaz.NamazFabric;
import com.brarobex.notifications.alkahf.AlKahfReceiver;
import com.brarobex.notifications.database.DatabaseTimestampReceiver;
import com.brarobex.notifications.hadith.HadithReceiver;
import com.brarobex.notifications.holiday.HolidayReceiver;
import com.brarobex.notifications.preadhan.PreAdhanReceiver;
import com.brarobex.notifications.salawat.SalawatAlarmReceiver;
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PreAdhanUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmHelper {

    private static final String TAG = AlarmHelper.class.getSimpleName();

    /**
     * Stays null when the constructor gets a null context, so scheduling and cancelling need a
     * non-null context.
     */
    private AlarmManager alarmManager;
    private Context context;
    /**
     * Request codes for PendingIntent.getBroadcast. Together with the receiver class they identify
     * each alarm, so every kind must keep a distinct code or one alarm would overwrite or cancel
     * another.
     */
    private static final int ALARM_ID = 777;
    private static final int SALAWAT_ALARM_ID = 888;
    private static final int PRE_ADHAN_ALARM_ID = 889;
    private static final int HOLIDAY_ALARM_ID = 890;
    private static final int AL_KAHF_ALARM_ID = 999;
    private static final int TAHAJJUD_ALARM_ID = 555;
    private static final int HIJRI_ADJUSTMENT_ID = 222;
    private static final int DATABASE_TIMESTAMP_ID = 333;
    private static final int HADITH_ALARM_ID = 444;

    public AlarmHelper(Context context) {
        this.context = context;
        if (context != null) {
            this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    /**
     * alarmTime is wall-clock epoch milliseconds, since setAlarm uses RTC_WAKEUP.
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same code and receiver, so only
     * the latest time stays scheduled.
     */
    public void setNextDatabaseTimestamp(final long alarmTime) {
        Intent intent = new Intent(context, DatabaseTimestampReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, DATABASE_TIMESTAMP_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNext Database timestamp updating, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
    }

    public void setNextHadith(final long alarmTime) {
        Intent intent = new Intent(context, HadithReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, HADITH_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNext Hadith notification, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
    }

    public void setNextTahajjud(final long alarmTime) {
        Intent intent = new Intent(context, TahajjudAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, TAHAJJUD_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNext Tahajjud Alarm, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
    }

    /**
     * From API 23 setExactAndAllowWhileIdle fires even in Doze idle. From API 19 setExact is used
     * because plain set may be batched there. Older versions use set, which is exact on them.
     */
    private void setAlarm(final long alarmTime, PendingIntent alarmIntent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent);
            }
        } catch (SecurityException se) {
            Log.d(TAG, "Error while setting alarm. Message : " + se.getMessage());
        }
    }

    public void setNextAlKahf(final long alarmTime) {
        Intent intent = new Intent(context, AlKahfReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, AL_KAHF_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNext AlKahf Alarm, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
    }

    public void setNextSalawatAlarm(final long alarmTime) {
        Intent intent = new Intent(context, SalawatAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, SALAWAT_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + date.getTime());
    }

    /**
     * Private: only setNextAlarm schedules this alarm, once it has found a pre-adhan time still in
     * the future.
     */
    private void setNextPreAdhanAlarm(final long alarmTime) {
        Intent intent = new Intent(context, PreAdhanReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, PRE_ADHAN_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + date.getTime());
    }

    public void setNextHolidayAlarm(final long alarmTime) {
        Intent intent = new Intent(context, HolidayReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, HOLIDAY_ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " +
                new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault()).format(date));
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + date.getTime());
    }

    /**
     * Schedules the adhan broadcast for namaz.time, records the target in settings, optionally
     * schedules the pre-adhan alarm, and stores the Hijri correction offset for this namaz.
     */
    public void setNextAlarm(int todayPrayerDayIndex, Namaz namaz) {
        // Clears any pending alarm under ALARM_ID before building the new one.
        cancelAlarmIfExists();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("azan");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        SettingsManager settingsManager = new SettingsManager(context);
        long alarmTime = namaz.time;
        setAlarm(alarmTime, alarmIntent);
        Date date = new Date(alarmTime);
        String log = "setNextAlarm: Alarm time for " + NamazUtils.getName(context, namaz.index) + "[" + namaz.index + "] = " + date.toString();
        Log.d("LOG_TAG", log);
        // AlarmService reads the scheduled day and namaz indices when the alarm fires, then resets
        // them to -1.
        settingsManager.setNextNamazIndex(namaz.index);
        settingsManager.setScheduledPrayerDayIndex(todayPrayerDayIndex);
        settingsManager.setScheduledNamazIndex(namaz.index);

        // The index was just saved as namaz.index, so this check only fails when that index is
        // negative.
        final boolean nextPreAdhanNotification = settingsManager.isPreAdhanNotificationEnabled() &&
                settingsManager.getScheduledNamazIndex() >= 0;
        if (nextPreAdhanNotification) {
            // namaz.index is treated as one-based here: index 1 maps to the first AdhanNamaz
            // value. An index of 0 would make the array index -1 and throw.
            AdhanUtils.AdhanNamaz adhanNamaz = AdhanUtils.AdhanNamaz.values()[namaz.index - 1];
            PreAdhanUtils.PreAdhanTime preAdhanTime = settingsManager.getPreAdhanNotificationNamaz(adhanNamaz);
            if (preAdhanTime != PreAdhanUtils.PreAdhanTime.NONE) {
                long preAdhanTimeLong = preAdhanTime.getTimeLong();
                Date preAdhanNotificationTime = new Date(alarmTime - preAdhanTimeLong);
                // The pre-adhan alarm is set only while its time is still ahead. For example, with
                // the adhan at 12:30 and a 15-minute lead, it fires at 12:15. If this runs at
                // 12:20, no pre-adhan alarm is set.
                if (new Date().before(preAdhanNotificationTime)) {
                    setNextPreAdhanAlarm(alarmTime - preAdhanTimeLong);
                }
            }
        }

        // Runs on every reschedule, so the stored Hijri offset follows the namaz that is scheduled
        // next.
        settingsManager.setHijriCorrectionOffset(DateUtils.provideHijjriOffset(NamazFabric.provideNamaz(namaz.index)));

        Log.v("LOG_TAG", "Alarm set at " + alarmTime);
    }

    /**
     * FLAG_NO_CREATE returns an existing matching PendingIntent or null and never creates one.
     * Each cancel method therefore does nothing when its alarm was never set or is already gone.
     */
    public void cancelSalawatIfExists(){
        Intent intent = new Intent(context, SalawatAlarmReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, SALAWAT_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    public void cancelPreAdhanIfExists(){
        Intent intent = new Intent(context, PreAdhanReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, PRE_ADHAN_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    public void cancelHolidayIfExists(){
        Intent intent = new Intent(context, HolidayReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, HOLIDAY_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    public void cancelAlKahfIfExists(){
        Intent intent = new Intent(context, AlKahfReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, AL_KAHF_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Al Kahf alarm reset = " + pendingIntent);
        }
    }

    public void cancelTahajjudIfExists(){
        Intent intent = new Intent(context, TahajjudAlarmReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, TAHAJJUD_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Tahajjud alarm reset = " + pendingIntent);
        }
    }

    public void cancelHadithIfExists(){
        Intent intent = new Intent(context, HadithReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, HADITH_ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Hadith alarm reset = " + pendingIntent);
        }
    }

    /**
     * Cancels only when getAlarmIntent finds a PendingIntent that already exists for AlarmReceiver
     * under ALARM_ID.
     */
    public void cancelAlarmIfExists() {
        if (isAlarmSet()) {
            resetAlarm();
        }
    }

    private void resetAlarm(){
        PendingIntent  pendingIntent = getAlarmIntent();
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Alarm reset = " + pendingIntent);
        }
    }

    /**
     * Builds an intent with no action, then looks up an existing PendingIntent for it without
     * creating one, so the result is null when none matches.
     */
    private PendingIntent getAlarmIntent(){
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent;
    }

    private boolean isAlarmSet(){
        return getAlarmIntent() != null;
    }
}
