/*
 * Schedules and cancels the app's timed broadcasts with AlarmManager: the prayer (adhan) alarm and
 * its pre-adhan reminder, the Fajr alarm and its stop timer, salawat, tahajjud, hadith, Al-Kahf
 * and holiday alarms, plus a daily refresh of notification data. Each kind has its own receiver
 * and request code. The schedulers build a PendingIntent with FLAG_CANCEL_CURRENT and pass it to
 * setAlarm, which picks alarm-clock or exact-while-idle mode. The cancellers look the same
 * PendingIntent up with FLAG_NO_CREATE and cancel it only if it exists. Prayer scheduling also
 * saves the next prayer and day indexes in SettingsManager and chains the pre-adhan reminder.
 */
package com.brarobex.notifications.namaz;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;

import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Maghrib;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.notifications.alarmReceiver.AlarmReceiver;
import com.brarobex.notifications.alkahf.AlKahfReceiver;
import com.brarobex.notifications.fajrAlarm.FajrAlarmReceiver;
import com.brarobex.notifications.fajrAlarm.FajrAlarmStopReceiver;
import com.brarobex.notifications.hadith.HadithReceiver;
import com.brarobex.notifications.holiday.HolidayReceiver;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.notifications.preadhan.PreAdhanReceiver;
import com.brarobex.notifications.salawat.SalawatAlarmReceiver;
import com.brarobex.notifications.services.StubService;
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.tools.ServiceExtensionsKt;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PreAdhanUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class AlarmHelper {
    private static final String TAG = "AlarmHelper";

    /**
     * Request codes keep each alarm's PendingIntent separate. A scheduler and its canceller must
     * use the same code, receiver and action, or the cancel lookup finds nothing.
     */
    private static final int SALAWAT_ALARM_ID = 888;
    private static final int PRE_ADHAN_ALARM_ID = 889;
    private static final int HOLIDAY_ALARM_ID = 890;
    private static final int FAJR_ALARM_ID = 234;
    private static final int ALARM_ID = 777;
    private static final int TAHAJJUD_ALARM_ID = 555;
    private static final int HADITH_ALARM_ID = 444;
    private static final int AL_KAHF_ALARM_ID = 999;
    private static final int HIJRI_ADJUSTMENT_ID = 222;
    private static final int FAJR_ALARM_STOP_TIMER_ID = 235;

    private final Context context;
    /**
     * Stays null when the context is null, like settingsManager below, so every scheduling and
     * cancelling method needs a helper built with a non-null context.
     */
    private AlarmManager alarmManager;

    @Inject
    public AlarmHelper(Context context) {
        this.context = context;

        if (context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The field is declared further down the class; Java still allows this assignment in
            // the constructor.
            settingsManager = new SettingsManager(context);
        }
    }

    /**
     * Any exception from AlarmManager is caught and logged here, so a failure to schedule never
     * reaches the caller, and the caller cannot tell that no alarm was set.
     */
    private void setAlarm(long time, PendingIntent pendingIntent, boolean isAlarmClockAllowed) {
        try {
            if (isAlarmClockAllowed) {
                // In alarm-clock mode this stub service intent is passed as the show intent, and
                // the real broadcast is the operation that fires at the trigger time.
                PendingIntent subPendingIntent = PendingIntent.getService(context, 0,
                        new Intent(context, StubService.class), PendingIntent.FLAG_IMMUTABLE);
                AlarmManagerCompat.setAlarmClock(alarmManager, time, subPendingIntent, pendingIntent);
            } else {
                // The fallback is an exact wall-clock alarm that wakes the device and may fire in
                // Doze idle.
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager,
                        AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }catch (Exception ex){
            ServiceExtensionsKt.log(ex,"Error while setting alarm");
        }
    }

    public void setNextHadith(long hadithTime) {
        Intent alarmIntent = new Intent(context, HadithReceiver.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this receiver and code, so a
        // new call replaces the previous hadith alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, HADITH_ALARM_ID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The user setting decides between alarm-clock and exact-while-idle mode; the schedulers
        // below follow the same pattern except setNextFajrAlarm.
        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(hadithTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(hadithTime);
        // The formatted date is used only for the debug log and does not change the scheduled
        // time.
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNext Hadith notification, time : " + dateString);
    }

    /**
     * Same flow as setNextHadith, with the tahajjud receiver and its request code.
     */
    public void setNextTahajjud(long tahajjudTime) {
        Intent alarmIntent = new Intent(context, TahajjudAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TAHAJJUD_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(tahajjudTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(tahajjudTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNext Tahajjud Alarm, time : " + dateString);
    }

    /**
     * Same flow as setNextHadith, with the Al-Kahf receiver and its request code.
     */
    public void setNextAlKahf(long alKahfTime) {
        Intent alarmIntent = new Intent(context, AlKahfReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AL_KAHF_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(alKahfTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(alKahfTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNext AlKahf Alarm, time : " + dateString);
    }

    /**
     * Same flow as setNextHadith; a new call replaces any pending salawat alarm.
     */
    public void setNextSalawatAlarm(long salawatTime) {
        Intent alarmIntent = new Intent(context, SalawatAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SALAWAT_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(salawatTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(salawatTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " + dateString);
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + d.getTime());
    }

    private SettingsManager settingsManager;

    /**
     * Called only from the prayer schedulers below, once the reminder time has been found to be in
     * the future.
     */
    private void setNextPreAdhanAlarm(long preAdhanTime) {
        Intent alarmIntent = new Intent(context, PreAdhanReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PRE_ADHAN_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(preAdhanTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(preAdhanTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " + dateString);
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + d.getTime());
    }

    /**
     * Replaces any pending holiday alarm; cancelHolidayIfExists looks up the same receiver and
     * code.
     */
    public void setNextHolidayAlarm(long holidayTime) {
        Intent alarmIntent = new Intent(context, HolidayReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, HOLIDAY_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(holidayTime, pendingIntent, isAlarmClockAllowed);

        Date d = new Date(holidayTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
        final String dateString = sdf.format(d);
        Log.d("LOG_TAG", "setNextSalawatAlarm, time : " + dateString);
        Log.d("LOG_TAG", "salawat Alarm set at, time : " + d.getTime());
    }

    public void setNextFajrAlarm(long time) {
        Intent alarmIntent = new Intent(context, FajrAlarmReceiver.class);
        // The flag is not part of PendingIntent matching, so the canceller finds this alarm
        // whether or not it sets the same flag.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, FAJR_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Unlike the other schedulers, the Fajr alarm always uses alarm-clock mode and ignores the
        // user setting.
        setAlarm(time, pendingIntent, true);
    }

    public void setFajrAlarmStopTimer(long time) {
        Intent alarmIntent = new Intent(context, FajrAlarmStopReceiver.class);
        // The action is part of the intent's identity, so any lookup of this timer must set the
        // same action string.
        alarmIntent.setAction("actionFajrAlarmStop15Min");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, FAJR_ALARM_STOP_TIMER_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean isAlarmClockAllowed = settingsManager.isAlarmClockAllowed();
        setAlarm(time, pendingIntent, isAlarmClockAllowed);
    }

    /**
     * Replaces the prayer alarm with one at the given prayer's time, then saves the prayer index
     * and its day of the year, then schedules the pre-adhan reminder when it is enabled and still
     * in the future. For Maghrib it also stores the prayer's local time as the Hijri midnight.
     */
    public void startNextAlarm(Namaz prayerNamaz) {
        // The old prayer alarm is cancelled first, so only one adhan alarm is pending at a time.
        cancelAlarmIfExists();

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarmIntent.setAction("azan");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This local SettingsManager hides the field inside this method, so every read and write
        // here goes through a fresh instance.
        SettingsManager settingsManager = new SettingsManager(context);

        Calendar namazCalendar = prayerNamaz.getNamazCalendar();
        long braroBex = namazCalendar.getTimeInMillis();
        setAlarm(prayerNamaz.getNamazCalendar().getTimeInMillis(), pendingIntent, settingsManager.isAlarmClockAllowed());

        // The index is stored as the next prayer and as the scheduled prayer, and it is also used
        // to pick the pre-adhan setting below.
        int nextNamazIndex = NamazUtils.extractNamazIndex(prayerNamaz);
        Log.d("debug adhan", "nextNamazIndex: " + nextNamazIndex);
        settingsManager.setNextNamazIndex(nextNamazIndex);

        int dayOfYear = namazCalendar.get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR starts at 1, so the stored day index is zero-based: 1 January is saved as 0.
        settingsManager.setScheduledPrayerDayIndex(dayOfYear - 1);
        settingsManager.setScheduledNamazIndex(nextNamazIndex);

        boolean isEnabled = settingsManager.isPreAdhanNotificationEnabled();
        // The index is read back after it was just written, so the reminder is scheduled only when
        // that stored index is non-negative.
        boolean isScheduledNamazContained = settingsManager.getScheduledNamazIndex() >= 0;

        if (isEnabled && isScheduledNamazContained) {
            // The prayer index is one-based against AdhanNamaz: index 1 picks values()[0], so an
            // index of 0 or one past the enum's size would throw here.
            PreAdhanUtils.PreAdhanTime preAdhanTime = settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.values()[nextNamazIndex - 1]);
            if (preAdhanTime != PreAdhanUtils.PreAdhanTime.NONE) {
                long preAdhanMillis = preAdhanTime.getTimeLong();
                // The reminder is the prayer time minus the offset. With a braroBex of
                // 1,000,000,000 and a 900,000 ms offset, the reminder is at 999,100,000.
                long preAdhanTimeMillis = braroBex - preAdhanMillis;
                Date adhanDate = new Date(preAdhanTimeMillis);
                Date nowDate = new Date();
                // A reminder time that has already passed is skipped, so the prayer alarm stays
                // but no pre-adhan reminder is set.
                if (nowDate.before(adhanDate)) {
                    setNextPreAdhanAlarm(preAdhanTimeMillis);
                }
            }

        }

        if (prayerNamaz instanceof Maghrib) {
            // Only a Maghrib prayer updates the Hijri midnight preference, using its local time of
            // day.
            Preferences.INSTANCE.setHijriMidnight(prayerNamaz.getNamazLocalDateTime().toLocalTime());
        }

        Log.v("LOG_TAG", "Alarm set at " + braroBex);
    }

    /**
     * Does the same as startNextAlarm but for the other Namaz type: the time comes as epoch millis
     * in namaz.time and the day index is passed in as prayDay, so nothing is derived from a
     * calendar and there is no Maghrib step.
     */
    public void setNextAlarm(int prayDay, com.brarobex.entity.Namaz namaz) {
        cancelAlarmIfExists();

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarmIntent.setAction("azan");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        SettingsManager settingsManager = new SettingsManager(context);

        long braroBex = namaz.time;
        setAlarm(braroBex, pendingIntent, settingsManager.isAlarmClockAllowed());

        Date d = new Date(braroBex);
        Log.d("LOG_TAG", "setNextAlarm: Alarm time for " + NamazUtils.getName(context, namaz.index) +
                "[" + namaz.index + "] = " + d.toString());
        settingsManager.setNextNamazIndex(namaz.index);

        // prayDay is stored as given, with no conversion.
        settingsManager.setScheduledPrayerDayIndex(prayDay);
        settingsManager.setScheduledNamazIndex(namaz.index);

        boolean isEnabled = settingsManager.isPreAdhanNotificationEnabled();
        boolean isScheduledNamazContained = settingsManager.getScheduledNamazIndex() >= 0;

        if (isEnabled && isScheduledNamazContained) {
            // The same one-based lookup as in startNextAlarm: namaz.index must be from 1 up to the
            // number of AdhanNamaz values.
            PreAdhanUtils.PreAdhanTime preAdhanTime = settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.values()[namaz.index - 1]);
            if (preAdhanTime != PreAdhanUtils.PreAdhanTime.NONE) {
                long preAdhanMillis = preAdhanTime.getTimeLong();
                long preAdhanTimeMillis = braroBex - preAdhanMillis;
                Date adhanDate = new Date(preAdhanTimeMillis);
                Date nowDate = new Date();
                if (nowDate.before(adhanDate)) {
                    setNextPreAdhanAlarm(preAdhanTimeMillis);
                }
            }
        }

        Log.v("LOG_TAG", "Alarm set at " + braroBex);
    }

    /**
     * Schedules the notification-data refresh for 00:01 on the day after the given calendar. The
     * clone leaves the caller's calendar unchanged.
     */
    public void initNotificationDataRefresh(Calendar calendar) {
        Calendar tomorrow = (Calendar) calendar.clone();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        // Seconds and milliseconds are not reset, so a calendar at 22:15:30 gives a refresh at
        // 00:01:30 on the next day.
        tomorrow.set(Calendar.MINUTE, 1);

        Intent intent = new Intent(context, NotificationWidgetService.class);
        intent.setAction("updateNotificationData");

        // FLAG_UPDATE_CURRENT reuses the same PendingIntent, so a later call moves the one pending
        // refresh instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This plain RTC alarm does not wake the device, and the system may deliver it later than
        // the given time.
        alarmManager.set(AlarmManager.RTC, tomorrow.getTime().getTime(), pendingIntent);
    }

    /**
     * Builds the same service intent, action and request code as initNotificationDataRefresh, so
     * the cancel matches the pending refresh.
     */
    public void cancelScheduledRefreshing() {
        Intent intent = new Intent(context, NotificationWidgetService.class);
        intent.setAction("updateNotificationData");

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    public void cancelSalawatIfExists() {
        Intent alarmIntent = new Intent(context, SalawatAlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling never
        // creates one, and with nothing scheduled the method does nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SALAWAT_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    /**
     * Same lookup-then-cancel pattern for the pre-adhan reminder. Its code must match
     * setNextPreAdhanAlarm.
     */
    public void cancelPreAdhanIfExists() {
        Intent alarmIntent = new Intent(context, PreAdhanReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PRE_ADHAN_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    /**
     * Same pattern for the holiday alarm set by setNextHolidayAlarm.
     */
    public void cancelHolidayIfExists() {
        Intent alarmIntent = new Intent(context, HolidayReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, HOLIDAY_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Salawat alarm reset = " + pendingIntent);
        }
    }

    /**
     * Same pattern for the Al-Kahf alarm set by setNextAlKahf.
     */
    public void cancelAlKahfIfExists() {
        Intent alarmIntent = new Intent(context, AlKahfReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AL_KAHF_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Al Kahf alarm reset = " + pendingIntent);
        }
    }


    /**
     * Same pattern for the tahajjud alarm set by setNextTahajjud.
     */
    public void cancelTahajjudIfExists() {
        Intent alarmIntent = new Intent(context, TahajjudAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TAHAJJUD_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Tahajjud alarm reset = " + pendingIntent);
        }
    }

    /**
     * Same pattern for the hadith alarm set by setNextHadith.
     */
    public void cancelHadithIfExists() {
        Intent alarmIntent = new Intent(context, HadithReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, HADITH_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Hadith alarm reset = " + pendingIntent);
        }
    }

    /**
     * Both prayer schedulers call this first. It cancels only when the "azan" PendingIntent
     * already exists.
     */
    public void cancelAlarmIfExists() {
        if (isAlarmSet()) {
            resetAlarm();
        }
    }

    /**
     * Cancels the Fajr alarm but leaves the stop timer scheduled by setFajrAlarmStopTimer alone.
     */
    public void cancelFajrAlarmIfExist() {
        Intent alarmIntent = new Intent(context, FajrAlarmReceiver.class);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, FAJR_ALARM_ID, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            Log.i(TAG, "cancelFajrAlarmIfExist");
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * getAlarmIntent is looked up again rather than reusing the result of isAlarmSet, so a null
     * result here is still handled.
     */
    private void resetAlarm() {
        PendingIntent pendingIntent = getAlarmIntent();
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.v("LOG_TAG", "Alarm reset = " + pendingIntent);
        }
    }

    private PendingIntent getAlarmIntent() {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // The action must be "azan", the same as in the prayer schedulers, or the lookup would
        // miss the pending alarm.
        alarmIntent.setAction("azan");
        return PendingIntent.getBroadcast(context, ALARM_ID, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Reports whether a prayer alarm PendingIntent exists, without creating one.
     */
    private boolean isAlarmSet() {
        PendingIntent pi = getAlarmIntent();
        return pi != null;
    }
}
