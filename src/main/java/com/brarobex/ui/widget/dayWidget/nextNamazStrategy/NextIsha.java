/*
 * Fills a day widget's RemoteViews for the state where isha is the next prayer, picking which
 * day's data feeds each row and which row is drawn as active. setNamazesTime writes today's isha
 * time and tomorrow's times for the other five rows, so one column mixes two days. setNamazViews
 * gives isha the active background and text colour and every other row the inactive ones, and sets
 * each row's title and date caption. Both methods only write into the RemoteViews and the fields
 * held by the NamazStrategy parent, and neither reads what the other wrote.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;

public class NextIsha extends NamazStrategy {
    /**
     * All five arguments go to the parent unchanged; this class declares no fields of its own.
     */
    public NextIsha(RemoteViews remoteViews,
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
        // Five rows read tomorrowPrayerDay and only the isha row reads todayPrayerDay, so the
        // times shown from fajr to maghrib belong to the following day.
        remoteViews.setTextViewText(R.id.tv_fajr_time, tomorrowPrayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tv_sunrise_time, tomorrowPrayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, tomorrowPrayerDay.getDhuhrTime());
        remoteViews.setTextViewText(R.id.tv_asr_time, tomorrowPrayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tv_maghrib_time, tomorrowPrayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tv_isha_time, todayPrayerDay.getIshaTime());
    }

    @Override
    public void setNamazViews(int month, int day) {

        // The parent's generateDateForNamaz builds this caption from month and day with the
        // R.string.widget_day format; it is shown only under the active isha row.
        String tomorrow = generateDateForNamaz(monthsNames,
                month,
                day,
                R.string.widget_day,
                resourcesRepository);

        // Every row repeats the same five calls: background on the time view, then title text,
        // title colour, date text and date colour; inactive rows use notActiveNamazBackground and
        // notActiveNamazTextColor.
        remoteViews.setInt(R.id.tv_fajr_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_fajr_title, resourcesRepository.getStringResource(R.string.namaz_1_name));
        remoteViews.setTextColor(R.id.tv_fajr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // An empty string clears the caption on rows that need no date, so each date view is given
        // a value on every call.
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
        remoteViews.setTextViewText(R.id.tv_asr_date, "");
        remoteViews.setTextColor(R.id.tv_asr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_maghrib_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_maghrib_title, resourcesRepository.getStringResource(R.string.namaz_4_name));
        remoteViews.setTextColor(R.id.tv_maghrib_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // The "tomorrow" caption sits on maghrib, the last row filled from tomorrowPrayerDay and
        // the one next to today's isha row.
        remoteViews.setTextViewText(R.id.tv_maghrib_date, resourcesRepository.getStringResource(R.string.widget_tomorrow));
        remoteViews.setTextColor(R.id.tv_maghrib_date, resourcesRepository.getColor(notActiveNamazTextColor));

        // Isha is the only row that gets activeNamazBackground and activeNamazTextColor.
        remoteViews.setInt(R.id.tv_isha_time, "setBackgroundResource", activeNamazBackground);
        remoteViews.setTextViewText(R.id.tv_isha_title, resourcesRepository.getStringResource(R.string.namaz_5_name));
        remoteViews.setTextColor(R.id.tv_isha_title, resourcesRepository.getColor(activeNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_isha_date, tomorrow);
        remoteViews.setTextColor(R.id.tv_isha_date, resourcesRepository.getColor(activeNamazTextColor));


    }
}
