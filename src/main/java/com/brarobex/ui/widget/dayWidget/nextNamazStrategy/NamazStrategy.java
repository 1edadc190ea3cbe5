/*
 * Shared base for the day widget's next-prayer renderers. The constructor captures the
 * RemoteViews, today's and tomorrow's prayer records and the settings, and it resolves the active
 * and inactive color pairs and the month-name array once. Subclasses then fill the six time cells
 * with setNamazesTime and restyle titles, dates and backgrounds with setNamazViews, marking one
 * prayer as active.
 */
package com.brarobex.ui.widget.dayWidget.nextNamazStrategy;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.utils.WidgetUtils;

public abstract class NamazStrategy {

    /**
     * Method name that RemoteViews.setInt invokes on the target view to swap a time cell's
     * background drawable.
     */
    public static final String SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    protected RemoteViews remoteViews;
    protected PrayerDay todayPrayerDay;
    protected PrayerDay tomorrowPrayerDay;
    protected SettingsManager settingsManager;
    protected int activeNamazTextColor;
    protected int activeNamazBackground;
    protected int notActiveNamazTextColor;
    protected int notActiveNamazBackground;
    protected String[] monthsNames;
    protected ResourcesRepository resourcesRepository;

    public abstract void setNamazViews(int todayMonth, int todayDay);

    public abstract void setNamazesTime();

    public NamazStrategy(RemoteViews remoteViews, PrayerDay todayPrayerDay,
                         PrayerDay tomorrowPrayerDay, SettingsManager settingsManager, ResourcesRepository resourcesRepository) {
        this.remoteViews = remoteViews;
        this.todayPrayerDay = todayPrayerDay;
        this.tomorrowPrayerDay = tomorrowPrayerDay;
        this.settingsManager = settingsManager;

        // Each color setting supplies both a drawable for the time cell and a color resource for
        // the title and date text.
        WidgetUtils.WidgetColor activeColor = settingsManager.getWidgetActiveColor();
        this.activeNamazBackground = activeColor.getDrawableRes();
        this.activeNamazTextColor = activeColor.getColorRes();

        WidgetUtils.WidgetColor notActiveColor = settingsManager.getWidgetNotActiveColor();
        this.notActiveNamazBackground = notActiveColor.getDrawableRes();
        this.notActiveNamazTextColor = notActiveColor.getColorRes();

        this.resourcesRepository = resourcesRepository;
        // Any month mode other than DEFAULT selects the Islamic short month names.
        if (settingsManager.getWidgetMonthMode().equals(WidgetUtils.WidgetMonthMode.DEFAULT))
            monthsNames = resourcesRepository.getStringArray(R.array.gregorian_short_moths);
        else
            monthsNames = resourcesRepository.getStringArray(R.array.islamic_short_moths);
    }

    /**
     * Formats stringId with the day and with the month name at index todayMonth, so todayMonth
     * must be zero-based; for example, todayMonth 2 and todayDay 15 pass 15 and strings[2].
     */
    public static String generateDateForNamaz(String[] strings, int todayMonth,
                                              int todayDay, int stringId, ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(stringId, todayDay, strings[todayMonth]);
    }

}
