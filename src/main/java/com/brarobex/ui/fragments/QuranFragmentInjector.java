/*
 * Assigns a PrayerRepository to a TahajjudFragment from outside by setting its repository field
 * directly.
 */
package com.brarobex.ui.fragments;

import app.repository.PrayerRepository;

public final class QuranFragmentInjector {
    public static void setRepository(
            TahajjudFragment instance,
            PrayerRepository repository
    ) {
        instance.repository = repository;
    }
}
