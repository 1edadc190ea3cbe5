/*
 * Shows and edits how prayer times are calculated for one city: a calculated-time checkbox plus
 * selectors for the calculation, Asr juristic and high-latitude adjusting methods. The selectors
 * appear only while the checkbox is on. The city is set through loadData or, failing that, read in
 * onCreateView from DbNew or from SettingsManager values. loadData stores the city and redraws the
 * views from it. Each click handler changes the city, saves the three method values through DbNew
 * where a method changed, resets cached timestamps and then tells the registered listener.
 */
package com.brarobex.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.ui.dialogs.CalculationMethodDialogs;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Arrays;
import java.util.List;

public class CalculationMethodSettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CalculationMethodSettingsFragment";

    /**
     * Display labels for each method; juristicMethod and adjustingMethod on the city are used
     * directly as indexes into the second and third arrays.
     */
    private String[] calculationMethods;
    private String[] juristicMethods;
    private String[] adjustingMethods;
    private City currentCity;

    /**
     * Called with the changed city after every edit made on this screen.
     */
    public interface OnChangedCalculationSettingsListener {
        void onChangeCalculationSettings(City cities);
    }

    private OnChangedCalculationSettingsListener settingsListener;
    private CalculationMethodDialogs methodDialogs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.calculation_method_settings_fragment, container, false);

        // the last entry of the resource array is not offered here
        calculationMethods = getResources().getStringArray(R.array.calculation_methods);
        // A looked-up index that pointed at the dropped last entry now lands outside the array;
        // loadData catches that and shows entry 0 instead.
        calculationMethods = Arrays.copyOf(calculationMethods, calculationMethods.length - 1);

        juristicMethods = getResources().getStringArray(R.array.asr_calculation_methods);
        adjustingMethods = getResources().getStringArray(R.array.adjusting_methods);

        rootView.findViewById(R.id.chbIsCalculatedTimeEnabled).setOnClickListener(this);
        rootView.findViewById(R.id.bSelectCalculationMethod).setOnClickListener(this);
        rootView.findViewById(R.id.bSelectJuristicMethod).setOnClickListener(this);
        rootView.findViewById(R.id.bSelectAdjustingMethod).setOnClickListener(this);

        // Runs before getCityFromPreferences reads from DbNew.
        AndroidUtils.initDatabaseAfterUpdate(getActivity());
        // A city handed to loadData before the view existed has already been stored, so it takes
        // priority over the saved one.
        if (currentCity == null)
            currentCity = getCityFromPreferences();

        loadData(currentCity);

        return rootView;
    }

    /**
     * Looks the city up in DbNew by the saved city id; if no row is found, it builds a City from
     * the individual values kept in SettingsManager, using empty strings and -2 for the fields
     * that are not stored there.
     */
    private City getCityFromPreferences() {
        City city = DbNew.readCityWithId(settingsManager.getCityId());
        if (city == null) {
            Long[] deltas = DateUtils.getCityDeltas(city);
            city = new City(
                    settingsManager.getCityId(),
                    settingsManager.getCityName(),
                    settingsManager.getCityLatitude(),
                    settingsManager.getCityLongitude(),
                    "",
                    settingsManager.getGmtOffset(),
                    settingsManager.isCalculatedTimeEnabled(),
                    deltas,
                    -2,
                    settingsManager.getCalculationMethod(),
                    settingsManager.getJuristicMethod(),
                    settingsManager.getAdjustingMethod(),
                    "",
                    settingsManager.getCityTimezone()
            );
        }
        return city;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from currentCity each time the fragment returns to the foreground.
        loadData(currentCity);
    }

    /**
     * Unwraps a favourite and shows its underlying city.
     */
    public void loadData(FavouriteCity city) {
        loadData(city.getCity());
    }

    public void loadData(City currentCity) {
        // The city is kept even when there is no view yet, so onCreateView can draw it later.
        this.currentCity = currentCity;
        if (getView() == null) return;

        // The dialogs helper is rebuilt on every load, so its summary reflects the city's current
        // method values.
        if (this.currentCity != null) {
            methodDialogs = new CalculationMethodDialogs(
                    getContext(),
                    this.currentCity.getCustomCalculationMethod(),
                    this.currentCity.getCalculationMethod()
            );
        }

        CheckBox calculatedTime = (CheckBox) getView().findViewById(R.id.chbIsCalculatedTimeEnabled);
        TextView tvCalculationMethod = (TextView) getView().findViewById(R.id.tvCalculationMethod);
        Button selectCalculationMethod = (Button) getView().findViewById(R.id.bSelectCalculationMethod);
        TextView tvJuristicMethod = (TextView) getView().findViewById(R.id.tvJuristicMethod);
        Button selectJuristicMethod = (Button) getView().findViewById(R.id.bSelectJuristicMethod);
        TextView tvAdjustingMethod = (TextView) getView().findViewById(R.id.tvAdjustingMethod);
        Button selectAdjustingMethod = (Button) getView().findViewById(R.id.bSelectAdjustingMethod);

        // isExternal decides whether all six method controls are shown; GONE also removes the
        // space they take up.
        int visibility = (currentCity.isExternal) ? View.VISIBLE : View.GONE;
        tvCalculationMethod.setVisibility(visibility);
        selectCalculationMethod.setVisibility(visibility);
        tvJuristicMethod.setVisibility(visibility);
        selectJuristicMethod.setVisibility(visibility);
        tvAdjustingMethod.setVisibility(visibility);
        selectAdjustingMethod.setVisibility(visibility);

        // The checkbox mirrors isExternal here, and onClick copies the checkbox back into
        // isExternal.
        calculatedTime.setChecked(currentCity.isExternal);

        // Without a dialogs helper, the city's method value is lowercased and looked up in the
        // values array. A value that isn't found gives indexOf -1, calculationMethods[-1] throws,
        // and the catch shows entry 0.
        try {
            if (methodDialogs != null) {
                tvCalculationMethod.setText(methodDialogs.getSummary());
            } else {
                List<String> calculationMethodsValues = Arrays.asList(getResources().getStringArray(R.array.calculation_methods_values));
                int index = calculationMethodsValues.indexOf(CityUtils.getCalculationMethodsValue(getActivity(), currentCity.calculationMethod).toLowerCase());
                tvCalculationMethod.setText(calculationMethods[index]);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            tvCalculationMethod.setText(calculationMethods[0]);
        }

        // A stored method number outside the label array, such as -1, falls back to the first
        // label.
        try {
            tvJuristicMethod.setText(juristicMethods[currentCity.juristicMethod]);
        } catch (ArrayIndexOutOfBoundsException ignored) {
            tvJuristicMethod.setText(juristicMethods[0]);
        }

        try {
            tvAdjustingMethod.setText(adjustingMethods[currentCity.adjustingMethod]);
        } catch (ArrayIndexOutOfBoundsException ignored) {
            tvAdjustingMethod.setText(adjustingMethods[0]);
        }
    }

    public void setSettingsListener(OnChangedCalculationSettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    /**
     * Sets the reload flag and clears both the cities timestamp and this city's prayer-days
     * timestamp. Every edit path calls this after the new values are in place.
     */
    private void resetCachedPrayerDays() {
        settingsManager.setIsReloadProgramData(true);
        settingsManager.setCitiesTimestamp(null);
        settingsManager.setPrayerDaysTimestamp(currentCity.getId(), null);
    }

    @Override
    public void onClick(View v) {
        // All handlers reach their views through getView, so clicks are ignored once the view is
        // gone.
        if (getView() == null) return;

        if (v.getId() == R.id.chbIsCalculatedTimeEnabled) {
            CheckBox calculatedTime = (CheckBox) getView().findViewById(R.id.chbIsCalculatedTimeEnabled);
            // A CheckBox has already toggled when its click listener runs, so isChecked is the new
            // state.
            currentCity.isExternal = calculatedTime.isChecked();
            loadData(currentCity);
            resetCachedPrayerDays();

            if (settingsListener != null)
                settingsListener.onChangeCalculationSettings(currentCity);
        } else if (v.getId() == R.id.bSelectCalculationMethod) {
            // Opens with the city's current custom and standard method. The callback shows the
            // returned summary, stores both values on the city, saves them, resets the cache and
            // notifies the listener.
            CalculationMethodDialogs dialogs = new CalculationMethodDialogs(
                    getContext(),
                    currentCity.getCustomCalculationMethod(),
                    currentCity.getCalculationMethod()
            );

            dialogs.setCalculationMethodChangedListener((customCalculationMethod, calculationMethod, summary) -> {

                ((TextView) getView().findViewById(R.id.tvCalculationMethod)).setText(summary);
                currentCity.setCustomCalculationMethod(customCalculationMethod);
                currentCity.calculationMethod = calculationMethod;

                // All three method values are saved together, so each branch passes the current
                // values of the two it did not change.
                DbNew.assignCalculationMethodsForCity(
                        currentCity.id,
                        currentCity.calculationMethod,
                        currentCity.juristicMethod,
                        currentCity.adjustingMethod
                );

                resetCachedPrayerDays();

                if (settingsListener != null)
                    settingsListener.onChangeCalculationSettings(currentCity);
            });

            dialogs.show();

        } else if (v.getId() == R.id.bSelectJuristicMethod) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.asr_calculation_method)
                    .setItems(juristicMethods, (dialog, i) -> {
                        currentCity.juristicMethod = i;
                        ((TextView) getView().findViewById(R.id.tvJuristicMethod)).setText(juristicMethods[i]);

                        DbNew.assignCalculationMethodsForCity(
                                currentCity.id,
                                currentCity.calculationMethod,
                                currentCity.juristicMethod,
                                currentCity.adjustingMethod
                        );

                        resetCachedPrayerDays();

                        if (settingsListener != null)
                            settingsListener.onChangeCalculationSettings(currentCity);
                    })
                    .show();
        } else if (v.getId() == R.id.bSelectAdjustingMethod) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.high_latitude_adjustments)
                    .setItems(adjustingMethods, (dialog, i) -> {
                        currentCity.adjustingMethod = i;
                        ((TextView) getView().findViewById(R.id.tvAdjustingMethod)).setText(adjustingMethods[i]);

                        DbNew.assignCalculationMethodsForCity(
                                currentCity.id,
                                currentCity.calculationMethod,
                                currentCity.juristicMethod,
                                currentCity.adjustingMethod
                        );

                        resetCachedPrayerDays();

                        if (settingsListener != null)
                            settingsListener.onChangeCalculationSettings(currentCity);
                    })
                    .show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
