/*
 * Fills a day widget's RemoteViews for the state where maghrib is the next prayer. setNamazesTime
 * takes maghrib and isha from today's PrayerDay and fajr through asr from tomorrow's.
 * setNamazViews draws maghrib as the active row and the rest as inactive, clears most date
 * captions and labels the boundary between the two days. Both methods write only into the
 * RemoteViews and fields held by the NamazStrategy parent, and they do not depend on each other's
 * output.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;

public class NextMaghrib extends NamazStrategy {
    /**
     * Arguments are passed to the parent unchanged; no extra state is kept here.
     */
    public NextMaghrib(RemoteViews remoteViews,
                       PrayerDay prayerDaysToday,
                       PrayerDay prayerDaysTomorrow,
                       SettingsManager settingsManager,
                       ResourcesRepository resourcesRepository) {
        super(remoteViews,
                prayerDaysToday,
                prayerDaysTomorrow,
                settingsManager,
                resourcesRepository);
    }

    @Override
    public void setNamazesTime() {
        // Rows before maghrib read tomorrowPrayerDay, while the maghrib and isha rows read
        // todayPrayerDay.
        remoteViews.setTextViewText(R.id.tv_fajr_time, tomorrowPrayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tv_sunrise_time, tomorrowPrayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, tomorrowPrayerDay.getDhuhrTime());
        remoteViews.setTextViewText(R.id.tv_asr_time, tomorrowPrayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tv_maghrib_time, todayPrayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tv_isha_time, todayPrayerDay.getIshaTime());
    }

    @Override
    public void setNamazViews(int month, int day) {
        // Unlike NextIsha, this caption uses the R.string.widget_day_arrow format; the result
        // appears only under the active maghrib row.
        String tomorrow = generateDateForNamaz(monthsNames,
                month,
                day,
                R.string.widget_day_arrow,
                resourcesRepository);

        // Inactive rows get notActiveNamazBackground on the time view and notActiveNamazTextColor
        // on both title and date.
        remoteViews.setInt(R.id.tv_fajr_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_fajr_title, resourcesRepository.getStringResource(R.string.namaz_1_name));
        remoteViews.setTextColor(R.id.tv_fajr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // Empty text clears the caption, so a date set by an earlier update does not stay under a
        // row that no longer needs it.
        remoteViews.setTextViewText(R.id.tv_fajr_date, "");
        remoteViews.setTextColor(R.id.tv_fajr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_sunrise_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_sunrise_title, resourcesRepository.getStringResource(R.string.sunrise_name));
        remoteViews.setTextColor(R.id.tv_sunrise_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_sunrise_date, "");
        remoteViews.setTextColor(R.id.tv_sunrise_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_dhuhr_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_dhuhr_title, resourcesRepository.getStringResource(R.string.namaz_2_name));
        remoteViews.setTextColor(R.id.tv_dhuhr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_dhuhr_date, "");
        remoteViews.setTextColor(R.id.tv_dhuhr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_asr_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_asr_title, resourcesRepository.getStringResource(R.string.namaz_3_name));
        remoteViews.setTextColor(R.id.tv_asr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // Asr carries the "tomorrow" caption because it is the last row filled from
        // tomorrowPrayerDay, directly above today's maghrib.
        remoteViews.setTextViewText(R.id.tv_asr_date, resourcesRepository.getStringResource(R.string.widget_tomorrow));
        remoteViews.setTextColor(R.id.tv_asr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        // Maghrib is the only row drawn with activeNamazBackground and activeNamazTextColor.
        remoteViews.setInt(R.id.tv_maghrib_time, "setBackgroundResource", activeNamazBackground);
        remoteViews.setTextViewText(R.id.tv_maghrib_title, resourcesRepository.getStringResource(R.string.namaz_4_name));
        remoteViews.setTextColor(R.id.tv_maghrib_title, resourcesRepository.getColor(activeNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_maghrib_date, tomorrow);
        remoteViews.setTextColor(R.id.tv_maghrib_date, resourcesRepository.getColor(activeNamazTextColor));

        // Isha shows today's time but stays inactive with an empty caption.
        remoteViews.setInt(R.id.tv_isha_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_isha_title, resourcesRepository.getStringResource(R.string.namaz_5_name));
        remoteViews.setTextColor(R.id.tv_isha_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_isha_date, "");
        remoteViews.setTextColor(R.id.tv_isha_date, resourcesRepository.getColor(notActiveNamazTextColor));


    }
}
