package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextSunrise;

/**
 * Sunrise is not one of the five prayers. It has number 0, no short name, and reuses the Fajr
 * background.
 */
public class SunriseRepresent extends NamazRepresent {
    public SunriseRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.sunrise_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Returns empty instead of reading the array, because short_namaz_names is indexed only by
        // the five prayers.
        return "";
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextSunrise(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_fajr;
    }

    @Override
    public int getNumber() {
        return 0;
    }
}
