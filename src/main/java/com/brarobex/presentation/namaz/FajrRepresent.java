/*
 * Gives the Fajr variant of NamazRepresent its display names, the NextFajr widget strategy, its
 * background and the first place among prayers, number 1. Sunrise comes earlier in the ordering as
 * number 0 but borrows this class's drawable.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextFajr;

public class FajrRepresent extends NamazRepresent {
    public FajrRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.namaz_1_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Slot 0 of the short-name array belongs to Fajr, so each prayer's short name sits at
        // getNumber minus one.
        return resourcesRepository.getStringArray(R.array.short_namaz_names)[0];
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextFajr(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_fajr;
    }

    @Override
    public int getNumber() {
        return 1;
    }
}
