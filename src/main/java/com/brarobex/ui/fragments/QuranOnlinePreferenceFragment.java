/*
 * Preference screen for online Quran reading settings: translation, location, reader, background,
 * font and auto-scroll. onCreate inflates the XML and finds each preference by its key string. It
 * then creates AzanPreferences, registers this class as the change listener and fills in the
 * stored values. populatePreferences maps each stored string to its position in the matching
 * string array and shows the stored value as the summary. onPreferenceChange replaces the summary
 * with the chosen entry's label and accepts the change. The public getters read these preferences
 * and rely on onCreate having run.
 */
package com.brarobex.ui.fragments;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.brarobex.R;

import app.settings.AzanPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QuranOnlinePreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {


    /**
     * Created in onCreate before populatePreferences, which reads from it.
     */
    private AzanPreferences settings;

    private SwitchPreference autoScrollPreference;

    private ListPreference translationPreference;
    private ListPreference locationPreference;
    private ListPreference readerPreference;
    private ListPreference backgroundPreference;
    private ListPreference fontPreference;

    public boolean isAutoScrollEnabled() {
        // Returns the switch's live state. The preference fields are null until onCreate assigns
        // them.
        return autoScrollPreference.isChecked();
    }

    public String getBackgroundSummary() {
        // After populatePreferences this is the stored value. After a user change it is the chosen
        // entry label set in onPreferenceChange.
        return backgroundPreference.getSummary().toString();
    }

    public String getFontSummary() {
        return fontPreference.getSummary().toString();
    }

    public String getLocationSummary() {
        return locationPreference.getSummary().toString();
    }

    public String getReaderSummary() {
        return readerPreference.getSummary().toString();
    }

    public String getTranslationSummary() {
        return translationPreference.getSummary().toString();
    }



    /**
     * One listener serves all six preferences, and onPreferenceChange tells them apart by type.
     */
    public void registerListeners() {
        autoScrollPreference.setOnPreferenceChangeListener(this);
        translationPreference.setOnPreferenceChangeListener(this);
        locationPreference.setOnPreferenceChangeListener(this);
        readerPreference.setOnPreferenceChangeListener(this);
        fontPreference.setOnPreferenceChangeListener(this);
        backgroundPreference.setOnPreferenceChangeListener(this);
    }

    public void populatePreferences() {

        // Positions in these arrays are passed to setValueIndex, which picks from each
        // preference's entry values, so the order must match the XML lists.
        final List<String> translationOptions = Arrays.asList(getResources().getStringArray(R.array.quran_online_translation_options));
        final List<String> readerOptions = Arrays.asList(getResources().getStringArray(R.array.quran_online_reader_entries));
        final List<String> backgroundOptions = Arrays.asList(getResources().getStringArray(R.array.quran_online_background_entries));
        final List<String> locationOptions = Arrays.asList(getResources().getStringArray(R.array.quran_online_location_entries));
        final List<String> fontOptions = Arrays.asList(getResources().getStringArray(R.array.quran_online_font_entries));

        // indexOf returns the position of the first array element equal to the stored string.
        final int translationIdx = translationOptions.indexOf(settings.getQuranTranslation());
        final int readerIdx = readerOptions.indexOf(settings.getQuranReader());
        final int locationIdx = locationOptions.indexOf(settings.getQuranLocation());
        final int backgroundIdx = backgroundOptions.indexOf(settings.getQuranBackground());
        final int fontIdx = fontOptions.indexOf(settings.getQuranFont());

        // Setting values in code does not call the change listener, so populating after
        // registerListeners leaves the summaries as set here.
        translationPreference.setValueIndex(translationIdx);
        translationPreference.setSummary(settings.getQuranTranslation());

        locationPreference.setValueIndex(locationIdx);
        locationPreference.setSummary(settings.getQuranLocation());

        readerPreference.setValueIndex(readerIdx);
        readerPreference.setSummary(settings.getQuranReader());

        backgroundPreference.setValueIndex(backgroundIdx);
        backgroundPreference.setSummary(settings.getQuranBackground());

        fontPreference.setValueIndex(fontIdx);
        fontPreference.setSummary(settings.getQuranFont());

        autoScrollPreference.setChecked(settings.isQuranAutoscrollEnabled());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflation must come first, since findPreference only finds keys that this XML declares.
        addPreferencesFromResource(R.xml.quran_online_russian_settings);


        translationPreference = (ListPreference) findPreference(
                getString(R.string.pref_quran_translation_key));

        locationPreference = (ListPreference) findPreference(
                getString(R.string.pref_quran_location_key));

        readerPreference = (ListPreference) findPreference(
                getString(R.string.pref_quran_reader_key));

        fontPreference = (ListPreference) findPreference(
                getString(R.string.pref_quran_font_key));

        backgroundPreference = (ListPreference) findPreference(
                getString(R.string.pref_quran_bg_key));


        autoScrollPreference =
                (SwitchPreference) findPreference(getString(R.string.pref_quran_autoscroll_key));

        // Constructed from the host activity, so the fragment must be attached when onCreate runs.
        settings = new AzanPreferences(getActivity());

        registerListeners();
        populatePreferences();
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // For example, a map {key → "value"} under this preference's key is reduced to "value".
        if (newValue instanceof Map<?, ?>) {
            // The value may arrive as a map keyed by the preference key
            newValue = ((Map<?, ?>) newValue).get(preference.getKey());
        }
        if (newValue == null) {
            // Returning false rejects the change, so the preference keeps its previous value.
            return false;
        }

        // A switch's new value is a Boolean, so it is applied directly.
        if (preference instanceof SwitchPreference) {
            ((SwitchPreference) preference).setChecked((Boolean) newValue);
        } else if (preference instanceof ListPreference) {
            final ListPreference listPref = (ListPreference) preference;
            // findIndexOfValue searches the entry values, and the entries array at the same
            // position holds the display label. A value at index 2 shows entries[2].
            final int idx = listPref.findIndexOfValue( (String) newValue);
            final CharSequence name = listPref.getEntries()[idx];
            preference.setSummary(name);
        }
        // Returning true lets the preference store newValue in its shared preferences.
        return true;
    }
}
