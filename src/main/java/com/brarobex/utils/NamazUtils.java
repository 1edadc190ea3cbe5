/*
 * Computes prayer times for scheduling and display from an array of PrayerDay records. It finds
 * the next prayer after now, the next one with sound enabled, the slot that follows a given one,
 * today's sunrise and Fajr, the coming Friday Dhuhr, the Tahajjud night window, a random daily
 * Hadith moment and a time-left label. Most instance methods first rebuild each day's six slots
 * with per-slot deltas from DateUtils.getDeltas, reading the database value and storing the
 * adjusted one through setTime. They then compare instants through PrayerDayUtils helpers and
 * return a Namaz holding a slot index, epoch millis and a tomorrow flag; slot 0 is sunrise and
 * slots 1 to 5 are the five prayers, the order getName and extractNamazIndex use. The two Tahajjud
 * bounds share a stored interval in SettingsManager, the lower bound calls the upper bound, and
 * the static methods work on LocalDateTime and the entity.namaz types, keyed by an enum whose
 * order fixes the search order.
 */
package com.brarobex.utils;

import android.content.Context;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.MinuteHour;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.namaz.Asr;
import com.brarobex.entity.namaz.Dhuhr;
import com.brarobex.entity.namaz.Fajr;
import com.brarobex.entity.namaz.Isha;
import com.brarobex.entity.namaz.Maghrib;
import com.brarobex.entity.namaz.Sunrise;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.fragments.TahajjudFragment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Holds only the injected Context; each instance method that needs settings builds its own
 * SettingsManager from it on every call.
 */
public class NamazUtils {

    /**
     * Log tag for the next-prayer paths; the other methods log under their own literal tags.
     */
    private static final String TAG = "NamazUtils";

    /**
     * Source for string resources, delta lookups and SettingsManager instances, supplied through
     * the injected constructor.
     */
    private final Context context;

    @Inject
    public NamazUtils(Context context) {
        this.context = context;
    }

    /**
     * Maps a slot index to its display string: 0 gives the sunrise name and 1 to 5 the five prayer
     * names, in the same slot order the time arrays use. Any other value, such as -1 or 6, falls
     * out of the switch and returns null, so a caller passing an unchecked index must handle null.
     */
    public static String getName(Context context, int namazNumber) {
        switch (namazNumber) {
            case 0:
                return context.getString(R.string.sunrise_name);
            case 1:
                return context.getString(R.string.namaz_1_name);
            case 2:
                return context.getString(R.string.namaz_2_name);
            case 3:
                return context.getString(R.string.namaz_3_name);
            case 4:
                return context.getString(R.string.namaz_4_name);
            case 5:
                return context.getString(R.string.namaz_5_name);
        }
        return null;
    }

    /**
     * Formats epoch millis as a 24-hour clock in the device's default time zone, dropping the date
     * and seconds; a local time of 5:07 pm becomes 17:07. A new formatter is built on each call.
     */
    public static String getTime(long time) {
        Calendar theTime = Calendar.getInstance();
        theTime.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(theTime.getTime());
    }

