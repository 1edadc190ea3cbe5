/*
 * Supplies the Maghrib variant of NamazRepresent: name resource four, the NextMaghrib strategy
 * built from the widget's RemoteViews, both prayer days and the settings, the favourite_magrib
 * background and number 4 in the day's ordering.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextMaghrib;

public class MaghribRepresent extends NamazRepresent {
    public MaghribRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.namaz_4_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Slot 3 in the short-name array, getNumber minus one, as with the other prayers.
        return resourcesRepository.getStringArray(R.array.short_namaz_names)[3];
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextMaghrib(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_magrib;
    }

    @Override
    public int getNumber() {
        return 4;
    }
}
