/*
 * Builds the settings screen from a preference XML resource, finds each preference by its string
 * key and wires it to listeners. These listeners write choices into the injected SettingsManager,
 * reschedule or cancel reminder alarms through AlarmHelper, and store calculation methods for the
 * current city in the database. Theme and adhan downloads may need write-storage permission, so
 * the pending choice is kept in fields until the permission result arrives;
 * DownloadAndDecompressService then runs with result dialogs built just before it. Theme prices
 * come from Seller once billing connects. Changing the theme or the language finishes the activity
 * and starts a new one.
 */
package com.brarobex.ui.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brarobex.MarshmallowPermission;
import com.brarobex.NamazApplication;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.DownloadAndDecompressService;
import com.brarobex.data.datasources.DownloadReceiver;
import com.brarobex.di.component.PresentersComponent;
import com.brarobex.entity.City;
import com.brarobex.entity.PrayerDay;
import com.brarobex.entity.Theme;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.presenter.FavoriteLocationSettingsPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.purchase.InAppProduct;
import com.brarobex.purchase.Seller;
import com.brarobex.ui.activity.FileChooserActivity;
import com.brarobex.ui.activity.HolidaysActivity;
import com.brarobex.ui.activity.PurchaseThemesActivity;
import com.brarobex.ui.preferences.AdhanExpandedPreference;
import com.brarobex.ui.preferences.CalculationMethodPreference;
import com.brarobex.ui.preferences.HijjriCalendarPreference;
import com.brarobex.ui.preferences.HolidaysPreference;
import com.brarobex.ui.preferences.SalawatPreference;
import com.brarobex.ui.preferences.SwitchPreferenceCustom;
import com.brarobex.ui.preferences.TwoLineSwitchPreference;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PermissionUtils;
import com.brarobex.utils.ThemeElementsUtil;
import com.brarobex.utils.WidgetUtils;
import com.brarobex.view.widgets.timeshade.PathCallback;
import com.brarobex.views.FavoriteLocationSettingsView;
import com.brarobex.views.HolidaysServiceView;
import com.squareup.leakcanary.RefWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as the listener for its own preferences and as the view for two presenters, which are
 * bound in onCreate and unbound in onDestroy.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
        AdhanExpandedPreference.OnAdhanSelectedListener, SalawatPreference.OnSalawatPreferenceListener,
        HolidaysPreference.OnOpenHolidaysManagerListener, Seller.OnBillingServiceConnectedListener, FavoriteLocationSettingsView, HolidaysServiceView {
    /**
     * Records which flow asked for storage permission, so onRequestPermissionsResult knows whether
     * to resume a theme download or an adhan download.
     */
    private enum PermissionRequesting {
        THEME, ADHAN
    }

    /**
     * Set just before each storage permission request and read when the permission result comes
     * back.
     */
    private PermissionRequesting permissionRequesting;
    /**
     * Ordinal of the adhan that is waiting for storage permission; it is turned back into an
     * AdhanUtils.Adhan with values()[index].
     */
    private int mAdhanIndex;
    /**
     * Theme id picked last, 1-based (changeTheme maps its three buttons to 1, 2 and 3); kept so
     * the permission result and the download success dialog apply the same theme.
     */
    private int whichTheme = 1;

    private static final String TAG = SettingsFragment.class.getName();
    /**
     * Tag value that justifyListViewHeightBasedOnChildren looks for on row views, so it can swap
     * in a fixed row height for those rows.
     */
    private static final String CUSTOM_PREFERENCE_TAG = "custom_preference";
    private ListPreference calculationAdjustingMethodPreference;
    private ListPreference calculationJuristicsMethodPreference;
    private SwitchPreferenceCustom mRakaatsPref;
    private SwitchPreferenceCustom mHadithPreference;
    private SwitchPreferenceCustom mAlKahfPreference;
    private SwitchPreferenceCustom mTasbihPreference;
    private TwoLineSwitchPreference mMuteNotificationPreference;
    private SwitchPreference highPriorityAdhanPreference;
    private SalawatPreference mSalawatPreference;
    private Preference mChangeLanguagePref;
    private SwitchPreferenceCustom mVibrateOnAdhanPreference;
    private Preference mChooseThemePreference;
    private HolidaysPreference holidaysPreference;
    private AlarmHelper mAlarmHelper;
    /**
     * Rebuilt before each download by initDialogsForTheme or initDialogsForAdhan and handed to
     * DownloadReceiver; the error dialog is also shown directly when there is no network.
     */
    private AlertDialog finishDownloadDialog;
    private AlertDialog errorDownloadDialog;
    private AdhanExpandedPreference mAdhanExpandedPreference;
    private CalculationMethodPreference expandedCalculationMethodPreference;
    private Preference ignoreBatteryOptimization;
    /**
     * Display prices of the two paid themes, filled by handlePriceOfThemes and set to null once
     * the theme is bought; null hides the price label in changeTheme.
     */
    private String tvSaharaThemePrice;
    private String tvSerenityThemePrice;
    /**
     * Holds the subscription from initCalculationMethods so that onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable;
    private HijjriCalendarPreference mHijjriCalendarPreference;
    private Seller seller;
    /**
     * Becomes true only in onServiceConnected; until then initThemesPrice skips the price query.
     */
    private boolean isGoogleServiceConnected = false;

    /**
     * Injected fields stay null until getPresentersComponent().inject(this) runs in onCreate.
     */
    @Inject
    SettingsManager settingsManager;

    @Inject
    FavoriteLocationSettingsPresenter favoriteLocationSettingsPresenter;

    @Inject
    DbNew database;

    @Inject
    HolidaysServicePresenter holidaysServicePresenter;

    /**
     * Order matters here. The XML must be inflated before any findPreference lookup, and injection
     * must happen before the presenters are bound or settingsManager is read. Listeners are
     * attached once every lookup is done, and initPreferences then copies stored values into the
     * views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the preference hierarchy that every findPreference call below depends on.
        addPreferencesFromResource(R.xml.preferences_screen);
        mAlarmHelper = new AlarmHelper(getActivity());
        getPresentersComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
        favoriteLocationSettingsPresenter.bindView(this);
        holidaysServicePresenter.bindView(this);
        // Each lookup is cast to the preference's concrete type; a key that is missing from the
        // XML yields null, which shows up later in the try blocks.
        mAdhanExpandedPreference = (AdhanExpandedPreference) findPreference(getString(R.string.pref_adhan_expanded_sound_key));
        expandedCalculationMethodPreference = (CalculationMethodPreference) findPreference(getString(R.string.pref_calculated_methods_expanded));
        calculationJuristicsMethodPreference = (ListPreference) findPreference(getString(R.string.pref_juristics_methods));
        calculationAdjustingMethodPreference = (ListPreference) findPreference(getString(R.string.pref_adjusting_methods));
        ignoreBatteryOptimization = findPreference(getString(R.string.pref_ignore_battery_optimization));
        mSalawatPreference = (SalawatPreference) findPreference(getString(R.string.pref_salawat_key));
        mChangeLanguagePref = findPreference(getString(R.string.pref_change_language_key));
        mRakaatsPref = (SwitchPreferenceCustom) findPreference(getString(R.string.pref_rakaats_key));
        mHadithPreference = (SwitchPreferenceCustom) findPreference(getString(R.string.pref_hadith_key));
        highPriorityAdhanPreference = (SwitchPreference) findPreference(getString(R.string.pref_high_priority_for_adhan));
        mAlKahfPreference = (SwitchPreferenceCustom) findPreference(getString(R.string.pref_al_kahf_key));
        mTasbihPreference = (SwitchPreferenceCustom) findPreference(getString(R.string.pref_tasbih));
        mMuteNotificationPreference = (TwoLineSwitchPreference) findPreference(getString(R.string.pref_mute_notification_sound_button));
        mVibrateOnAdhanPreference = (SwitchPreferenceCustom) findPreference(getString(R.string.pref_vibrate_with_adhan));
        mChooseThemePreference = findPreference(getString(R.string.pref_choose_theme));
        holidaysPreference = (HolidaysPreference) findPreference(getString(R.string.pref_holidays_key));
        mHijjriCalendarPreference = (HijjriCalendarPreference) findPreference(getString(R.string.pref_islamic_calendar));
        mHijjriCalendarPreference.updateHijriAdjustment();
        // Seller receives this fragment as its connection listener, so onServiceConnected later
        // loads theme prices and purchases.
        seller = new Seller(getActivity(), this);
        initThemePreference();
        setPreferenceListeners();
        initPreferences();
    }

    /**
     * Theme ids are 1-based but the entries array is 0-based, so theme 2 shows entry 1. The guard
     * skips ids of 0 or below and ids past the end of the array: with 3 entries, id 4 needs index
     * 3, and 3 > 3 is false, so no summary is set.
     */
    private void initThemePreference() {
        String[] themesArray = getResources().getStringArray(R.array.title_themes_entries);
        if (settingsManager.getCurrentTheme() > 0 && themesArray.length > settingsManager.getCurrentTheme() - 1) {
            mChooseThemePreference.setSummary(themesArray[settingsManager.getCurrentTheme() - 1]);
        }
    }

    /**
     * Runs once the view exists and resizes the preference list to the total height of all its
     * rows.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            ListView list = (ListView) getView().findViewById(android.R.id.list);
            justifyListViewHeightBasedOnChildren(list);
        }
    }

    /**
     * Adds the measured height of every adapter row to one divider between each pair of rows and
     * writes the total as the ListView's fixed height. Each row is built fresh with getView(i,
     * null, list). For example, 10 rows of 48 px with a 1 px divider give 480 + 9 = 489 px. When
     * there is no adapter, the height is left as it is.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both width and height, so each row
            // reports its natural size.
            listItem.measure(0, 0);
            int currentItemHeight = listItem.getMeasuredHeight();
            // Custom preference rows are measured wrongly, so a fixed height is used for them
            if (listItem.getTag() != null) {
                switch (listItem.getTag().toString()) {
                    case CUSTOM_PREFERENCE_TAG:
                        currentItemHeight = (int) getResources().getDimension(R.dimen.preference_item_height);
                        break;
                }
            }
            totalHeight += currentItemHeight;
        }

        // Dividers sit only between rows, which is why the count is reduced by one.
        int totalDividersHeight = listView.getDividerHeight() * (adapter.getCount() - 1);
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + totalDividersHeight;
        listView.setLayoutParams(par);
    }

    /**
     * Every registration dereferences a field looked up in onCreate. If any lookup returned null,
     * the NullPointerException is logged and the registrations after it are skipped.
     */
    private void setPreferenceListeners() {
        try {
            // After the expanded calculation method changes, the current city's three method
            // indexes are written to the database, cached prayer data is invalidated, the favorite
            // copy of the city is updated and the activity is closed.
            expandedCalculationMethodPreference.setCalculationMethodChangedListener(() -> {
                City city = settingsManager.getCurrentCity();
                database.assignCalculationMethodsForCity(city.id, city.calculationMethod, city.juristicMethod, city.adjustingMethod);
                resetCachedPrayerDays();
                favoriteLocationSettingsPresenter.updateFavoriteCity(settingsManager.getCurrentCity());
                getActivity().finish();
            });
            // Both list preferences route through onPreferenceChange and then on to
            // onChangeCalculationMethod.
            calculationAdjustingMethodPreference.setOnPreferenceChangeListener(this);
            calculationJuristicsMethodPreference.setOnPreferenceChangeListener(this);
            mSalawatPreference.setOnSalawatPreferenceListener(this);
            mAdhanExpandedPreference.setOnAdhanSelectedListener(this);
            holidaysPreference.setHolidaysManagerListener(this);
            mChangeLanguagePref.setOnPreferenceClickListener(this);
            // Custom switch rows report through a checked-change listener rather than through
            // onPreferenceChange.
            mHadithPreference.setOnCheckedChangeListener((buttonView, isChecked) -> onChangeHadith(isChecked));
            // Returning false stops the framework from persisting the value itself; the switch
            // state is set by hand after SettingsManager has been updated.
            mMuteNotificationPreference.setOnPreferenceChangeListener((preference, o) -> {
                Boolean value = (Boolean) o;
                onChangeMuteNotificationWithButton(value);
                mMuteNotificationPreference.setChecked(value);
                return false;
            });
            mRakaatsPref.setOnCheckedChangeListener((buttonView, isChecked) -> settingsManager.setNotificationRakaatMsgEnabled(isChecked));
            mVibrateOnAdhanPreference.setOnCheckedChangeListener((buttonView, isChecked) -> settingsManager.setVibrateWithAdhan(isChecked));
            mVibrateOnAdhanPreference.setOnMoreClickListener(v -> onVibrationDurationClick());
            mAlKahfPreference.setOnCheckedChangeListener((buttonView, isChecked) -> onChangeAlKahf(isChecked));
            mTasbihPreference.setOnCheckedChangeListener((buttonView, isChecked) -> settingsManager.setMuteTasbih(isChecked));
            // Runs the battery check and returns false, so the click is reported as not consumed.
            ignoreBatteryOptimization.setOnPreferenceClickListener(preference -> {
                checkBatteryOptimization();
                return false;
            });
            mChooseThemePreference.setOnPreferenceClickListener(this);
        } catch (NullPointerException err) {
            Log.e(TAG, "Initialization settings listeners on null object instances. Message : " + err.getMessage());
        }
    }

    /**
     * Fragment.requestPermissions exists only from API 23, hence the TargetApi mark; the one
     * caller in this code runs only on API 28 or later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(String[] permission, int requestCode) {
        requestPermissions(permission, requestCode);
    }

    /**
     * Shows a single-choice list of vibration durations, preselected at the stored duration's
     * ordinal. On OK, the checked row position indexes VibrationTime.values(), so the order of the
     * vibration_times array must match the order of that enum.
     */
    public void onVibrationDurationClick() {
        CharSequence[] items = getActivity().getResources().getStringArray(R.array.vibration_times);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.adhan_vibration_title)
                .setSingleChoiceItems(items, settingsManager.getAdhanVibrateDuration().ordinal(), null)
                .setPositiveButton(R.string.action_ok, (dialog, whichButton) -> {
                    // No item listener was given to setSingleChoiceItems, so the choice is read
                    // from the list's checked position.
                    int selectedTime = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    settingsManager.setAdhanVibrateDuration(AdhanExpandedPreference.VibrationTime.values()[selectedTime]);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Copies stored values into each preference. The battery row and the high-priority row are set
     * up first because they may remove themselves from the adhan category, and the calculation
     * rows are filled last, asynchronously. As in setPreferenceListeners, a null preference stops
     * the remaining steps and is only logged.
     */
    private void initPreferences() {
        try {
            initBatteryOptimizationPreference();
            initHighPriorityAdhanPreference();
            mMuteNotificationPreference.setTitle(getResources().getString(R.string.settings_mute_notification_sound_button));
            mMuteNotificationPreference.setSummary(getResources().getString(R.string.settings_mute_notification_sound_button_summary));
            mMuteNotificationPreference.setChecked(settingsManager.isMuteNotificationSoundWithButton());
            mRakaatsPref.setPreferenceText(getResources().getString(R.string.settings_rakaat_title));
            mRakaatsPref.setChecked(settingsManager.isNotificationRakaatMsgEnabled());
            mVibrateOnAdhanPreference.setPreferenceText(getResources().getString(R.string.settings_vibrate_with_adhan));
            mVibrateOnAdhanPreference.setChecked(settingsManager.isVibrateWithAdhan());
            mAlKahfPreference.setPreferenceText(getResources().getString(R.string.al_kahf_settings));
            mAlKahfPreference.setChecked(settingsManager.isAlKahfEnabled());
            mTasbihPreference.setPreferenceText(getResources().getString(R.string.settings_tasbih));
            mTasbihPreference.setChecked(settingsManager.isMuteTasbih());

            mHadithPreference.setPreferenceText(getResources().getString(R.string.settings_hadith_summary));
            mHadithPreference.setChecked(settingsManager.isHadithNotificationEnabled());

            highPriorityAdhanPreference.setTitle(getResources().getString(R.string.settings_high_adhan_priority));
            highPriorityAdhanPreference.setSummary(getResources().getString(R.string.settings_high_adhan_priority_summary));
            // Shown as on only when the foreground-service permission is held and the stored flag
            // allows it.
            highPriorityAdhanPreference.setChecked(PermissionUtils.hasSelfPermission(getActivity(), Manifest.permission.FOREGROUND_SERVICE) && settingsManager.isForegroundServiceAllowed());
            mAdhanExpandedPreference.setOnAdhanSelectedListener(this);
            intiThemesList();


            initCalculationMethods();
        } catch (NullPointerException err) {
            Log.e(TAG, "Initialization settings values on null object instances");
        }
    }

    /**
     * Shows the current theme's display name through Theme.getThemeName, replacing the summary
     * that initThemePreference set earlier.
     */
    private void intiThemesList() {
        int id = settingsManager.getCurrentTheme();
        mChooseThemePreference.setSummary(Theme.getThemeName(getActivity(), id));
    }

    /**
     * Shared change handler for the preferences that register this fragment. A null value rejects
     * the change. Switch keys go to their SettingsManager setter or alarm handler, and the switch
     * is then set to the new value; list preferences go to onChangeCalculationMethod. Returning
     * true lets the framework keep the value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Some preferences report a Map from key to value; the entry under this preference's own
        // key is the actual value.
        if(value instanceof Map){
            value = ((Map) value).get(preference.getKey());
        }
        if (value == null) {
            return false;
        }
        if (preference instanceof SwitchPreference) {
            if (preference.getKey().equals(getString(R.string.pref_rakaats_key))) {
                settingsManager.setNotificationRakaatMsgEnabled((Boolean) value);
            } else if (preference.getKey().equals(getString(R.string.pref_al_kahf_key))) {
                onChangeAlKahf((Boolean) value);
            } else if (preference.getKey().equals(getString(R.string.pref_hadith_key))) {
                onChangeHadith((Boolean) value);
            } else if (preference.getKey().equals(getString(R.string.pref_tasbih))) {
                settingsManager.setMuteTasbih((Boolean) value);
            } else if (preference.getKey().equals(getString(R.string.pref_mute_notification_sound_button))) {
                onChangeMuteNotificationWithButton((Boolean) value);
            } else if (preference.getKey().equals(getString(R.string.pref_vibrate_with_adhan))) {
                settingsManager.setVibrateWithAdhan((Boolean) value);
            }
            ((SwitchPreference) preference).setChecked((Boolean) value);
        } else if (preference instanceof ListPreference) {
            onChangeCalculationMethod(preference, (String) value);
        }
        return true;
    }


    /**
     * Saves the flag. When the flag is enabled, it schedules the next reminder from the current
     * city's stored prayer days; if no days are stored, only the flag is saved. When the flag is
     * disabled, any pending reminder is cancelled.
     */
    private void onChangeAlKahf(Boolean value) {
        settingsManager.setAlKahfEnabled(value);
        if (value) {
            PrayerDay[] pds = database.readPrayerDays(settingsManager.getCityId());
            if (pds != null && pds.length != 0) {
                // Works out the next Friday Zuhr time, in milliseconds, from the loaded prayer
                // days.
                long start = new NamazUtils(getActivity()).getNextFridayZuhrTime(pds);
                // Reminder goes off one hour before Friday Zuhr
                mAlarmHelper.setNextAlKahf(start - DateUtils.HOUR_IN_MILLIS);
            }
        } else {
            mAlarmHelper.cancelAlKahfIfExists();
        }
    }

    /**
     * Follows the same pattern as onChangeAlKahf: save the flag, then either schedule the next
     * hadith time from the stored prayer days or cancel the pending alarm.
     */
    private void onChangeHadith(Boolean value) {
        settingsManager.setHadithNotificationEnabled(value);
        if (value) {
            PrayerDay[] pds = database.readPrayerDays(settingsManager.getCityId());
            if (pds != null && pds.length != 0) {
                NamazUtils utils = new NamazUtils(getActivity());
                mAlarmHelper.setNextHadith(utils.getNextHadithTime(pds));
            }

        } else {
            mAlarmHelper.cancelHadithIfExists();
        }
    }

    private void onChangeMuteNotificationWithButton(Boolean value) {
        settingsManager.setMuteNotificationSoundWithButton(value);
    }




    /**
     * Looks for a running service whose class name matches; getRunningServices(Integer.MAX_VALUE)
     * asks for the whole list. Returns false when the ActivityManager is unavailable or nothing
     * matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Turns the chosen value into an index stored on the current City. For the main calculation
     * method the index comes from CityUtils.getCalculationMethodsIndex, which may differ from the
     * list position; juristic and adjusting methods use the list position. The summary always uses
     * the list position. All three indexes are then written for the city, and cached prayer data
     * is reset.
     */
    private void onChangeCalculationMethod(Preference preference, String value) {
        ListPreference listPreference = (ListPreference) preference;
        int prefIndex;
        if (preference.getKey().equals(getString(R.string.pref_calculated_methods))) {
            prefIndex = CityUtils.getCalculationMethodsIndex(getActivity(), value);
        } else {
            prefIndex = listPreference.findIndexOfValue(value);
        }
        int summaryIndex = listPreference.findIndexOfValue(value);
        // Only the field that matches the preference key is changed; the other two keep the city's
        // current indexes.
        City city = settingsManager.getCurrentCity();
        if (preference.getKey().equals(getString(R.string.pref_calculated_methods))) {
            city.calculationMethod = prefIndex;
        } else if (preference.getKey().equals(getString(R.string.pref_juristics_methods))) {
            city.juristicMethod = prefIndex;
        } else if (preference.getKey().equals(getString(R.string.pref_adjusting_methods))) {
            city.adjustingMethod = prefIndex;
        }
        preference.setSummary(listPreference.getEntries()[summaryIndex]);
        // Writes all three indexes together, so the database row matches the city after each
        // change.
        database.assignCalculationMethodsForCity(city.id, city.calculationMethod, city.juristicMethod, city.adjustingMethod);
        resetCachedPrayerDays();
        favoriteLocationSettingsPresenter.updateFavoriteCity(settingsManager.getCurrentCity());
    }


    /**
     * Entry point after a theme is picked. A bought theme needs write-storage permission: if it is
     * granted and all the theme's files exist under the app files directory, the theme is applied
     * at once; otherwise the files are downloaded. Without permission, the choice waits in
     * whichTheme and permissionRequesting. A theme that is not bought opens the purchase screen
     * with the id as the theme_id extra.
     */
    public void onThemeSelected(int theme) {
        whichTheme = theme;
        if (settingsManager.isThemeBought(theme)) {
            if (checkPermissions()) {
                if (ThemeElementsUtil.isAllThemeElementsExists(theme, getActivity().getFilesDir().getAbsolutePath())) {
                    applyTheme(theme);
                } else {
                    downloadAndDecompress(theme);
                }
            } else {
                permissionRequesting = PermissionRequesting.THEME;
                new MarshmallowPermission().requestPermissionForExternalStorage(this);
            }
        } else {
            Intent intent = new Intent(getActivity(), PurchaseThemesActivity.class);
            intent.putExtra("theme_id", theme);
            startActivity(intent);
        }
    }

    /**
     * True only when the write-external-storage check passes.
     */
    private boolean checkPermissions() {
        MarshmallowPermission marshmallowPermission;
        marshmallowPermission = new MarshmallowPermission();
        if (!marshmallowPermission.checkPermissionForWriteExternalStorage(getActivity()))
            return false;
        return true;
    }

    /**
     * Code 2 resumes whichever download was waiting for storage permission, or shows a toast
     * saying the download needs that permission. Code 9 is the foreground-service request from
     * initHighPriorityAdhanPreference; the switch is set to whether that permission is now held,
     * without writing to SettingsManager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        MarshmallowPermission marshmallowPermission;
        marshmallowPermission = new MarshmallowPermission();
        if (requestCode == 2) {
            if (marshmallowPermission.checkPermissionForWriteExternalStorage(getActivity())) {
                switch (permissionRequesting) {
                    case ADHAN:
                        // Rebuilds the enum value from the ordinal saved in
                        // onAdhanDownloadSelected.
                        downloadAndDecompress(AdhanUtils.Adhan.values()[mAdhanIndex]);
                        break;
                    case THEME:
                        downloadAndDecompress(whichTheme);
                        break;
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.download_needs_write_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 9) {
            boolean granted = PermissionUtils.hasSelfPermission(getActivity(), Manifest.permission.FOREGROUND_SERVICE);
            highPriorityAdhanPreference.setChecked(granted);
        }
    }

    /**
     * Theme ids are 1-based but the link format takes a 0-based index, so theme 2 fills the format
     * with 1. The result dialogs are built first so that DownloadReceiver receives the theme
     * versions.
     */
    private void downloadAndDecompress(int theme) {
        initDialogsForTheme();
        String linkWithTheme = getString(R.string.download_theme_link, theme - 1);
        downloadAndDecompress(linkWithTheme, DownloadDialogFragment.DownloadTarget.THEME);
    }

    /**
     * Adhan downloads use the adhan's own link together with the adhan result dialogs.
     */
    private void downloadAndDecompress(AdhanUtils.Adhan adhan) {
        initDialogsForAdhan();
        downloadAndDecompress(adhan.getDownloadingLink(getActivity()), DownloadDialogFragment.DownloadTarget.ADHAN);
    }

    /**
     * With a network connection, builds a progress dialog that cannot be cancelled, puts the URL
     * and a DownloadReceiver (holding the progress dialog, both result dialogs and the fragment
     * manager) into the intent, and enqueues DownloadAndDecompressService. Without a network, the
     * error dialog built for this target is shown at once.
     */
    private void downloadAndDecompress(String stringUrl, DownloadDialogFragment.DownloadTarget downloadTarget) {
        if (AndroidUtils.isNetworkConnected(getActivity())) {
            DownloadDialogFragment progressDialog = DownloadDialogFragment.getInstance(downloadTarget);
            // An interrupted download resets the adhan preference to its first adhan; this
            // listener is attached for theme downloads as well.
            progressDialog.setInterruptDownloadingListener(this::onInterruptDownload);
            progressDialog.setCancelable(false);
            Intent intent = new Intent(getActivity(), DownloadAndDecompressService.class);
            intent.putExtra(getString(R.string.download_url), stringUrl);
            intent.putExtra(getString(R.string.download_receiver), new DownloadReceiver(getActivity(), new Handler(), progressDialog, finishDownloadDialog, errorDownloadDialog, getFragmentManager()));
            DownloadAndDecompressService.enqueueWork(getActivity(), intent);
        } else {
            errorDownloadDialog.show();
        }
    }

    public void onInterruptDownload() {
        mAdhanExpandedPreference.switchToFirstAdhan();
        mAdhanExpandedPreference.updateDialogs();
    }


    /**
     * Saves the theme and updates the summary (theme - 1 indexes the 0-based title array), then
     * relaunches the app's launch activity. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing instance of it, and the current activity is finished before the new one starts.
     */
    private void applyTheme(int theme) {
        settingsManager.setCurrentTheme(theme);
        String[] themesArray = getResources().getStringArray(R.array.title_themes_entries);
        mChooseThemePreference.setSummary(themesArray[theme - 1]);
        // Restart the app from its launcher activity so the new theme takes effect
        Intent i = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().finish();
        startActivity(i);
    }

    /**
     * On success, marks program data for reload and applies the theme held in whichTheme; the
     * error dialog only closes itself.
     */
    private void initDialogsForTheme() {
        finishDownloadDialog = provideResultAlertDialog(getString(R.string.download_theme_success), (dialog, which) -> {
            dialog.dismiss();
            settingsManager.setIsReloadProgramData(true);
            applyTheme(whichTheme);
        }, R.drawable.ic_database_up_to_date);

        errorDownloadDialog = provideResultAlertDialog(getString(R.string.download_theme_error), (dialog, which) -> {
            dialog.dismiss();
        }, R.drawable.ic_error_download);
    }

    /**
     * On adhan success, the preference's dialogs are refreshed; on failure, the preference falls
     * back to its first adhan, as onInterruptDownload does.
     */
    private void initDialogsForAdhan() {
        finishDownloadDialog = provideResultAlertDialog(getString(R.string.download_adhan_success), (dialog, which) -> mAdhanExpandedPreference.updateDialogs(), R.drawable.ic_database_up_to_date);

        errorDownloadDialog = provideResultAlertDialog(getString(R.string.download_adhan_error), (dialog, which) -> {
            dialog.dismiss();
            mAdhanExpandedPreference.switchToFirstAdhan();
            mAdhanExpandedPreference.updateDialogs();
        }, R.drawable.ic_error_download);
    }

    /**
     * Builds, without showing, a cancelable dialog with a title, an icon and an OK button bound to
     * the given listener; the caller decides when to show it.
     */
    private AlertDialog provideResultAlertDialog(CharSequence title, DialogInterface.OnClickListener listener, @DrawableRes int iconId) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setIcon(iconId)
                .setPositiveButton(getString(R.string.action_ok), listener)
                .setCancelable(true)
                .create();
    }

    /**
     * Only the language and theme preferences register this listener; any other key does nothing,
     * but the click is still reported as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_change_language_key))) {
            changeLanguage();
        } else if (preference.getKey().equals(getString(R.string.pref_choose_theme))) {
            changeTheme();
        }
        return true;
    }

    /**
     * Used after every calculation method change here: it sets the reload flag and clears the
     * cities timestamp and the current city's prayer-days timestamp.
     */
    private void resetCachedPrayerDays() {
        settingsManager.setIsReloadProgramData(true);
        settingsManager.setCitiesTimestamp(null);
        settingsManager.setPrayerDaysTimestamp(settingsManager.getCityId(), null);
    }

    /**
     * Refreshes prices first, so bought themes hide their price label. Theme ids 1, 2 and 3 check
     * the default, Sahara and Serenity buttons; any other id leaves none checked. On Choose, the
     * checked button maps to a theme id (1 if none is checked), and onThemeSelected runs only when
     * that id differs from the current theme.
     */
    private void changeTheme() {
        initThemesPrice();
        View content = getActivity().getLayoutInflater().inflate(R.layout.theme_content, null);
        RadioButton rDefault = (RadioButton) content.findViewById(R.id.rDefault);
        RadioButton rSahara = (RadioButton) content.findViewById(R.id.rSahara);
        RadioButton rSerenity = (RadioButton) content.findViewById(R.id.rSerenity);
        TextView tvSaharaPrice = (TextView) content.findViewById(R.id.tvSaharaThemePrice);
        TextView tvSerenityPrice = (TextView) content.findViewById(R.id.tvSerenityThemePrice);
        if (tvSaharaThemePrice != null) {
            tvSaharaPrice.setVisibility(View.VISIBLE);
            tvSaharaPrice.setText(tvSaharaThemePrice);
        } else {
            tvSaharaPrice.setVisibility(View.GONE);
        }
        if (tvSerenityThemePrice != null) {
            tvSerenityPrice.setVisibility(View.VISIBLE);
            tvSerenityPrice.setText(tvSerenityThemePrice);
        } else {
            tvSerenityPrice.setVisibility(View.GONE);
        }
        // Cleared first so that only the current theme's button ends up checked.
        rDefault.setChecked(false);
        rSahara.setChecked(false);
        rSerenity.setChecked(false);
        switch (settingsManager.getCurrentTheme()) {
            case 1:
                rDefault.setChecked(true);
                break;
            case 2:
                rSahara.setChecked(true);
                break;
            case 3:
                rSerenity.setChecked(true);
                break;
        }

        new AlertDialog.Builder(getActivity())
                .setView(content)
                .setTitle(R.string.settings_choose_theme)
                .setPositiveButton(R.string.action_choose, (dialog, i) -> {
                    int themeToApply = 1;
                    if (rDefault.isChecked()) {
                        themeToApply = 1;
                    } else if (rSahara.isChecked()) {
                        themeToApply = 2;
                    } else if (rSerenity.isChecked()) {
                        themeToApply = 3;
                    }
                    if (settingsManager.getCurrentTheme() != themeToApply) {
                        onThemeSelected(themeToApply);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Pre-checks the button for the stored locale code. The languages_codes array is read in the
     * buttons' order, as default, Russian and English at indexes 0, 1 and 2. Picking the stored
     * code returns early. Otherwise the new code is saved, the default Locale and the base
     * resources configuration are updated, widgets are notified, and the activity restarts with
     * its own intent.
     */
    private void changeLanguage() {
        View content = getActivity().getLayoutInflater().inflate(R.layout.language_content, null);
        RadioButton rDefault = (RadioButton) content.findViewById(R.id.rDefault);
        RadioButton rRu = (RadioButton) content.findViewById(R.id.rRu);
        RadioButton rEn = (RadioButton) content.findViewById(R.id.rEn);
        String[] codes = getResources().getStringArray(R.array.languages_codes);
        switch (settingsManager.getLocale()) {
            case "default":
                rDefault.setChecked(true);
                rRu.setChecked(false);
                rEn.setChecked(false);
                break;
            case "ru":
                rDefault.setChecked(false);
                rRu.setChecked(true);
                rEn.setChecked(false);
                break;
            case "en":
                rDefault.setChecked(false);
                rRu.setChecked(false);
                rEn.setChecked(true);
                break;
        }

        new AlertDialog.Builder(getActivity())
                .setView(content)
                .setTitle(R.string.choose_language)
                .setPositiveButton(R.string.action_choose, (dialog, i) -> {
                    if (rDefault.isChecked()) {
                        // Returns early when the choice matches the stored locale, so no restart
                        // takes place.
                        if (settingsManager.getLocale().equals(codes[0])) {
                            return;
                        }
                        settingsManager.setLocale(codes[0]);
                    } else if (rRu.isChecked()) {
                        if (settingsManager.getLocale().equals(codes[1])) {
                            return;
                        }
                        settingsManager.setLocale(codes[1]);
                    } else if (rEn.isChecked()) {
                        if (settingsManager.getLocale().equals(codes[2])) {
                            return;
                        }
                        settingsManager.setLocale(codes[2]);
                    }

                    // Locale.setDefault changes the process-wide default, while
                    // updateConfiguration applies the locale to the base context's resources.
                    Locale locale = new Locale(settingsManager.getLocale());
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getActivity().getBaseContext().getResources().updateConfiguration(configuration,
                            getActivity().getBaseContext().getResources().getDisplayMetrics());
                    notifyWidgetsLangChanged();
                    // Finishing the activity and starting the same intent again recreates it with
                    // the new resources.
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * The notification widget service gets the update-language action only when the remote view is
     * enabled, while the week widget is updated every time.
     */
    private void notifyWidgetsLangChanged() {
        if (settingsManager.isRemoteViewEnabled()) {
            Intent intent = new Intent(getActivity(), NotificationWidgetService.class);
            intent.setAction("ACTION_UPDATE_LANGUAGE");
            getActivity().startService(intent);
        }
        WidgetUtils.updateWeekWidget(getActivity());
    }

    /**
     * Request code 1000 with RESULT_OK stores the picked ringtone as the custom adhan for every
     * prayer; a missing URI stores a null path.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        if (result == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                settingsManager.setAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ALL, AdhanUtils.Adhan.ADHAN_CUSTOM);
                settingsManager.setPathToCustomAzan(ringtoneUri != null ? ringtoneUri.toString() : null);
            }
        }
    }


    /**
     * Opens the file chooser and sets a static callback on FileChooserActivity; the chosen file's
     * path becomes the custom adhan for the given prayer. When the prayer is ALL, the summary
     * shows only the text after the last slash, so dir/b.mp3 shows as b.mp3.
     */
    @Override
    public void onCustomAdhanSelected(AdhanUtils.AdhanNamaz adhanNamaz) {
        Intent intent = new Intent(getActivity(), FileChooserActivity.class);
        getActivity().startActivity(intent);

        // A null file leaves the settings unchanged.
        PathCallback pathCallback = file -> {
            if (file != null) {
                settingsManager.setPathToCustomAzanForConcreteNamaz(adhanNamaz, file.getAbsolutePath());
                settingsManager.setAzanForConcreteNamaz(adhanNamaz, AdhanUtils.Adhan.ADHAN_CUSTOM);
                if (adhanNamaz == AdhanUtils.AdhanNamaz.ALL) {
                    mAdhanExpandedPreference.setSummary(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1));
                }
            }
        };

        FileChooserActivity.setCallback(pathCallback);
    }

    /**
     * Downloads at once when storage permission is held. Otherwise it remembers the adhan's
     * ordinal and asks for permission, and onRequestPermissionsResult resumes the download.
     */
    @Override
    public void onAdhanDownloadSelected(AdhanUtils.Adhan adhan) {
        if (checkPermissions()) {
            downloadAndDecompress(adhan);
        } else {
            permissionRequesting = PermissionRequesting.ADHAN;
            mAdhanIndex = adhan.ordinal();
            new MarshmallowPermission().requestPermissionForExternalStorage(this);
        }
    }

    /**
     * From API 23 onward, the row stays enabled only while the app is still under battery
     * optimization. It is removed from the adhan sound category when the app is already exempt,
     * when PowerManager is unavailable, or on versions below API 23.
     */
    private void initBatteryOptimizationPreference() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getActivity().getPackageName();
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                ignoreBatteryOptimization.setEnabled(true);
            } else {
                ((PreferenceCategory) findPreference(getString(R.string.pref_adhan_sound_category))).removePreference(ignoreBatteryOptimization);
            }
        } else {
            ((PreferenceCategory) findPreference(getString(R.string.pref_adhan_sound_category))).removePreference(ignoreBatteryOptimization);
        }
    }

    /**
     * From API 28 onward, the switch drives the stored foreground-service flag: turning it on
     * records whether the permission is held and asks for it with code 9 when it is not, and
     * turning it off clears the flag. Below API 28 the row is removed.
     */
    private void initHighPriorityAdhanPreference() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            highPriorityAdhanPreference.setOnPreferenceChangeListener((preference, value) -> {
                if ((boolean) value) {
                    boolean granted = PermissionUtils.hasSelfPermission(getActivity(), Manifest.permission.FOREGROUND_SERVICE);
                    settingsManager.setForegroundServiceAllowed(granted);
                    highPriorityAdhanPreference.setChecked(granted);
                    if (!granted) {
                        requestPermission(new String[]{Manifest.permission.FOREGROUND_SERVICE}, 9);
                    }
                } else {
                    settingsManager.setForegroundServiceAllowed(false);
                    highPriorityAdhanPreference.setChecked(false);
                }
                return true;
            });
        } else {
            ((PreferenceCategory) findPreference(getString(R.string.pref_adhan_sound_category))).removePreference(highPriorityAdhanPreference);
        }
    }

    /**
     * When the package is not yet exempt, opens the system request to exempt it from battery
     * optimization and then finishes the activity. If no activity can handle that request, a
     * one-time alert is shown instead. Does nothing below API 23 or when the package is already
     * exempt.
     */
    private void checkBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = getActivity().getPackageName();
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    showBatteryOptimizationAlert();
                }
            }
        }
    }

    /**
     * Shown at most once, because dismissing it marks it as shown. OK opens the general battery
     * optimization settings and finishes the activity; any failure to start that screen is
     * ignored, and the dialog still closes.
     */
    private void showBatteryOptimizationAlert() {
        if (!settingsManager.isBatteryOptimizationShowed()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.permission_doze_title))
                    .setMessage(getString(R.string.permission_doze_message))
                    .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {

                        }
                        dialog.dismiss();
                    })
                    .setOnDismissListener(dialog -> settingsManager.setIsBatteryOptimizationShowed(true))
                    .show();
        }
    }

    /**
     * Observable.just evaluates getCurrentCity on the calling thread, so subscribeOn(io) moves
     * only the emission, and the result is handled on the main thread. A city that is not external
     * drops the whole calculation category. For an external city, the three stored indexes are
     * raised to 0 when negative, shown as list values and summaries, and the list height is
     * recomputed. Errors are only logged.
     */
    private void initCalculationMethods() {
        Disposable disposable = Observable.just(settingsManager.getCurrentCity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(city -> {
                    if (city != null) {
                        if (!city.isExternal) {
                            removeCalcMethodsParams();
                        } else {
                            int calculationMethodsIndex = city.getCalculationMethod();
                            int juristicMethodsIndex = city.getJuristicMethod();
                            int adjustingMethodsIndex = city.getAdjustingMethod();
                            if (juristicMethodsIndex < 0) {
                                juristicMethodsIndex = 0;
                            }
                            if (calculationMethodsIndex < 0) {
                                calculationMethodsIndex = 0;
                            }
                            if (adjustingMethodsIndex < 0) {
                                adjustingMethodsIndex = 0;
                            }

                            List<String> calculationMethodsValues = Arrays.asList(getResources().getStringArray(R.array.calculation_methods_values));
                            String calculationMethodsEntry = CityUtils.getCalculationMethodsValue(getActivity(), calculationMethodsIndex);
                            // The stored index is turned into a value string by CityUtils,
                            // lowercased and looked up in calculation_methods_values; that
                            // position picks the display name from calculations_methods, so both
                            // arrays must be in the same order.
                            int updatedCalculationMethodsIndex = calculationMethodsValues.indexOf(calculationMethodsEntry.toLowerCase());
                            CharSequence[] charSequences = getResources().getStringArray(R.array.calculations_methods);
                            expandedCalculationMethodPreference.setSummary(charSequences[updatedCalculationMethodsIndex]);
                            calculationJuristicsMethodPreference.setValueIndex(juristicMethodsIndex);
                            calculationJuristicsMethodPreference.setSummary(calculationJuristicsMethodPreference.getEntries()[juristicMethodsIndex]);
                            calculationAdjustingMethodPreference.setValueIndex(adjustingMethodsIndex);
                            calculationAdjustingMethodPreference.setSummary(calculationAdjustingMethodPreference.getEntries()[adjustingMethodsIndex]);


                            // The calculation rows changed, so the list height is measured again.
                            ListView list = getView().findViewById(android.R.id.list);
                            justifyListViewHeightBasedOnChildren(list);
                        }
                    }
                }, err -> Log.e(TAG, "Error while init calculation methods"));
        compositeDisposable.add(disposable);
    }

    /**
     * Removes the calculation category from the screen. The list height was fixed earlier by
     * justifyListViewHeightBasedOnChildren, so it is reduced by hand here instead of being
     * measured again.
     */
    private void removeCalcMethodsParams() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceScreen.removePreference(findPreference(getString(R.string.pref_calculated_category)));
        if (getView() != null) {
            ListView list = getView().findViewById(android.R.id.list);
            ViewGroup.LayoutParams par = list.getLayoutParams();
            // Shrink the list by the height of the four removed calculation rows
            par.height -= (int) getResources().getDimension(R.dimen.preference_item_height) * 4;
            list.setLayoutParams(par);
        }
    }

    @Override
    public void showSalawatDialog() {
        SalawatPickerDialogFragment dialogFragment = new SalawatPickerDialogFragment();
        // The salawat preference itself receives the pick from the dialog.
        dialogFragment.setOnSalawatListener((SalawatPreference)findPreference(getString(R.string.pref_salawat_key)));
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialogFragment.show(getFragmentManager(), getString(R.string.salawat_dialog_fragment));
    }

    /**
     * Stops the adhan preview player, passes this fragment to RefWatcher so it can be checked for
     * collection, unbinds both presenters and disposes any pending subscription.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        mAdhanExpandedPreference.stopPlayingDemoPlayer();

        RefWatcher refWatcher = NamazApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);

        favoriteLocationSettingsPresenter.unbindView();
        holidaysServicePresenter.unbindView();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * On each resume, checks that a paid theme in use is still bought; if it is not, the default
     * theme 1 is applied, which restarts the app.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkIsSelectedNoAcquireTheme();
    }



    /**
     * Billing is connected: mark it, load the prices, then read existing purchases.
     */
    @Override
    public void onServiceConnected() {
        isGoogleServiceConnected = true;
        initThemesPrice();
        seller.readMyPurchases();
    }

    /**
     * Queries the two in-app product ids; any exception leaves the list empty and the prices
     * unchanged. Each returned product's price is stored as a string in the field for its id, and
     * other ids are ignored.
     */
    private void handlePriceOfThemes(){
        List<InAppProduct> products = new ArrayList<>();
        try {
            products = seller.getInAppPurchases("inapp", "com.brarobex.sahara_theme_inapp", "com.brarobex.serenity_theme_inapp");
        } catch (Exception e) {
            Log.d("Seller", "Error while getting price : " + e.getMessage());
        }

        for (InAppProduct product : products) {
            if (product.productId.equals("com.brarobex.sahara_theme_inapp")) {
                tvSaharaThemePrice = String.valueOf(product.price);
            } else if (product.productId.equals("com.brarobex.serenity_theme_inapp")) {
                tvSerenityThemePrice = String.valueOf(product.price);
            }
        }

    }

    /**
     * Bought flags win over fetched prices: a bought theme's price is set to null even right after
     * a fetch, so changeTheme hides its label.
     */
    private void initThemesPrice() {
        if (isGoogleServiceConnected) {
            handlePriceOfThemes();
        }
        if (settingsManager.isSaharaBought()) {
            tvSaharaThemePrice = null;
        }
        if (settingsManager.isSerenityBought()) {
            tvSerenityThemePrice = null;
        }
    }

    /**
     * Only themes 2 and 3 are checked; theme 1 and any other id are left alone.
     */
    private void checkIsSelectedNoAcquireTheme() {
        switch (settingsManager.getCurrentTheme()) {
            case 2:
                if (!settingsManager.isSaharaBought()) {
                    applyTheme(1);
                }
                break;
            case 3:
                if (!settingsManager.isSerenityBought()) {
                    applyTheme(1);
                }
                break;
        }
    }


    /**
     * View callback with an empty body; this fragment takes no action on it.
     */
    @Override
    public void successUpdating(boolean isUpdated) {

    }

    @Override
    public void errorUpdating() {

    }

    @Override
    public void openHolidaysManager() {
        startActivity(new Intent(getActivity(), HolidaysActivity.class));
    }

    /**
     * Asks the holidays presenter to schedule the next holiday reminder, using the current
     * activity.
     */
    @Override
    public void setHolidaysNotificationEnabled() {
        holidaysServicePresenter.setNextHolidayTime(getActivity());
    }

    @Override
    public void processHoliday(HolidayEntity holidayEntity) {

    }

    @Override
    public void errorHoliday() {

    }

    @Override
    public void updatedTime() {

    }

    /**
     * Works only while the fragment is attached, since it goes through
     * getActivity().getApplication().
     */
    public PresentersComponent getPresentersComponent(){
        return getApp().presentersComponent();
    }

    private NamazApplication getApp(){
        return (NamazApplication) getActivity().getApplication();
    }
}
