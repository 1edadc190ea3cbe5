/*
 * Renders the day widget when Fajr is the next prayer. It handles two cases: the current time is
 * after today's Isha, so the next Fajr is tomorrow's, or it is not, so today's record applies.
 * setNamazesTime makes this check and, in the first case, replaces the todayPrayerDay field with
 * tomorrow's record before filling all six time cells from that one record. setNamazViews reads
 * the same shared field to decide whether to show the record's own date under the active Fajr row.
 * Once setNamazesTime has swapped the field, it points at tomorrow's record for the rest of this
 * object's use.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.WidgetUtils;

import java.util.Calendar;

import org.joda.time.DateTime;

public class NextFajr extends NamazStrategy {

    public NextFajr(RemoteViews remoteViews, PrayerDay todayPrayerDay,
                    PrayerDay tomorrowPrayerDay, SettingsManager settingsManager,
                    ResourcesRepository resourcesRepository) {
        super(remoteViews, todayPrayerDay, tomorrowPrayerDay, settingsManager, resourcesRepository);
    }

    @Override
    public void setNamazesTime() {
        // The current moment goes through DateUtils.getOnlyTime and the Isha string through
        // DateUtils.toDate; both are then wrapped as Joda DateTime for the isAfter comparison.
        DateTime currentDateTime = new DateTime(DateUtils.getOnlyTime(Calendar.getInstance().getTime()));
        DateTime todayIshaTime = new DateTime(DateUtils.toDate(todayPrayerDay.getIshaTime()));

        // Only strictly after Isha is the next Fajr tomorrow's; at or before Isha, today's record
        // is kept.
        if (currentDateTime.isAfter(todayIshaTime)) {
            todayPrayerDay = tomorrowPrayerDay;
        }

        // All six times come from the same record, so the whole column shows either today's times
        // or tomorrow's.
        remoteViews.setTextViewText(R.id.tv_fajr_time, todayPrayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tv_sunrise_time, todayPrayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, todayPrayerDay.getDhuhrTime());
        remoteViews.setTextViewText(R.id.tv_asr_time, todayPrayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tv_maghrib_time, todayPrayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tv_isha_time, todayPrayerDay.getIshaTime());
    }

    @Override
    public void setNamazViews(int todayMonth, int todayDay) {
        DateTime currentDateTime = new DateTime(DateUtils.getOnlyTime(Calendar.getInstance().getTime()));
        // If setNamazesTime ran first, this holds tomorrow's Isha time, because the field may
        // already hold tomorrow's record; the swap itself then marks the after-Isha case.
        DateTime todayIshaTime = new DateTime(DateUtils.toDate(todayPrayerDay.getIshaTime()));

        // Uses the plain date string rather than the arrow variant the other strategies use; it is
        // the fallback when the record's own date is not used.
        String todayDate = generateDateForNamaz(monthsNames, todayMonth, todayDay, R.string.widget_day, resourcesRepository);
        String dateToShow = todayDate;

        // The date is recomputed from the record only in DEFAULT month mode; in the other mode,
        // the caller's todayMonth and todayDay are kept even after Isha.
        if ((todayPrayerDay == tomorrowPrayerDay || currentDateTime.isAfter(todayIshaTime))
                && settingsManager.getWidgetMonthMode().equals(WidgetUtils.WidgetMonthMode.DEFAULT)) {
            // month - 1 turns the record's month into the zero-based array index; for a record
            // with month 3 and day 15, this formats 15 with monthsNames[2].
            dateToShow = generateDateForNamaz(monthsNames, todayPrayerDay.month - 1, todayPrayerDay.day,
                    R.string.widget_day, resourcesRepository);
        }

        // Fajr alone gets the active background and text color, with the chosen date under it;
        // every other row is inactive with an empty date.
        remoteViews.setInt(R.id.tv_fajr_time, SET_BACKGROUND_RESOURCE, activeNamazBackground);
        remoteViews.setTextViewText(R.id.tv_fajr_title, resourcesRepository.getStringResource(R.string.namaz_1_name));
        remoteViews.setTextColor(R.id.tv_fajr_title, resourcesRepository.getColor(activeNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_fajr_date, dateToShow);
        remoteViews.setTextColor(R.id.tv_fajr_date, resourcesRepository.getColor(activeNamazTextColor));

        remoteViews.setInt(R.id.tv_sunrise_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_sunrise_title, resourcesRepository.getStringResource(R.string.sunrise_name));
        remoteViews.setTextColor(R.id.tv_sunrise_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_sunrise_date, "");
        remoteViews.setTextColor(R.id.tv_sunrise_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_dhuhr_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_dhuhr_title, resourcesRepository.getStringResource(R.string.namaz_2_name));
        remoteViews.setTextColor(R.id.tv_dhuhr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_dhuhr_date, "");
        remoteViews.setTextColor(R.id.tv_dhuhr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_asr_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_asr_title, resourcesRepository.getStringResource(R.string.namaz_3_name));
        remoteViews.setTextColor(R.id.tv_asr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_asr_date, "");
        remoteViews.setTextColor(R.id.tv_asr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_maghrib_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_maghrib_title, resourcesRepository.getStringResource(R.string.namaz_4_name));
        remoteViews.setTextColor(R.id.tv_maghrib_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_maghrib_date, "");
        remoteViews.setTextColor(R.id.tv_maghrib_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_isha_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_isha_title, resourcesRepository.getStringResource(R.string.namaz_5_name));
        remoteViews.setTextColor(R.id.tv_isha_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_isha_date, "");
        remoteViews.setTextColor(R.id.tv_isha_date, resourcesRepository.getColor(notActiveNamazTextColor));
    }
}
