/*
 * Fills in the Dhuhr variant of NamazRepresent, returning its resource names, the NextDhuhr
 * strategy for the day widget, the favourite_zuhr background and position 2 among the day's times.
 * All formatting of hours and minutes comes from the shared base class.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextDhuhr;

public class DhuhrRepresent extends NamazRepresent {
    public DhuhrRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.namaz_2_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Short names are read by array slot; slot 1 pairs with getNumber 2 because Sunrise,
        // number 0, takes no slot.
        return resourcesRepository.getStringArray(R.array.short_namaz_names)[1];
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextDhuhr(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_zuhr;
    }

    @Override
    public int getNumber() {
        return 2;
    }
}
