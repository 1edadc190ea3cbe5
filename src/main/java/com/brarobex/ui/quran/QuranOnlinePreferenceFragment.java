/*
 * Shows and edits the online Quran settings as an Android preference screen. onCreate inflates the
 * preferences from XML, finds five list preferences and one switch by their key strings, registers
 * itself as their change listener and then copies the stored values from SettingsManager into
 * them. When the user changes a preference, the summary is updated and true is returned so the
 * preference stores the value. The public getters expose the current summaries and switch state to
 * callers.
 */
package com.brarobex.ui.quran;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.brarobex.R;

import c5.SettingsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QuranOnlinePreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private ListPreference readerPreference, translationPreference, qualityPreference, ayahPreference, tafsirPreference;
    private SwitchPreference enabledPreference;
    private SettingsManager quranSettings;

    /**
     * The summary getters work only after onCreate, which finds each preference and, through
     * loadValues, sets its summary; toString would fail on a null summary.
     */
    public String getAyahSummary() {
        return ayahPreference.getSummary().toString();
    }
    public String getTafsirSummary() {
        return tafsirPreference.getSummary().toString();
    }
    public String getTranslationSummary() {
        return translationPreference.getSummary().toString();
    }
    public String getReaderSummary() {
        return readerPreference.getSummary().toString();
    }
    public String getQualitySummary() {
        return qualityPreference.getSummary().toString();
    }
    public boolean isEnabledChecked() {
        return enabledPreference.isChecked();
    }

    public void bindListeners() {
        enabledPreference.setOnPreferenceChangeListener(this);
        ayahPreference.setOnPreferenceChangeListener(this);
        tafsirPreference.setOnPreferenceChangeListener(this);
        translationPreference.setOnPreferenceChangeListener(this);
        readerPreference.setOnPreferenceChangeListener(this);
        qualityPreference.setOnPreferenceChangeListener(this);
    }
    public void loadValues() {
        // Stored values are matched against these resource arrays with equals. The found position
        // is passed to setValueIndex, which picks from the preference's own entry values, so each
        // array must list its items in the same order as those entry values.
        List<String> ayahs = Arrays.asList(getResources().getStringArray(R.array.quran_ayah));
        List<String> translation = Arrays.asList(getResources().getStringArray(R.array.quran_translation));
        List<String> qualities = Arrays.asList(getResources().getStringArray(R.array.quran_quality));
        List<String> tafsirs = Arrays.asList(getResources().getStringArray(R.array.quran_tafsir));
        List<String> readers = Arrays.asList(getResources().getStringArray(R.array.quran_reader));

        int ayahIndex = ayahs.indexOf(quranSettings.getAyah());
        int translationIndex = translation.indexOf(quranSettings.getTranslation());
        int tafsirIndex = tafsirs.indexOf(quranSettings.getTafsir());
        int qualityIndex = qualities.indexOf(quranSettings.getQuality());
        int readerIndex = readers.indexOf(quranSettings.getReader());

        ayahPreference.setValueIndex(ayahIndex);
        // The summary shows the stored value itself, while onPreferenceChange later shows the
        // matching entry label.
        ayahPreference.setSummary(quranSettings.getAyah());

        tafsirPreference.setValueIndex(tafsirIndex);
        tafsirPreference.setSummary(quranSettings.getTafsir());

        translationPreference.setValueIndex(translationIndex);
        translationPreference.setSummary(quranSettings.getTranslation());

        qualityPreference.setValueIndex(qualityIndex);
        qualityPreference.setSummary(quranSettings.getQuality());

        readerPreference.setValueIndex(readerIndex);
        readerPreference.setSummary(quranSettings.getReader());

        enabledPreference.setChecked(quranSettings.isQuranOnlineEnabled());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.quran_online_pref);

        ayahPreference = (ListPreference) findPreference(getString(R.string.pref_settings_quran_online_ayah));
        tafsirPreference = (ListPreference) findPreference(getString(R.string.pref_settings_quran_online_tafsir));
        translationPreference = (ListPreference) findPreference(getString(R.string.pref_settings_quran_online_translation));
        readerPreference = (ListPreference) findPreference(getString(R.string.pref_settings_quran_online_reader));
        qualityPreference = (ListPreference) findPreference(getString(R.string.pref_settings_quran_online_quality));
        enabledPreference = (SwitchPreference) findPreference(getString(R.string.pref_settings_quran_online_is_enabled));

        quranSettings = new SettingsManager(getActivity());

        // Listeners are set before loadValues, but setting a value from code does not go through
        // the change listener, so loadValues does not trigger onPreferenceChange.
        bindListeners();
        loadValues();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A Map value is reduced to the entry stored under this preference's key.
        if (newValue instanceof Map) {
            newValue = ((Map) newValue).get(preference.getKey());
        }
        // A missing value is rejected, and returning false leaves the stored value unchanged.
        if (newValue == null) {
            return false;
        }
        if (preference instanceof SwitchPreference) {
            ((SwitchPreference) preference).setChecked((boolean) newValue);
        } else if (preference instanceof ListPreference) {
            ListPreference lp = (ListPreference) preference;
            // The summary becomes the display label at the position where the new value appears
            // among the entry values.
            int index = lp.findIndexOfValue((String) newValue);
            preference.setSummary(lp.getEntries()[index]);
        }
        // Returning true lets the preference persist newValue.
        return true;
    }
}