    /**
     * Finds the earliest of slots 1 to 5, across today and tomorrow, that is later than the
     * reference time from getLessThenNowDateTimeWithOffset. Today's entry is located with the same
     * offset, and a result of -1 returns null. Sunrise, slot 0, is never a candidate here. Any
     * exception inside is logged and turned into null.
     */
    public Namaz getNextNamazWithOffset(PrayerDay[] prayerDays, Integer offset) {
        if (prayerDays == null || prayerDays.length == 0) return null;

        try {
            int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, offset);
            if (todayIndex == -1) return null;
            PrayerDay todayPrayerDay = prayerDays[todayIndex];
            SimplifiedDateTime todayDateTime = PrayerDayUtils.getLessThenNowDateTimeWithOffset(offset);

            // Tomorrow is simply the next array entry after today, not a date lookup; when today
            // is the last entry this indexing throws and the catch returns null.
            PrayerDay tomorrowPrayerDay = prayerDays[todayIndex + 1];

            SimplifiedDateTime simplifiedDateTime = null;
            int namazIndex = 0;
            boolean isTomorrow = false;

            // Each slot is rebuilt from getDatabaseTimeById rather than from the current getTime
            // value before the adjusted string is stored. The deltas array must hold an entry for
            // each of the six slots, or the exception ends in the catch and null.
            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                todayPrayerDay.setTime(i, DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]));
                tomorrowPrayerDay.setTime(i, DateUtils.applyDelta(tomorrowPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            // The ten candidate blocks run from tomorrow's Isha down to today's Fajr. A candidate
            // replaces the current pick only when there is none yet or the pick is later than it,
            // and the candidate itself is later than the reference. The code treats a compare
            // result of 1 as first argument later. Because the test is strict, two candidates with
            // equal times keep the one seen first.
            SimplifiedDateTime tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[5]);
            if (SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                namazIndex = 5;
                isTomorrow = true;
                simplifiedDateTime = tempIshaDateTime;
            } else {
                simplifiedDateTime = null;
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[4]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 4;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[3]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 3;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[2]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 2;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[1]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 1;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            // Worked example: reference 14:00, today Dhuhr 12:30, Asr 15:30, Maghrib 18:00, Isha
            // 19:30, with all of tomorrow later. The tomorrow blocks end with tomorrow's Fajr
            // picked. Today's Isha is earlier and replaces it, then Maghrib, then Asr. Dhuhr and
            // Fajr are not after 14:00, so the result is index 3 with isTomorrow false.
            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[5]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 5;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[4]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 4;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[3]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 3;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[2]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 2;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[1]);
            if ((simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, todayDateTime) == 1) {
                    namazIndex = 1;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            // A null pick means no slot on either day is later than the reference.
            if (simplifiedDateTime == null) return null;
            // Starts from the current instant and overwrites year, month, day, hour and minute,
            // and zeroes the seconds. SimplifiedDateTime months are 1-based, hence the -1 for
            // Calendar's 0-based MONTH: month 3 becomes Calendar value 2.
            Calendar nextBraroBex = Calendar.getInstance();
            nextBraroBex.setTimeInMillis(System.currentTimeMillis());
            nextBraroBex.set(Calendar.YEAR, simplifiedDateTime.year);
            nextBraroBex.set(Calendar.MONTH, simplifiedDateTime.month - 1);
            nextBraroBex.set(Calendar.DATE, simplifiedDateTime.day);
            nextBraroBex.set(Calendar.HOUR_OF_DAY, simplifiedDateTime.hour);
            nextBraroBex.set(Calendar.MINUTE, simplifiedDateTime.minute);
            nextBraroBex.set(Calendar.SECOND, 0);

            // A slot stored as exactly 00:00 is not returned. The pick is handed to getNextNamaz
            // with sunrise disabled, which steps to the following slot, wrapping 5 to tomorrow's
            // 1, and that result is returned instead.
            if (simplifiedDateTime.hour == 0 && simplifiedDateTime.minute == 0) {
                return getNextNamaz(prayerDays, new Namaz(namazIndex, nextBraroBex.getTimeInMillis(), isTomorrow), false);
            }

            return new Namaz(namazIndex, nextBraroBex.getTimeInMillis(), isTomorrow);
        }  catch (Exception e) {
            Log.e(TAG, "getNextNamazWithOffset: ", e);
            return null;
        }
    }

    /**
     * Returns today's time for slots 1 to 5 of the entry at todayIndex, always with isTomorrow
     * false. It reads getTime() as currently stored and applies no deltas itself. Slot 0 or any
     * value outside 1 to 5 leaves the time null and returns null. There is no try block, so an
     * out-of-range todayIndex throws to the caller.
     */
    public Namaz getNextNamaz(PrayerDay[] prayerDays, int todayIndex, int namazIndex) {
        if (prayerDays == null || prayerDays.length == 0) return null;

        PrayerDay todayPrayerDay = prayerDays[todayIndex];
        SimplifiedDateTime simplifiedDateTime = null;

        if (namazIndex == 1) {
            simplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
        } else if (namazIndex == 2) {
            simplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
        } else if (namazIndex == 3) {
            simplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
        } else if (namazIndex == 4) {
            simplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
        } else if (namazIndex == 5) {
            simplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
        }

        if (simplifiedDateTime == null) return null;
        Calendar nextBraroBex = Calendar.getInstance();
        nextBraroBex.setTimeInMillis(System.currentTimeMillis());
        nextBraroBex.set(Calendar.YEAR, simplifiedDateTime.year);
        nextBraroBex.set(Calendar.MONTH, simplifiedDateTime.month - 1);
        nextBraroBex.set(Calendar.DATE, simplifiedDateTime.day);
        nextBraroBex.set(Calendar.HOUR_OF_DAY, simplifiedDateTime.hour);
        nextBraroBex.set(Calendar.MINUTE, simplifiedDateTime.minute);
        nextBraroBex.set(Calendar.SECOND, 0);
        return  new Namaz(namazIndex, nextBraroBex.getTimeInMillis(), false);
    }

    /**
     * Builds slot 0 of today's entry, found without an offset, as a Namaz with index 0 and
     * isTomorrow false, whether or not that time has passed. It uses getTime() without applying
     * deltas here. It returns null when today is not found or any step throws, and logs only the
     * exception message.
     */
    public Namaz getTodaySunrise(PrayerDay[] prayerDays) {
        if (prayerDays == null || prayerDays.length == 0) return null;
        try {
            int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            if (todayIndex == -1) return null;
            PrayerDay todayPrayerDay = prayerDays[todayIndex];
            SimplifiedDateTime sunriseDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[0]);

            Calendar braroBex = Calendar.getInstance();
            braroBex.setTimeInMillis(System.currentTimeMillis());
            braroBex.set(Calendar.YEAR, sunriseDateTime.year);
            braroBex.set(Calendar.MONTH, sunriseDateTime.month - 1);
            braroBex.set(Calendar.DATE, sunriseDateTime.day);
            braroBex.set(Calendar.HOUR_OF_DAY, sunriseDateTime.hour);
            braroBex.set(Calendar.MINUTE, sunriseDateTime.minute);
            braroBex.set(Calendar.SECOND, 0);

            return new Namaz(0, braroBex.getTimeInMillis(), false);
        } catch (Exception e) {
            Log.e(TAG, "Error while getting today sunrise. Message : " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the slot that follows the given Namaz, stepping from its index and isTomorrow flag
     * rather than from the clock, after deltas are applied to today's and tomorrow's entries.
     * Today comes from getTodayPrayerDayIndex and tomorrow from getTomorrowPrayerDayIndex, not
     * from todayIndex + 1. A null or empty input returns null, and any exception yields null
     * without logging.
     */
    public Namaz getNextNamaz(PrayerDay[] prayerDays, Namaz namaz, boolean isSunriseEnabled) {
        if (prayerDays == null || prayerDays.length == 0) return null;
        if (namaz == null) return null;
        try {
            int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            if (todayIndex == -1) return null;
            PrayerDay todayPrayerDay = prayerDays[todayIndex];
            PrayerDay tomorrowPrayerDay = prayerDays[PrayerDayUtils.getTomorrowPrayerDayIndex(prayerDays)];
            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                String todayTimeWithDelta = DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]);
                String tomorrowTimeWithDelta = DateUtils.applyDelta(tomorrowPrayerDay.getDatabaseTimeById(i), deltas[i]);
                todayPrayerDay.setTime(i, todayTimeWithDelta);
                tomorrowPrayerDay.setTime(i, tomorrowTimeWithDelta);
            }

            // Only the index and flag seed the step; the input's time is read only for the 00:00
            // hand-off further down.
            int namazIndex = namaz.index;
            boolean isTomorrow = namaz.isTomorrow;

            // With sunrise enabled the order is 1, 0, 2, 3, 4, 5, so sunrise sits between Fajr and
            // Dhuhr: 1 goes to 0, 0 goes to 2, and the others add one. Without it each index adds
            // one, so an input of 0 goes to 1.
            if (isSunriseEnabled) {
                if (namazIndex == 1) {
                    namazIndex = 0;
                } else if (namazIndex == 0) {
                    namazIndex = 2;
                } else {
                    namazIndex++;
                }
            } else {
                namazIndex++;
            }

            // Stepping past Isha wraps to tomorrow's Fajr and never to sunrise, even with sunrise
            // enabled. Once isTomorrow is true it stays true, so later steps keep reading
            // tomorrow's entry. Example: index 5 for today with sunrise off steps to 6, which
            // becomes 1 with isTomorrow true.
            if (namazIndex > 5) {
                namazIndex = 1;
                isTomorrow = true;
            }

            SimplifiedDateTime simplifiedDateTime = null;

            // Slot 0 is read only while isSunriseEnabled holds; slot 0 with it off matches no
            // branch, so the method returns null.
            if (namazIndex == 0 && !isTomorrow && isSunriseEnabled) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 1 && !isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 2 && !isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 3 && !isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 4 && !isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 5 && !isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 0 && isTomorrow && isSunriseEnabled) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 1 && isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 2 && isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 3 && isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 4 && isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            } else if (namazIndex == 5 && isTomorrow) {
                simplifiedDateTime = PrayerDayUtils
                        .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[namazIndex]);
            }

            if (simplifiedDateTime == null) return null;
            // A 00:00 slot is skipped by recursing with the stepped index and the caller's
            // original time, so the next call steps once more; each recursion reapplies the deltas
            // from the database values.
            if (simplifiedDateTime.hour == 0 && simplifiedDateTime.minute == 0) {
                return getNextNamaz(prayerDays, new Namaz(namazIndex, namaz.time, isTomorrow), isSunriseEnabled);
            }

            Calendar nextBraroBex = Calendar.getInstance();
            nextBraroBex.setTimeInMillis(System.currentTimeMillis());
            nextBraroBex.set(Calendar.YEAR, simplifiedDateTime.year);
            nextBraroBex.set(Calendar.MONTH, simplifiedDateTime.month - 1);
            nextBraroBex.set(Calendar.DATE, simplifiedDateTime.day);
            nextBraroBex.set(Calendar.HOUR_OF_DAY, simplifiedDateTime.hour);
            nextBraroBex.set(Calendar.MINUTE, simplifiedDateTime.minute);
            nextBraroBex.set(Calendar.SECOND, 0);

            return new Namaz(namazIndex, nextBraroBex.getTimeInMillis(), isTomorrow);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A slot counts as enabled when its stored alarm state is anything but 0; the state is read
     * twice, once for the debug log and once for the result.
     */
    public boolean isSound(int namazNumber, SettingsManager settings) {
        Log.d(TAG, "isSound: state alarm[" + namazNumber + "] = " + settings.getStateAlarm(namazNumber));
        return settings.getStateAlarm(namazNumber) != 0;
    }

    /**
     * Returns the epoch millis at which the current Tahajjud window opens. It returns 0 on empty
     * input, an unusable Maghrib value or any exception. The stored lower bound is reused while
     * the stored upper bound is still ahead, the city is unchanged and no update is flagged.
     * Otherwise today's Maghrib, slot 4, starts the night, moved back a day under the tests below,
     * and getNextTahajjudUpperBoundTime ends it.
     */
    public long getNextTahajjudLowerBoundTime(PrayerDay[] prayerDays) {
        SettingsManager settingsManager = new SettingsManager(context);
        if (prayerDays == null || prayerDays.length == 0) return 0;
        try {
            Calendar currentTime = Calendar.getInstance();
            if (currentTime.getTimeInMillis() < settingsManager.getTahajjudIntervalUpperBound()
                    && settingsManager.getCityId() == settingsManager.getLastCityId()
                    && !settingsManager.isTahajjudNeedsToUpdate()) {
                return settingsManager.getTahajjudIntervalLowerBound();
            }

            int todayMahribIndex = 4;
            PrayerDay todayPrayerDay = prayerDays[PrayerDayUtils.getTodayPrayerDayIndex(prayerDays , null)];
            String todayMahribTime = todayPrayerDay.getDatabaseTimeById(todayMahribIndex);
            // The raw database value is checked before deltas are applied. A dashed placeholder,
            // an empty string or null means no Maghrib is known for today and returns 0 instead of
            // failing to parse.
            if (todayMahribTime == null || todayMahribTime.equals("-----")
                    || todayMahribTime.isEmpty()) {
                return 0;
            }

            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                String time = DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]);
                todayPrayerDay.setTime(i, time);
            }

            // Parses the delta-adjusted Maghrib through getTimeById, while the guard above checked
            // the raw database value.
            MinuteHour todayMahribMinuteHour = DateUtils.getMinuteHourTime(todayPrayerDay.getTimeById(todayMahribIndex));
            Calendar todayMahribCalendar = Calendar.getInstance();

            // True when now lies inside the interval stored by earlier calls, in which case the
            // night began with the previous evening's Maghrib.
            boolean isTahajjudIntervalTimeRangeForYesterdayEvening = currentTime.getTimeInMillis() >= settingsManager.getTahajjudIntervalLowerBound()
                && currentTime.getTimeInMillis() <= settingsManager.getTahajjudIntervalUpperBound();

            // Midnight at the start of the stored upper bound's day, the left edge of the second
            // test.
            Calendar tahajjudIntervalUpperBoundDateCalendar = Calendar.getInstance();
            tahajjudIntervalUpperBoundDateCalendar.setTimeInMillis(settingsManager.getTahajjudIntervalUpperBound());
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.MINUTE, 0);
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.SECOND, 0);

            // The upper bound is computed first because the lower bound is a fraction of the night
            // that ends there.
            long nextTahajjudUpperBoundTimeInMillis = getNextTahajjudUpperBoundTime(prayerDays);
            Calendar tmpTimeThisAppOpenAtThisOrNextDay = Calendar.getInstance();
            tmpTimeThisAppOpenAtThisOrNextDay.setTimeInMillis(nextTahajjudUpperBoundTimeInMillis);

            // This test also moves Maghrib back a day when now falls between that midnight and the
            // stored upper bound and the new upper bound's hour is before 22. Reaching here with
            // now before the stored upper bound means the city changed or an update was flagged,
            // since otherwise the early return above would have fired.
            boolean isThisDayHadTahajjudInterval = currentTime.getTimeInMillis() >= tahajjudIntervalUpperBoundDateCalendar.getTimeInMillis()
                && currentTime.getTimeInMillis() < settingsManager.getTahajjudIntervalUpperBound()
                && tmpTimeThisAppOpenAtThisOrNextDay.get(Calendar.HOUR_OF_DAY) < 22;

            // The day shift happens before hour and minute are set, on a calendar that starts at
            // the current instant, so Calendar rolls month and year as needed.
            if (isTahajjudIntervalTimeRangeForYesterdayEvening || isThisDayHadTahajjudInterval) {
                todayMahribCalendar.add(Calendar.DAY_OF_YEAR, -1);
            }

            todayMahribCalendar.set(Calendar.HOUR_OF_DAY, todayMahribMinuteHour.getHour());
            todayMahribCalendar.set(Calendar.MINUTE, todayMahribMinuteHour.getMinute());
            todayMahribCalendar.set(Calendar.SECOND, 0);
            // The lower bound starts the last third of the night between Maghrib and the upper bound
            long tahajjudLowerBoundTime = nextTahajjudUpperBoundTimeInMillis
                    - ((nextTahajjudUpperBoundTimeInMillis - todayMahribCalendar.getTimeInMillis()) / 3);

            // Logs the Maghrib instant that was used, not the computed bound.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
            String tahajjudDate = dateFormat.format(todayMahribCalendar.getTime());
            Log.d("UTIL", "Mahrib bound, time : " + tahajjudDate);

            // Worked example: Maghrib 18:00 and an upper bound of 05:00 the next day span 660
            // minutes; a third is 220 minutes, so the window opens at 01:20.
            return tahajjudLowerBoundTime;
        } catch (Exception e) {
            Log.e(TahajjudFragment.TAG, "Error while calculating lower bound of Tahajjud");
        }

        return 0;
    }

    /**
     * Returns the epoch millis at which the Tahajjud window ends. It is built from slot 1 of
     * tomorrow's entry with deltas applied, or 0 on empty input, an unusable slot value or any
     * exception. The stored upper bound is returned unchanged under the same freshness test the
     * lower bound uses. Otherwise the time is placed on today's date or the next, depending on
     * where now sits relative to the stored interval.
     */
    public long getNextTahajjudUpperBoundTime(PrayerDay[] prayerDays) {
        SettingsManager settingsManager = new SettingsManager(context);
        if (prayerDays == null || prayerDays.length == 0) return 0;
        try {
            Calendar currentTime = Calendar.getInstance();
            if (currentTime.getTimeInMillis() < settingsManager.getTahajjudIntervalUpperBound()
                    && settingsManager.getCityId() == settingsManager.getLastCityId()
                    && !settingsManager.isTahajjudNeedsToUpdate()) {
                return settingsManager.getTahajjudIntervalUpperBound();
            }

            int tomorrowSunriseIndex = 1;
            PrayerDay tomorrowPrayerDay = prayerDays[PrayerDayUtils.getTomorrowPrayerDayIndex(prayerDays)];
            String tomorrowSunriseTime = tomorrowPrayerDay.getDatabaseTimeById(tomorrowSunriseIndex);
            // Same placeholder check as the lower bound, on tomorrow's raw slot 1.
            if (tomorrowSunriseTime == null || tomorrowSunriseTime.equals("-----")
                    || tomorrowSunriseTime.isEmpty()) {
                return 0;
            }

            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                String time = DateUtils.applyDelta(tomorrowPrayerDay.getDatabaseTimeById(i), deltas[i]);
                tomorrowPrayerDay.setTime(i, time);
            }

            MinuteHour tomorrowSunriseMinuteHour = DateUtils
                    .getMinuteHourTime(tomorrowPrayerDay.getTimeById(tomorrowSunriseIndex));
            Calendar tomorrowSunriseCalendar = Calendar.getInstance();

            // Both tests use the interval stored by earlier calls. When either holds, the window
            // being computed is the one already in progress, so its end stays on today's date.
            boolean isTahajjudIntervalTimeRangeForYesterdayEvening = currentTime.getTimeInMillis() >= settingsManager.getTahajjudIntervalLowerBound()
                    && currentTime.getTimeInMillis() <= settingsManager.getTahajjudIntervalUpperBound();

            Calendar tahajjudIntervalUpperBoundDateCalendar = Calendar.getInstance();
            tahajjudIntervalUpperBoundDateCalendar.setTimeInMillis(settingsManager.getTahajjudIntervalUpperBound());
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.MINUTE, 0);
            tahajjudIntervalUpperBoundDateCalendar.set(Calendar.SECOND, 0);

            Calendar tmpTimeThisAppOpenAtThisOrNextDay = Calendar.getInstance();
            tmpTimeThisAppOpenAtThisOrNextDay.setTimeInMillis(settingsManager.getTahajjudIntervalUpperBound());

            boolean isThisDayHadTahajjudInterval = currentTime.getTimeInMillis() >= tahajjudIntervalUpperBoundDateCalendar.getTimeInMillis()
                    && currentTime.getTimeInMillis() < settingsManager.getTahajjudIntervalUpperBound();

            // The date moves to tomorrow only when now is outside the stored window, is not
            // between midnight of the stored end's day and that end, and the slot hour is before
            // 22. Example: at 21:00, with the stored window over and a slot time of 04:30, the
            // result is 04:30 tomorrow. At 02:00 inside a stored window ending at 05:00 today, the
            // result stays today.
            if (!isTahajjudIntervalTimeRangeForYesterdayEvening && !isThisDayHadTahajjudInterval
                    && tomorrowSunriseMinuteHour.getHour() < 22) {
                tomorrowSunriseCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            tomorrowSunriseCalendar.set(Calendar.HOUR_OF_DAY, tomorrowSunriseMinuteHour.getHour());
            tomorrowSunriseCalendar.set(Calendar.MINUTE, tomorrowSunriseMinuteHour.getMinute());
            tomorrowSunriseCalendar.set(Calendar.SECOND, 0);

            // Logs the computed end in the device locale for debugging.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
            String tahajjudDate = dateFormat.format(tomorrowSunriseCalendar.getTime());
            Log.d("UTIL", "Upper bound, time : " + tahajjudDate);

            return tomorrowSunriseCalendar.getTimeInMillis();
        } catch (Exception e) {
            Log.e(TahajjudFragment.TAG, "Error while calculating upper bound of Tahajjud");
        }
        return 0;
    }

    /**
     * Returns the epoch millis of the coming Friday's Dhuhr, slot 2 of the entry chosen by
     * getFridayDayIndex with deltas applied. It returns 0 on empty input or any failure, such as a
     * missing or non-numeric time. Hour and minute come from that one entry and are placed on
     * whichever Friday the calendar reaches. Seconds and milliseconds are zeroed.
     */
    public long getNextFridayZuhrTime(PrayerDay[] prayerDays) {
        SettingsManager settingsManager = new SettingsManager(context);
        if (prayerDays == null || prayerDays.length == 0) return 0;

        long resultTime;

        try {
            int fridayIndex = PrayerDayUtils.getFridayDayIndex(prayerDays);
            PrayerDay fridayPrayerDay = prayerDays[fridayIndex];
            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                fridayPrayerDay
                        .setTime(i, DateUtils.applyDelta(fridayPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            int braroBexIndex = 2;
            Calendar calendar = Calendar.getInstance();
            Date now = new Date();
            calendar.setTime(now);

            String zuhrTime = fridayPrayerDay.getTimeById(braroBexIndex);

            // Splitting on ':' takes the hour and then the minute; a string without two numeric
            // parts throws into the catch, which returns 0.
            int hour = Integer.parseInt(zuhrTime.split(":")[0]);
            int minute = Integer.parseInt(zuhrTime.split(":")[1]);

            // DAY_OF_WEEK 6 is Calendar.FRIDAY. On a Friday, today is skipped from one hour before
            // Dhuhr onward. With Dhuhr at 13:05, 12:04 keeps today, while 12:05 (hour 12 reaches
            // 12 and minute 5 reaches 5) or any time from 13:00 moves a day ahead.
            if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
                if (calendar.get(Calendar.HOUR_OF_DAY) > hour - 1 ||
                        calendar.get(Calendar.HOUR_OF_DAY) >= hour - 1 &&
                                calendar.get(Calendar.MINUTE) >= minute) {
                    calendar.add(Calendar.DATE, 1);
                }
            }

            // Advances one day at a time until Friday: at most six steps, and none when today is a
            // Friday that was kept.
            while (calendar.get(Calendar.DAY_OF_WEEK) != 6) {
                calendar.add(Calendar.DATE, 1);
            }

            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            resultTime = calendar.getTime().getTime();

        } catch (Exception e) {
            Log.e("LOG_TAG " ,"Error while getting zuhr time. Message : " + e.toString());
            return 0;
        }

        return resultTime;
    }

    /**
     * Runs the same ten-candidate scan as getNextNamazWithOffset, but each candidate must also
     * have its alarm enabled according to isSound. The reference is
     * PrayerDayUtils.getMoreThanNowDateTime with no offset, and a candidate equal to the reference
     * is accepted because the test is >= 0. There is no -1 check and no 00:00 hand-off, so a
     * failed lookup throws into the catch and returns null. If every slot is disabled or already
     * past, the result is null.
     */
    public Namaz getNextEnabledNamaz(PrayerDay[] prayerDays) {
        SettingsManager settings = new SettingsManager(context);
        if (prayerDays == null || prayerDays.length == 0) return null;

        try {
            PrayerDay todayPrayerDay = prayerDays[PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null)];

            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                todayPrayerDay.setTime(i, DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            SimplifiedDateTime today = PrayerDayUtils.getMoreThanNowDateTime();
            SimplifiedDateTime simplifiedDateTime = null;
            int namazIndex = 0;
            boolean isTomorrow = false;

            PrayerDay tomorrowPrayerDay = prayerDays[PrayerDayUtils.getTomorrowPrayerDayIndex(prayerDays)];

            for (int i = 0; i < 6; i++) {
                tomorrowPrayerDay.setTime(i, DateUtils.applyDelta(tomorrowPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            SimplifiedDateTime tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[5]);
            // With tomorrow's Isha disabled or past, the pick starts empty and the following
            // blocks fill it.
            if (isSound(5, settings) && SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                namazIndex = 5;
                isTomorrow = true;
                simplifiedDateTime = tempIshaDateTime;
            } else {
                simplifiedDateTime = null;
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[4]);
            if (isSound(4, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 4;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[3]);
            if (isSound(3, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 3;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[2]);
            if (isSound(2, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 2;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(tomorrowPrayerDay, tomorrowPrayerDay.getTime()[1]);
            if (isSound(1, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 1;
                    isTomorrow = true;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[5]);
            if (isSound(5, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 5;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[4]);
            if (isSound(4, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 4;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[3]);
            if (isSound(3, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 3;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[2]);
            if (isSound(2, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 2;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            // Worked example: only Maghrib and Isha enabled, reference 19:00, today Maghrib 18:00
            // and Isha 19:30. Tomorrow's Isha is picked first, then tomorrow's Maghrib replaces
            // it, then today's Isha replaces that. Today's Maghrib is already past, so the result
            // is index 5 for today.
            tempIshaDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[1]);
            if (isSound(1, settings) && (simplifiedDateTime == null
                    || SimplifiedDateTime.compare(simplifiedDateTime, tempIshaDateTime) == 1)) {
                if(SimplifiedDateTime.compare(tempIshaDateTime, today) >= 0) {
                    namazIndex = 1;
                    isTomorrow = false;
                    simplifiedDateTime = tempIshaDateTime;
                }
            }

            if (simplifiedDateTime == null) return null;
            Calendar nextBraroBex = Calendar.getInstance();
            nextBraroBex.setTimeInMillis(System.currentTimeMillis());
            nextBraroBex.set(Calendar.YEAR, simplifiedDateTime.year);
            nextBraroBex.set(Calendar.MONTH, simplifiedDateTime.month - 1);
            nextBraroBex.set(Calendar.DATE, simplifiedDateTime.day);
            nextBraroBex.set(Calendar.HOUR_OF_DAY, simplifiedDateTime.hour);
            nextBraroBex.set(Calendar.MINUTE, simplifiedDateTime.minute);
            nextBraroBex.set(Calendar.SECOND, 0);

            return new Namaz(namazIndex, nextBraroBex.getTimeInMillis(), isTomorrow);
        } catch (Exception e) {
            Log.e("LOG_TAG" ,"creating next namaz exception. Message : " + e);
        }

        return null;
    }

    /**
     * Returns a random epoch millis inside a daytime window that ends at Maghrib and starts at
     * sunrise, or at now once sunrise has passed. After today's Maghrib, or once a notification is
     * recorded for today, the window moves to tomorrow's sunrise and Maghrib. Returns 0 on empty
     * input or any exception.
     */
    public long getNextHadithTime(PrayerDay[] prayerDays) {
        SettingsManager settingsManager = new SettingsManager(context);
        if (prayerDays == null || prayerDays.length == 0) {
            Log.d("Hadith","prayer days == null");
            return 0;
        }

        long resultTime;

        try {
            PrayerDay todayPrayerDay = prayerDays[PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null)];
            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                todayPrayerDay.setTime(i, DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            // Holds the current instant; it is used for the day-of-year test and as the window
            // start once sunrise has passed.
            Calendar todayCalendar = Calendar.getInstance();

            int sunriseIndex = 0;
            int mahribIndex = 4;
            MinuteHour todaySunriseMinuteHour = DateUtils.getMinuteHourTime(todayPrayerDay.getTimeById(sunriseIndex));
            MinuteHour todayMahribMinuteHour = DateUtils.getMinuteHourTime(todayPrayerDay.getTimeById(mahribIndex));

            Calendar nowCalendar = DateUtils.getCalendarOnlyWithHourAndMinute(Calendar.getInstance().getTimeInMillis());
            long nowInMillis = nowCalendar.getTimeInMillis();
            // Maghrib expressed as milliseconds from midnight, for comparison with the
            // hour-and-minute calendar of now; 18:30 gives 66,600,000.
            long todayMahribInMillis = TimeUnit.HOURS.toMillis(todayMahribMinuteHour.getHour())
                    + TimeUnit.MINUTES.toMillis(todayMahribMinuteHour.getMinute());

            Log.d("LOG_TAG","Hadith sunrise : " + todaySunriseMinuteHour.getHour() + ":" + todaySunriseMinuteHour.getMinute());
            Log.d("LOG_TAG","Hadith mahrib : " + todayMahribMinuteHour.getHour() + ":" + todayMahribMinuteHour.getMinute());

            Calendar lastHadithNotificationDateCalendar = Calendar.getInstance();
            lastHadithNotificationDateCalendar.setTimeInMillis(settingsManager.getHadithLastNotificationTime());

            Calendar todaySunriseCalendar = Calendar.getInstance();
            Calendar todayMahribCalendar = Calendar.getInstance();

            // Compares day-of-year only, with no year, so a stored notification on today's day
            // number or a later one counts as fired. With the last notification on day 120 and
            // today being day 120, tomorrow's window is used.
            boolean isHadithNotificationFiredToday =
                todayCalendar.get(Calendar.DAY_OF_YEAR) <= lastHadithNotificationDateCalendar.get(Calendar.DAY_OF_YEAR);

            if (nowInMillis >= todayMahribInMillis || isHadithNotificationFiredToday) {
                // Tomorrow's times come straight from getDatabaseTimeById, without deltas, and
                // both calendars move forward one day before their hour and minute are set.
                PrayerDay tomorrowPrayerDay = prayerDays[PrayerDayUtils.getTomorrowPrayerDayIndex(prayerDays)];
                todaySunriseMinuteHour = DateUtils.getMinuteHourTime(tomorrowPrayerDay.getDatabaseTimeById(sunriseIndex));
                todayMahribMinuteHour = DateUtils.getMinuteHourTime(tomorrowPrayerDay.getDatabaseTimeById(mahribIndex));

                todaySunriseCalendar.add(Calendar.DAY_OF_YEAR, 1);
                todayMahribCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            todaySunriseCalendar.set(Calendar.HOUR_OF_DAY, todaySunriseMinuteHour.getHour());
            todaySunriseCalendar.set(Calendar.MINUTE, todaySunriseMinuteHour.getMinute());

            todayMahribCalendar.set(Calendar.HOUR_OF_DAY, todayMahribMinuteHour.getHour());
            todayMahribCalendar.set(Calendar.MINUTE, todayMahribMinuteHour.getMinute());

            long sunriseInMillis = todaySunriseCalendar.getTimeInMillis();
            long mahribInMillis = todayMahribCalendar.getTimeInMillis();

            // When the chosen sunrise is at or before the current instant, the window opens now.
            // Example: now 10:00, sunrise 06:00 and Maghrib 18:00 give an eight-hour window, and a
            // Math.random value of 0.25 yields 12:00.
            long nowOrSunriseInMillis = todaySunriseCalendar.getTimeInMillis() <= todayCalendar.getTimeInMillis()
                ? todayCalendar.getTimeInMillis() : sunriseInMillis;

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
            Log.d("LOG_TAG", "Hadith notification sunrise, time : " + dateFormat.format(nowOrSunriseInMillis));
            Log.d("LOG_TAG", "Hadith notification mahrib, time : " + dateFormat.format(mahribInMillis));

            // Random moment between sunrise (or now) and Maghrib
            resultTime = nowOrSunriseInMillis + (long) (Math.random() * (mahribInMillis - nowOrSunriseInMillis));

            Log.d("LOG_TAG", "Hadith notification calculated time : " + dateFormat.format(resultTime));

        } catch (Exception e) {
            Log.e("LOG_TAG " ,"Error while getting next Hadith time. Message : " + e.toString());
            return 0;
        }

        return resultTime;
    }

    /**
     * Returns today's slot 1, with deltas applied, as a Namaz with index 1 and isTomorrow false,
     * whether or not that time has passed. It returns null on empty input or any exception,
     * including a failed today lookup.
     */
    public Namaz getTodayFajrNamaz(PrayerDay[] prayerDays) {
        if (prayerDays == null || prayerDays.length == 0) {
            Log.d("Hadith","prayer days == null");
            return null;
        }

        try {
            int namazIndex = 1;
            PrayerDay todayPrayerDay = prayerDays[PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null)];
            Long[] deltas = DateUtils.getDeltas(context);
            for (int i = 0; i < 6; i++) {
                todayPrayerDay.setTime(i, DateUtils.applyDelta(todayPrayerDay.getDatabaseTimeById(i), deltas[i]));
            }

            SimplifiedDateTime namazSimplifiedDateTime = PrayerDayUtils
                    .getDateTimeOfPrayerDay(todayPrayerDay, todayPrayerDay.getTime()[namazIndex]);

            Calendar braroBex = Calendar.getInstance();
            braroBex.setTimeInMillis(System.currentTimeMillis());
            braroBex.set(Calendar.YEAR, namazSimplifiedDateTime.year);
            braroBex.set(Calendar.MONTH, namazSimplifiedDateTime.month - 1);
            braroBex.set(Calendar.DATE, namazSimplifiedDateTime.day);
            braroBex.set(Calendar.HOUR_OF_DAY, namazSimplifiedDateTime.hour);
            braroBex.set(Calendar.MINUTE, namazSimplifiedDateTime.minute);
            braroBex.set(Calendar.SECOND, 0);

            return new Namaz(namazIndex, braroBex.getTimeInMillis(), false);
        } catch (Exception e) {
            Log.e("LOG_TAG " ,"Error while getting today Fajr time. Message : " + e.toString());
        }

        return null;
    }

    /**
     * Converts an entity.namaz object into the index-and-millis Namaz the scheduling methods use.
     * The index comes from extractNamazIndex and isTomorrow is always false, so the day can only
     * be read from the time. A null argument throws when its calendar is read.
     */
    public static Namaz convertNamaz(com.brarobex.entity.namaz.Namaz nextNamaz) {
        Namaz p = new Namaz(
                extractNamazIndex(nextNamaz),
                nextNamaz.getNamazCalendar().getTime().getTime(),
                false
        );
        return p;
    }

    /**
     * Checks the concrete subtype in prayer order, mapping Fajr to 1 through Isha to 5; any other
     * subtype, Sunrise included, gets 2, the Dhuhr slot.
     */
    public static int extractNamazIndex(com.brarobex.entity.namaz.Namaz nextNamaz) {
        if (nextNamaz instanceof Fajr) return 1;
        if (nextNamaz instanceof Dhuhr) return 2;
        if (nextNamaz instanceof Asr) return 3;
        if (nextNamaz instanceof Maghrib) return 4;
        if (nextNamaz instanceof Isha) return 5;
        return 2;
    }

    /**
     * Walks the twelve today and tomorrow instants in enum order and returns the first one
     * strictly after now as an entity object. Tomorrow's Fajr is the last key with a case; if now
     * is at or past it, the later keys fall through and the method throws IllegalArgumentException
     * with both days in the message. A malformed stored time surfaces as a DateTimeParseException
     * from getDateTimeMap.
     */
    public static com.brarobex.entity.namaz.Namaz determineNextNamaz(Calendar calendar,
                                                                      PrayerDay today,
                                                                      PrayerDay tomorrow,
                                                                      boolean shouldUseSunrise
    ) throws IllegalArgumentException {
        // Seconds and below are dropped, so a calendar at 13:00:45 becomes 13:00, and an event at
        // 13:00 does not count as after it.
        LocalDateTime now = LocalDateTime.of(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
        );

        // Only the year of this date is used for tomorrow's entries; month and day come from the
        // tomorrow PrayerDay itself.
        LocalDate nowPlus1Days = LocalDate.from(now.plusDays(1));
        Map<NamazName, LocalDateTime> dateTimeMap =
                getDateTimeMap(now.toLocalDate(), today, nowPlus1Days, tomorrow);

        // A TreeMap keyed by an enum iterates in declaration order, which follows the day's order
        // of events. Example: now 20:10, with today's Isha at 19:50 and tomorrow's Fajr at 05:00,
        // skips all of today's keys and returns Fajr for tomorrow.
        for (NamazName name : dateTimeMap.keySet()) {
            LocalDateTime localDateTime = dateTimeMap.get(name);
            if (localDateTime != null && now.isBefore(localDateTime)) {
                switch (name) {
                    case key01TodayFajr:
                    case key07TomorrowFajr: return new Fajr(localDateTime);
                    // With sunrise off, a match on sunrise returns today's Dhuhr instead, Dhuhr
                    // being the next key.
                    case key02TodaySunrise:
                        return shouldUseSunrise ?
                                new Sunrise(localDateTime) :
                                new Dhuhr(dateTimeMap.get(NamazName.key03TodayDhuhr));
                    case key03TodayDhuhr: return new Dhuhr(localDateTime);
                    case key04TodayAsr: return new Asr(localDateTime);
                    case key05TodayMaghrib: return new Maghrib(localDateTime);
                    case key06TodayIsha: return new Isha(localDateTime);
                }
            }
        }

        throw new IllegalArgumentException(
                "This date can't be next prayer. Info: \n" +
                        "Today localDate - " + now.toString() + "\n" +
                        "Today " + today.toString() + "\n" +
                        "Tomorrow localDate - " + nowPlus1Days.toString() + "\n" +
                        "Tomorrow " + tomorrow.toString());
    }

    /**
     * Appends ':00' to each stored time so LocalTime.parse receives HH:mm:ss, which means the
     * stored value must have a two-digit hour: 05:07 becomes 05:07:00. Each entry combines the
     * year of its reference date with the PrayerDay's own month and day.
     */
    private static Map<NamazName, LocalDateTime> getDateTimeMap(LocalDate todayDate,
                                                                PrayerDay today,
                                                                LocalDate tomorrowDate,
                                                                PrayerDay tomorrow) {
        Map<NamazName, LocalDateTime> dateTimeMap = new TreeMap<>();
        dateTimeMap.put(
                NamazName.key01TodayFajr,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getFajrTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key02TodaySunrise,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getSunriseTime() + ":00")
                )
        );
        dateTimeMap.put(
                NamazName.key03TodayDhuhr,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getDhuhrTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key04TodayAsr,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getAsrTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key05TodayMaghrib,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getMaghribTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key06TodayIsha,
                LocalDateTime.of(
                        LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                        LocalTime.parse(today.getIshaTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key07TomorrowFajr,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getFajrTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key08TomorrowSunrise,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getSunriseTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key09TomorrowDhuhr,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getDhuhrTime() + ":00")
                )

        );
        dateTimeMap.put(
                NamazName.key10TomorrowAsr,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getAsrTime() + ":00")
                )
        );
        dateTimeMap.put(
                NamazName.key11TomorrowMaghrib,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getMaghribTime() + ":00")
                )
        );
        dateTimeMap.put(
                NamazName.key12TomorrowIsha,
                LocalDateTime.of(
                        LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                        LocalTime.parse(tomorrow.getIshaTime() + ":00")
                )
        );
        return dateTimeMap;
    }

    /**
     * The key order is the search order in determineNextNamaz and determineNext6Namazs, and each
     * key's ordinal equals its position in getNamazesList. Reordering or inserting a key changes
     * which event is found and which sublist is returned.
     */
    enum NamazName {
        key01TodayFajr,
        key02TodaySunrise,
        key03TodayDhuhr,
        key04TodayAsr,
        key05TodayMaghrib,
        key06TodayIsha,

        key07TomorrowFajr,
        key08TomorrowSunrise,
        key09TomorrowDhuhr,
        key10TomorrowAsr,
        key11TomorrowMaghrib,
        key12TomorrowIsha;
    }

    /**
     * Returns six consecutive events, sunrise counted, starting with the first one strictly after
     * the given time, as a subList view of a twelve-item list built on each call. The key at
     * position k yields subList(k, k + 6). A time at or after tomorrow's Fajr finds no case and
     * throws IllegalArgumentException.
     */
    public static List<com.brarobex.entity.namaz.Namaz> determineNext6Namazs(
            LocalDateTime localDateTime, PrayerDay today, PrayerDay tomorrow) {

        LocalDate nowPlus1Days = LocalDate.from(localDateTime.plusDays(1));
        Map<NamazName, LocalDateTime> dateTimeMap = getDateTimeMap(
                localDateTime.toLocalDate(), today, nowPlus1Days, tomorrow);

        List<com.brarobex.entity.namaz.Namaz> namazList = getNamazesList(
                localDateTime.toLocalDate(), today, nowPlus1Days, tomorrow);

        for (NamazName name : dateTimeMap.keySet()) {
            LocalDateTime localDateTimeTmp = dateTimeMap.get(name);
            if (localDateTimeTmp != null && localDateTime.isBefore(localDateTimeTmp)) {
                // Example: at 13:00, with today's Dhuhr at 12:30 and Asr at 15:45, the Asr key
                // matches and subList(3, 9) gives today's Asr, Maghrib and Isha, then tomorrow's
                // Fajr, Sunrise and Dhuhr.
                switch (name) {
                    case key01TodayFajr: return namazList.subList(0, 6);
                    case key07TomorrowFajr: return namazList.subList(6, 12);
                    case key02TodaySunrise: return namazList.subList(1, 7);
                    case key03TodayDhuhr: return namazList.subList(2, 8);
                    case key04TodayAsr: return namazList.subList(3, 9);
                    case key05TodayMaghrib: return namazList.subList(4, 10);
                    case key06TodayIsha: return namazList.subList(5, 11);
                }
            }
        }

        throw new IllegalArgumentException(
                "It is not possible to determine the prayer list for this date. Info: \n" +
                        "Today local date - " + localDateTime.toString() + "\n" +
                        "Today " + today.toString() + "\n" +
                        "Tomorrow local date - " + nowPlus1Days.toString() + "\n" +
                        "Tomorrow " + tomorrow.toString());
    }

    /**
     * Builds today's six events and then tomorrow's six in the same order as the NamazName keys,
     * so position i matches ordinal i. The subList bounds in determineNext6Namazs rely on that
     * order and on the list holding exactly twelve items.
     */
    private static List<com.brarobex.entity.namaz.Namaz> getNamazesList(
            LocalDate todayDate, PrayerDay today, LocalDate tomorrowDate, PrayerDay tomorrow) {
        List<com.brarobex.entity.namaz.Namaz> namazList = new ArrayList<>();
        namazList.add(new Fajr(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getFajrTime() + ":00")
        )));
        namazList.add(new Sunrise(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getSunriseTime() + ":00")
        )));
        namazList.add(new Dhuhr(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getDhuhrTime() + ":00")
        )));
        namazList.add(new Asr(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getAsrTime() + ":00")
        )));
        namazList.add(new Maghrib(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getMaghribTime() + ":00")
        )));
        namazList.add(new Isha(LocalDateTime.of(
                LocalDate.of(todayDate.getYear(), today.getMonth(), today.getDay()),
                LocalTime.parse(today.getIshaTime() + ":00")
        )));

        namazList.add(new Fajr(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getFajrTime() + ":00")
        )));
        namazList.add(new Sunrise(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getSunriseTime() + ":00")
        )));
        namazList.add(new Dhuhr(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getDhuhrTime() + ":00")
        )));
        namazList.add(new Asr(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getAsrTime() + ":00")
        )));
        namazList.add(new Maghrib(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getMaghribTime() + ":00")
        )));
        namazList.add(new Isha(LocalDateTime.of(
                LocalDate.of(tomorrowDate.getYear(), tomorrow.getMonth(), tomorrow.getDay()),
                LocalTime.parse(tomorrow.getIshaTime() + ":00")
        )));
        return namazList;
    }

    /**
     * Formats the time left until the given instant. From 5 minutes past the instant up to the
     * instant itself it shows minutes through pattern_min. A future instant shows zero-padded
     * hours and minutes through widget_time_left_minutes_hours. Anything more than 5 minutes past
     * gives an empty string.
     */
    public static String getSunriseTimeLeft(
            ResourcesRepository resourcesRepository, long nextTahajjudUpperBoundTime
    ) {
        String tahajjudTimeLeft;

        // Milliseconds become whole seconds by rounding; Math.round on a float returns an int,
        // which is then widened.
        long timeNowInSeconds = Math.round((nextTahajjudUpperBoundTime - System.currentTimeMillis()) / 1000.00f);
        // Minutes left until the given time, negative once it has passed
        float timeNowInMinutes = Math.round(timeNowInSeconds / 60.0f);

        // Inside the five-minute grace period the sign is flipped and 0.5 is added before
        // truncation; the minutes are already whole, so -3 becomes 3.5 and then 3, and 0 stays 0.
        if (timeNowInMinutes >= -5 && timeNowInMinutes <= 0) {
            tahajjudTimeLeft = resourcesRepository.getStringResource(
                    R.string.pattern_min,
                    Integer.valueOf((int) (0 - timeNowInMinutes + 0.5))
            );
        } else if (timeNowInMinutes > 0) {
            // Example: 7,500,000 ms ahead is 7,500 s, or 125 minutes, giving 2 hours and 5
            // minutes, shown as 02 and 05; 100 hours or more print at full width.
            int hoursRemaining = (int)(timeNowInMinutes / 60);
            int minutesRemaining = Math.round(timeNowInMinutes % 60);
            String hoursStr = hoursRemaining < 10 ? "0" + hoursRemaining : hoursRemaining + "";
            String minutesStr = minutesRemaining < 10 ? "0" + minutesRemaining : minutesRemaining + "";
            tahajjudTimeLeft = resourcesRepository.getStringResource(
                    R.string.widget_time_left_minutes_hours, hoursStr, minutesStr);
        } else {
            tahajjudTimeLeft = "";
        }

        return tahajjudTimeLeft;
    }
}
