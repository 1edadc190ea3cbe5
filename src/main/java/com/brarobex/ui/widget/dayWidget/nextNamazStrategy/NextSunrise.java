/*
 * Fills a day widget's RemoteViews for the state where sunrise is next, and colours the sunrise
 * row by how soon it comes. setNamazesTime takes only fajr from tomorrow's PrayerDay and the other
 * five times from today's. setNamazViews draws sunrise as the active row and works out the minutes
 * from now to today's sunrise. When fewer than 16 minutes remain, it replaces the inherited
 * activeNamazBackground with a red drawable; otherwise it uses the colour chosen in settings.
 * Because that field is overwritten, later reads of activeNamazBackground on the same instance see
 * the chosen value.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

public class NextSunrise extends NamazStrategy {
    public NextSunrise(RemoteViews remoteViews,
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
        // Fajr is the only row read from tomorrowPrayerDay; sunrise through isha all come from
        // todayPrayerDay.
        remoteViews.setTextViewText(R.id.tv_fajr_time, tomorrowPrayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tv_sunrise_time, todayPrayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tv_dhuhr_time, todayPrayerDay.getDhuhrTime());
        remoteViews.setTextViewText(R.id.tv_asr_time, todayPrayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tv_maghrib_time, todayPrayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tv_isha_time, todayPrayerDay.getIshaTime());
    }

    @Override
    public void setNamazViews(int month, int day) {

        remoteViews.setInt(R.id.tv_fajr_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_fajr_title, resourcesRepository.getStringResource(R.string.namaz_1_name));
        remoteViews.setTextColor(R.id.tv_fajr_title, resourcesRepository.getColor(notActiveNamazTextColor));
        // This caption uses the widget_day_arrow format and is placed under the active sunrise
        // row.
        String tomorrow = generateDateForNamaz(monthsNames,
                month,
                day,
                R.string.widget_day_arrow,
                resourcesRepository);
        // Fajr, the single row taken from tomorrow, carries the "tomorrow" caption.
        remoteViews.setTextViewText(R.id.tv_fajr_date, resourcesRepository.getStringResource(R.string.widget_tomorrow));
        remoteViews.setTextColor(R.id.tv_fajr_date, resourcesRepository.getColor(notActiveNamazTextColor));

        Date today = new Date();
        // Captures "now" in the device's default time zone; both sides of the minute difference
        // are measured in that zone.
        DateTime dayTime = new DateTime(today,DateTimeZone.forTimeZone(TimeZone.getDefault()));

        // Only the hour and minute of the parsed sunrise time are used, so any date part that
        // DateUtils.toDate gives the parsed value is ignored.
        Date nextTime = DateUtils.toDate(todayPrayerDay.getSunriseTime());
        Calendar cal = Calendar.getInstance();
        cal.setTime(nextTime);

        // This puts the sunrise hour and minute on today's date with zero seconds. For example, if
        // sunrise is 06:05, the result is today at 06:05:00.
        DateTime nextDataTime = new DateTime(dayTime.year().get(),
                dayTime.monthOfYear().get(),
                dayTime.dayOfMonth().get(),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE));

        // Highlight sunrise in red when it is less than 16 minutes away
        Minutes diff = Minutes.minutesBetween(dayTime,nextDataTime);
        // minutesBetween truncates to whole minutes. At 05:50:30 with sunrise at 06:05, it gives
        // 14, which is red; at 05:49:00, it gives 16, which keeps the settings colour. A sunrise
        // that has already passed gives a negative value, which also turns red.
        if (diff.getMinutes()<16){
             activeNamazBackground = R.drawable.background_widget_item_red;
        }else {
            // This restores the colour chosen in settings, so a red background set by an earlier
            // call on this instance does not persist.
            activeNamazBackground = settingsManager.getWidgetActiveColor().getDrawableRes();
        }


        // Sunrise is the only row given activeNamazBackground, as just chosen, and
        // activeNamazTextColor.
        remoteViews.setInt(R.id.tv_sunrise_time, "setBackgroundResource", activeNamazBackground);
        remoteViews.setTextViewText(R.id.tv_sunrise_title, resourcesRepository.getStringResource(R.string.sunrise_name));
        remoteViews.setTextColor(R.id.tv_sunrise_title, resourcesRepository.getColor(activeNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_sunrise_date, tomorrow);
        remoteViews.setTextColor(R.id.tv_sunrise_date, resourcesRepository.getColor(activeNamazTextColor));

        // The remaining rows are inactive, and their date captions are cleared with empty text.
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
        remoteViews.setTextViewText(R.id.tv_maghrib_date, "");
        remoteViews.setTextColor(R.id.tv_maghrib_date, resourcesRepository.getColor(notActiveNamazTextColor));

        remoteViews.setInt(R.id.tv_isha_time, "setBackgroundResource", notActiveNamazBackground);
        remoteViews.setTextViewText(R.id.tv_isha_title, resourcesRepository.getStringResource(R.string.namaz_5_name));
        remoteViews.setTextColor(R.id.tv_isha_title, resourcesRepository.getColor(notActiveNamazTextColor));
        remoteViews.setTextViewText(R.id.tv_isha_date, "");
        remoteViews.setTextColor(R.id.tv_isha_date, resourcesRepository.getColor(notActiveNamazTextColor));


    }
}
