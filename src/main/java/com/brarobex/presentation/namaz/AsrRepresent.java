/*
 * Supplies the Asr-specific parts of a NamazRepresent: its full and short names from resources,
 * the NextAsr widget strategy built from the same widget arguments, a background drawable and its
 * place 3 in the day's ordering. The time formatting it inherits reads the wrapped Namaz.
 */
package com.brarobex.presentation.namaz;

import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.namaz.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NamazStrategy;
import com.brarobex.ui.widget.dayWidget.nextNamazStrategy.NextAsr;

public class AsrRepresent extends NamazRepresent {
    public AsrRepresent(Namaz namaz) {
        super(namaz);
    }

    @Override
    public String getName(ResourcesRepository resourcesRepository) {
        return resourcesRepository.getStringResource(R.string.namaz_3_name);
    }

    @Override
    public String getShortName(ResourcesRepository resourcesRepository) {
        // Index 2 is one less than getNumber, because Sunrise has no entry in the short-name
        // array, so Fajr starts at index 0.
        return resourcesRepository.getStringArray(R.array.short_namaz_names)[2];
    }

    @Override
    public NamazStrategy createNamazStrategy(RemoteViews rv, PrayerDay today, PrayerDay tomorrow, SettingsManager settingsManager, ResourcesRepository resources) {
        return new NextAsr(rv, today, tomorrow, settingsManager, resources);
    }

    @Override
    public int getBackground() {
        return R.drawable.favourite_asr;
    }

    @Override
    public int getNumber() {
        return 3;
    }
}
