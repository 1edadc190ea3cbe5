/*
 * Describes Isha for the widget and lists: the fifth and last name resource, NextIsha as the
 * strategy for the day widget, its own background and number 5. NamazRepresent.getInstance also
 * falls back to this class for any Namaz it does not match.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextIsha;

public class IshaRepresent extends NamazRepresent {
    public IshaRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.namaz_5_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Index 4 is the last of the five short names, matching getNumber 5 minus one.
        return resourcesRepository.getStringArray(R.array.short_namaz_names)[4];
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextIsha(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_isha;
    }

    @Override
    public int getNumber() {
        return 5;
    }
}
