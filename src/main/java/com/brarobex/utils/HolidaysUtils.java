/*
 * Prepares the list of Islamic holidays and schedules an alarm for the next upcoming one.
 * localizeHolidays replaces the texts of default holidays with entries from parallel resource
 * arrays, matched by each holiday's code. initYearsAndSort gives every holiday the Islamic year of
 * its next occurrence and sorts the list by year, month and day. setNotificationTimeForHoliday
 * walks that sorted list from a given position, converts the holiday to a Gregorian date and looks
 * up that day's prayer times. If the derived time is still ahead, it stores it in settings and
 * sets the alarm; otherwise it moves on to the next holiday. The list should therefore be sorted
 * before scheduling.
 */
package com.brarobex.utils;

import android.content.Context;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.notifications.namaz.AlarmHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.joda.time.chrono.IslamicChronology;

public class HolidaysUtils {
    public static final int UNDETERMINED = -1;
    /**
     * Compares year first, then Islamic month, then Islamic day, and returns the difference of the
     * first pair that differs. For example, the same year with months 9 and 10 gives -1. The
     * locals leftMonth and rightMonth hold whichever field decided the order.
     */
    private static Comparator<HolidayEntity> holidayEntityComparator = (left, right) -> {
        if (left.equals(right)) {
            return 0;
        } else {
            int leftMonth;
            int rightMonth;
            if (left.year != right.year) {
                leftMonth = left.year;
                rightMonth = right.year;
            } else if (left.islamicMonth != right.islamicMonth) {
                leftMonth = left.islamicMonth;
                rightMonth = right.islamicMonth;
            } else {
                leftMonth = left.islamicDay;
                rightMonth = right.islamicDay;
            }
            return leftMonth - rightMonth;
        }
    };

    public static void localizeHolidays(Context context, List<HolidayEntity> defaultHolidays) {
        for (HolidayEntity holiday : defaultHolidays) {
            if (holiday.isDefault) {
                // The index of the code in this array selects the entry in the four parallel
                // arrays read by initLocalizedHoliday, so those arrays must stay aligned with it.
                // Non-default holidays, and holidays whose code is not in the array, keep their
                // stored texts.
                List<String> codes = Arrays.asList(context.getResources().getStringArray(R.array.holidays_default_codes));
                if (codes.contains(holiday.code)) {
                    int codeIndex = codes.indexOf(holiday.code);
                    initLocalizedHoliday(context, holiday, codeIndex);
                }
            }
        }
    }

    private static void initLocalizedHoliday(Context context, HolidayEntity holiday, int position) {
        holiday.name = context.getResources().getStringArray(R.array.holidays_default_titles)[position];
        holiday.description = context.getResources().getStringArray(R.array.holidays_default_descriptions)[position];
        holiday.notificationTitle = context.getResources().getStringArray(R.array.holidays_default_notification_titles)[position];
        holiday.notificationText = context.getResources().getStringArray(R.array.holidays_default_notification_texts)[position];
    }

    public static void initYearsAndSort(List<HolidayEntity> holidays, int approxUserDayOffset) {
        LocalDate currentDate = DateUtils.provideCurrentIslamicDate().plusDays(approxUserDayOffset);
        for (HolidayEntity holiday : holidays) {
            // A holiday counts as passed only if today is strictly after its date in the current
            // Islamic year; a holiday falling today keeps this year. For example, if today is
            // month 10 day 5, a holiday on month 9 day 27 gets next year, while one on month 12
            // day 10 gets this year.
            boolean isPassed = currentDate.isAfter(new LocalDate(currentDate.getYear(), holiday.islamicMonth, holiday.islamicDay, IslamicChronology.getInstanceUTC()));
            holiday.year = (isPassed ? currentDate.getYear() + 1 : currentDate.getYear());
        }
        Collections.sort(holidays, holidayEntityComparator);
    }

