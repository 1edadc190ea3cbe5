/*
 * Settings screen for prayer-time calculation: it turns calculated times on or off, picks a
 * calculation, juristic and adjusting method from list dialogs, and sets a summer-time offset of
 * +1, -1 or 0. Every choice is written at once to the SettingsManager held in sm. loadData then
 * redraws the views from the stored values. Handlers that change a time-affecting value call
 * resetCachedPrayerDays to clear the stored city and prayer-day timestamps. onCreateView must run
 * first, since it creates sm and the label arrays that loadData and the dialogs index into.
 */
package com.brarobex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import errors.ErrorLogger;

/**
 * Fragment that also acts as click listener for its own checkbox and three select buttons,
 * dispatching on view id in onClick.
 */
public class CalculationMethodSettingsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = CalculationMethodSettingsFragment.class.getSimpleName();

    private CheckBox checkBox;
    private RadioGroup radioGroup;
    private RadioButton plus;
    private RadioButton minus;
    SettingsManager sm;
    /**
     * Last summer-time offset picked in the radio group: 1 for plus, -1 for minus, 0 until one is
     * picked.
     */
    int houdModify=0;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup)inflater.inflate(
                R.layout.calculation_method_settings_fragment,
                container, false);

        // sm and the three label arrays are set up before any listener is attached, because the
        // listeners and loadData read them.
        sm = new SettingsManager(getContext());
        calculationMethods = getCalculationMethods();
        juristicMethods = getJuristicsMethods();
        adjustingMethods = getAdjustingMethods();

        // The calculated-time checkbox uses a click listener rather than a change listener, so
        // loadData's programmatic setChecked on it never writes back to the settings; only a user
        // tap does.
        view.findViewById(R.id.chbIsCalculatedTimeEnabled).setOnClickListener(this);
        view.findViewById(R.id.bSelectCalculationMethod).setOnClickListener(this);
        view.findViewById(R.id.bSelectJuristicMethod).setOnClickListener(this);
        view.findViewById(R.id.bSelectAdjustingMethod).setOnClickListener(this);

        checkBox = (CheckBox) view.findViewById(R.id.checkbox_summer_time);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        plus = (RadioButton) view.findViewById(R.id.radioButtonPlus);
        minus = (RadioButton) view.findViewById(R.id.radioButtonMinus);

        // Maps the checked radio button to an offset and stores it. An id matching neither button
        // leaves houdModify unchanged, and that older value is still written. After storing, the
        // views are reloaded and the cached timestamps are cleared.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch(i){
                    case R.id.radioButtonPlus:
                        houdModify=1;
                        break;
                    case R.id.radioButtonMinus:
                        houdModify=-1;
                        break;
                }

                sm.setDstValue(houdModify);
                loadData();
                resetCachedPrayerDays();
            }
        });

        // The summer-time checkbox gates the radio group: its state enables or disables every
        // child button, then either clears or restores the stored offset.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(isChecked);
                }

                // Unchecking clears both radio buttons and stores 0. The loadData call that
                // follows sets this checkbox to false again; it is already false, so the listener
                // is not fired a second time.
                if(!isChecked) {
                    minus.setChecked(false);
                    plus.setChecked(false);
                    sm.setDstValue(0);
                    loadData();
                    resetCachedPrayerDays();
                }else
                    switch (sm.getDstValue()){
                        case -1:
                            minus.setChecked(true);
                            break;
                        case 1:
                            plus.setChecked(true);
                            break;
                        default:
                            ErrorLogger.logException(new IllegalArgumentException("Illegal state of dst value = " + sm.getDstValue()));
                    }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the settings on each resume so the screen matches the stored values; getView()
        // is non-null here because onCreateView has returned.
        loadData();
    }

    /**
     * Shows the three method rows only while calculated times are enabled, sets each label by
     * using the stored index as a position in its array, and syncs the summer-time checkbox.
     * Stored indices must lie in range (calculation 0–6, juristic 0–1, adjusting 0–3), or the
     * array lookup throws.
     */
    public void loadData() {
        CheckBox chbIsCalculatedTimeEnabled = (CheckBox) getView().findViewById(R.id.chbIsCalculatedTimeEnabled);

        TextView tvCalculationMethod = (TextView) getView().findViewById(R.id.tvCalculationMethod);
        Button bSelectCalculationMethod = (Button) getView().findViewById(R.id.bSelectCalculationMethod);
        TextView tvJuristicMethod = (TextView) getView().findViewById(R.id.tvJuristicMethod);
        Button bSelectJuristicMethod = (Button) getView().findViewById(R.id.bSelectJuristicMethod);
        TextView tvAdjustingMethod = (TextView) getView().findViewById(R.id.tvAdjustingMethod);
        Button bSelectAdjustingMethod = (Button) getView().findViewById(R.id.bSelectAdjustingMethod);

        if (sm.getIsCalculatedTimeEnabled()) {
            tvCalculationMethod.setVisibility(View.VISIBLE);
            bSelectCalculationMethod.setVisibility(View.VISIBLE);
            tvJuristicMethod.setVisibility(View.VISIBLE);
            bSelectJuristicMethod.setVisibility(View.VISIBLE);
            tvAdjustingMethod.setVisibility(View.VISIBLE);
            bSelectAdjustingMethod.setVisibility(View.VISIBLE);
        } else {
            tvCalculationMethod.setVisibility(View.GONE);
            bSelectCalculationMethod.setVisibility(View.GONE);
            tvJuristicMethod.setVisibility(View.GONE);
            bSelectJuristicMethod.setVisibility(View.GONE);
            tvAdjustingMethod.setVisibility(View.GONE);
            bSelectAdjustingMethod.setVisibility(View.GONE);
        }

        chbIsCalculatedTimeEnabled.setChecked(sm.getIsCalculatedTimeEnabled());
        tvCalculationMethod.setText(calculationMethods[sm.getCalculationMethod()]);
        tvJuristicMethod.setText(juristicMethods[sm.getJuristicMethod()]);
        tvAdjustingMethod.setText(adjustingMethods[sm.getAdjustingMethod()]);

        // Both -1 and 1 check the summer-time box and 0 unchecks it; any other value leaves it as
        // it is. When the state changes, the checkbox listener runs, enabling the radio buttons
        // and restoring the selection.
        switch (sm.getDstValue()){
            case -1:
                checkBox.setChecked(true);
                break;
            case 0:
                checkBox.setChecked(false);
                break;
            case 1:
                checkBox.setChecked(true);
                break;
        }
    }

    /**
     * Writes null to the city-list timestamp and to the prayer-days timestamp of the current city
     * id.
     */
    private void resetCachedPrayerDays() {
        sm.setCitiesTimestamp(null);
        sm.setPrayerDaysTimestamp(sm.getCityId(), null);
    }

    /**
     * Filled once in onCreateView from string resources; an element's position is the value stored
     * for that choice.
     */
    private String[] calculationMethods;
    private String[] juristicMethods;
    private String[] adjustingMethods;

    @Override
    public void onClick(View v) {
        // The click has already toggled the box, so isChecked() gives the new state to store.
        // loadData then shows or hides the method rows.
        if (v.getId() == R.id.chbIsCalculatedTimeEnabled) {
            CheckBox chbIsCalculatedTimeEnabled = (CheckBox) getView().findViewById(R.id.chbIsCalculatedTimeEnabled);
            sm.setIsCalculatedTimeEnabled(chbIsCalculatedTimeEnabled.isChecked());

            loadData();

            resetCachedPrayerDays();
        } else if (v.getId() == R.id.bSelectCalculationMethod) {
            // The dialog's which argument is the tapped row's position, stored as-is, so it stays
            // valid only while the dialog list and the calculationMethods array share the same
            // order. Only this label is updated instead of calling loadData.
            new AlertDialog
                    .Builder(getActivity())
                    .setTitle(R.string.choose_calculate_method)
                    .setItems(calculationMethods, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sm.setCalculationMethod(which);
                            TextView tvCalculationMethod = (TextView) getView().findViewById(R.id.tvCalculationMethod);
                            tvCalculationMethod.setText(calculationMethods[which]);

                            resetCachedPrayerDays();
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.bSelectJuristicMethod) {
            // Same flow as the calculation dialog, using the two juristic labels; positions 0 and
            // 1 are the only values stored.
            new AlertDialog
                    .Builder(getActivity())
                    .setTitle(R.string.choose_calculate_method_asr)
                    .setItems(juristicMethods, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sm.setJuristicMethod(which);
                            TextView tvJuristicMethod = (TextView) getView().findViewById(R.id.tvJuristicMethod);
                            tvJuristicMethod.setText(juristicMethods[which]);

                            resetCachedPrayerDays();
                        }
                    })
                    .show();
        }  else if (v.getId() == R.id.bSelectAdjustingMethod) {
            // Same flow again for the four adjusting labels, storing positions 0 to 3.
            new AlertDialog
                    .Builder(getActivity())
                    .setTitle(R.string.choose_calculate_method_midnight)
                    .setItems(adjustingMethods, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sm.setAdjustingMethod(which);
                            TextView tvAdjustingMethod = (TextView) getView().findViewById(R.id.tvAdjustingMethod);
                            tvAdjustingMethod.setText(adjustingMethods[which]);

                            resetCachedPrayerDays();
                        }
                    })
                    .show();
        }
    }

    /**
     * Saves nothing extra: the handlers above write each setting as it changes.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Seven labels, so stored calculation methods run from 0 to 6; reordering them changes which
     * label an existing stored index shows.
     */
    private String[] getCalculationMethods() {
        String[] result = new String[] {
                getString(R.string.calc1),
                getString(R.string.calc2),
                getString(R.string.calc3),
                getString(R.string.calc4),
                getString(R.string.calc5),
                getString(R.string.calc6),
                getString(R.string.calc7)};

        return result;
    }

    /**
     * Two labels, giving juristic indices 0 and 1.
     */
    private String[] getJuristicsMethods() {
        String[] result = new String[] {
                getString(R.string.juristics1),
                getString(R.string.juristics2)};

        return result;
    }

    /**
     * Four labels, giving adjusting indices 0 to 3.
     */
    private String[] getAdjustingMethods() {
        String[] result = new String[] {
                getString(R.string.adjusting1),
                getString(R.string.adjusting2),
                getString(R.string.adjusting3),
				getString(R.string.adjusting4)};

        return result;
    }
}
