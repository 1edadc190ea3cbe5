/*
 * Renders the day widget when Asr is the next prayer. setNamazesTime fills Fajr, sunrise and Dhuhr
 * from tomorrow's record, and Asr, Maghrib and Isha from today's. setNamazViews then gives Asr the
 * active background, the active text color and today's date, and it draws every other row in the
 * inactive colors. The two methods write different properties of the RemoteViews: time text in
 * one, and backgrounds, titles and dates in the other. So they can run in either order.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;

public class NextAsr extends NamazStrategy {

    public NextAsr(RemoteViews remoteViews, PrayerDay todayPrayerDay,
                   PrayerDay tomorrowPrayerDay, SettingsManager settingsManager,
                   ResourcesRepository resourcesRepository) {
        super(remoteViews, todayPrayerDay, tomorrowPrayerDay, settingsManager, resourcesRepository);
    }

    @Override
    public void setNamazesTime() {
        // Fajr, sunrise and Dhuhr are already past today, so their next occurrences come from
        // tomorrow's record.
        remoteViews.setTextViewText(R.id.tv_fajr_time, tomorrowPrayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tv_sunrise_time, tomorrowPrayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, tomorrowPrayerDay.getDhuhrTime());
        // Asr and the prayers after it are still ahead today, so they use today's record.
        remoteViews.setTextViewText(R.id.tv_asr_time, todayPrayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tv_maghrib_time, todayPrayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tv_isha_time, todayPrayerDay.getIshaTime());
    }

    @Override
    public void setNamazViews(int todayMonth, int todayDay) {
        // Built once with the arrow variant of the date string, and shown only under the active
        // Asr row.
        String todayDate = generateDateForNamaz(monthsNames, todayMonth, todayDay, R.string.widget_day_arrow, resourcesRepository);

        // Each row follows the same pattern: background on the time cell, then title text and
        // color, then date text and color.
        remoteViews.setInt(R.id.tv_fajr_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_fajr_title, resourcesRepository.getStringResource(R.string.namaz_1_name));
        remoteViews.setTextColor(R.id.tv_fajr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_fajr_date, "");
        remoteViews.setTextColor(R.id.tv_fajr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_sunrise_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_sunrise_title, resourcesRepository.getStringResource(R.string.sunrise_name));
        remoteViews.setTextColor(R.id.tv_sunrise_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_sunrise_date, "");
        remoteViews.setTextColor(R.id.tv_sunrise_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_dhuhr_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_dhuhr_title, resourcesRepository.getStringResource(R.string.namaz_2_name));
        remoteViews.setTextColor(R.id.tv_dhuhr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // Dhuhr is the only row with the tomorrow label; the other inactive rows get an empty
        // date.
        remoteViews.setTextViewText(R.id.tv_dhuhr_date, resourcesRepository.getStringResource(R.string.widget_tomorrow));
        remoteViews.setTextColor(R.id.tv_dhuhr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        // Asr alone takes the active background and text color.
        remoteViews.setInt(R.id.tv_asr_time, SET_BACKGROUND_RESOURCE, activeNamazBackground);
        remoteViews.setTextViewText(R.id.tv_asr_title, resourcesRepository.getStringResource(R.string.namaz_3_name));
        remoteViews.setTextColor(R.id.tv_asr_title, resourcesRepository.getColor(activeNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_asr_date, todayDate);
        remoteViews.setTextColor(R.id.tv_asr_date, resourcesRepository.getColor(activeNamazTextColor));

        remoteViews.setInt(R.id.tv_maghrib_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_maghrib_title, resourcesRepository.getStringResource(R.string.namaz_4_name));
        remoteViews.setTextColor(R.id.tv_maghrib_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_maghrib_date, "");
        remoteViews.setTextColor(R.id.tv_maghrib_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_isha_time, SET_BACKGROUND_RESOURCE, notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_isha_title, resourcesRepository.getStringResource(R.string.namaz_5_name));
        remoteViews.setTextColor(R.id.tv_isha_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // Isha falls later today, so its date stays empty, as Maghrib's does.
        remoteViews.setTextViewText(R.id.tv_isha_date, "");
        remoteViews.setTextColor(R.id.tv_isha_date, resourcesRepository.getColor(notActiveNamazTextColor));
    }
}