    public static boolean isDifferentMonths(HolidayEntity holiday) {
        LocalDate startDate = DateUtils.provideGregorianDate(holiday.islamicDay, holiday.islamicMonth, holiday.year);
        // Adds the duration to the Islamic start day, then checks whether the start and that later
        // day fall in different Gregorian months.
        LocalDate endDate = DateUtils.provideGregorianDate(holiday.islamicDay + holiday.duration, holiday.islamicMonth, holiday.year);
        return startDate.getMonthOfYear() != endDate.getMonthOfYear();
    }

    public static void setNotificationTimeForHoliday(List<HolidayEntity> list, int position, Context context, SettingsManager prefs) {
        // Ends the walk past the end of the list, in which case no alarm is set.
        if (position >= list.size()) return;

        HolidayEntity holiday = list.get(position);
        // Moves the holiday's Gregorian date back by the total calendar correction plus one. With
        // a correction of 0, the alarm day is the day before the holiday.
        LocalDate fajrTime = DateUtils.provideGregorianDate(holiday.islamicDay, holiday.islamicMonth, holiday.year)
                .minusDays(getTotalDayOffset(prefs) + 1);
        Calendar calendar = Calendar.getInstance();
        // Only alarm days in the current Gregorian year are scheduled. Otherwise the method
        // returns without trying later holidays.
        if (calendar.get(Calendar.YEAR) != fajrTime.getYear()) return;

        PrayerDay[] prayerDays = DbNew.readPrayerDaysForMonth(prefs.getCurrentCity(), fajrTime.getMonthOfYear());

        // A zero-based index into the month's prayer days, so day 1 maps to element 0.
        int dayOfMonth = fajrTime.getDayOfMonth() - 1;
        // When the stored month has no entry for that day, the days are fetched through
        // PrayerDayDataSource and handled in its callback. If the loaded array is also too short,
        // nothing is scheduled.
        if (prayerDays.length <= dayOfMonth) {
            PrayerDayDataSource prayerDayDataSource = new PrayerDayDataSource(context);
            prayerDayDataSource.getPrayerDays(prefs.getCurrentCity(), (PrayerDay loadedDays[]) -> {
                if (loadedDays.length > dayOfMonth) {
                    setupHolidayNotification(list, position, context, prefs, holiday, loadedDays[dayOfMonth]);
                }
            });
        } else {
            setupHolidayNotification(list, position, context, prefs, holiday, prayerDays[dayOfMonth]);
        }
    }

    private static void setupHolidayNotification(List<HolidayEntity> list, int position, Context context, SettingsManager prefs, HolidayEntity holiday, PrayerDay prayerDay) {
        // Reads the stored time string under id 4 and sets it back on the day before converting it
        // to a date-time.
        String fbTimeStr = prayerDay.getDatabaseTimeById(4);
        prayerDay.setTime(4, fbTimeStr);
        SimplifiedDateTime fbDateTime = PrayerDayUtils.getDateTimeOfPrayerDay(prayerDay, fbTimeStr);
        // The Date constructor takes years since 1900 and a zero-based month, hence the -1900 and
        // -1. Fifteen minutes are then added, so 05:12 becomes 05:27.
        Date fajrTime = new Date(fbDateTime.year - 1900, fbDateTime.month - 1, fbDateTime.day, fbDateTime.hour, fbDateTime.minute);
        fajrTime.setTime(fajrTime.getTime() + TimeUnit.MINUTES.toMillis(15));
        Date currentTime = new Date();
        // If that moment is now or already past, the next holiday in the list is tried instead.
        if (!currentTime.before(fajrTime)) {
            setNotificationTimeForHoliday(list, position + 1, context, prefs);
            return;
        }
        prefs.setNextHolidayTime(fajrTime.getTime());
        AlarmHelper alarmHelper = new AlarmHelper(context);
        alarmHelper.setNextHolidayAlarm(fajrTime.getTime());
        prefs.setNextHolidayId(holiday.id);
    }

    private static int getTotalDayOffset(SettingsManager pref) {
        return pref.getTotalIslamicCalendarCorrection();
    }

}
