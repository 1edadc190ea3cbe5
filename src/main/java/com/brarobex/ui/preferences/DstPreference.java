/*
 * A custom preference row that edits a stored DST setting with a checkbox and plus/minus radio
 * buttons. The stored value -1 means minus and 1 means plus; any other value, including the 0
 * written when the box is unchecked, means off. onCreateView inflates its own layout, restores the
 * controls from the stored value and only then registers this object as the click listener for all
 * three controls. onClick sends each tap to a handler by view id. The checkbox handler and each
 * radio handler that saves a value also call resetCachedPrayerDays.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;

public class DstPreference extends Preference implements View.OnClickListener {
    private CheckBox mChbSummerTime;
    private RadioButton mPlus;
    private RadioButton mMinus;
    /**
     * Read when the view is built and written by the click handlers.
     */
    private SettingsManager mSettingsManager;

    public DstPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSettingsManager = new SettingsManager(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The base view is built but not returned; the row shown is the inflated dst_preference
        // layout.
        super.onCreateView(parent);

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dst_preference, parent, false);
        mChbSummerTime = view.findViewById(R.id.checkbox_summer_time_pref);
        mPlus = view.findViewById(R.id.radioButtonPlus_pref);
        mMinus = view.findViewById(R.id.radioButtonMinus_pref);

        // The three control fields must be assigned above before setDefaultValues reads them.
        setDefaultValues();
        // setOnClickListener also makes a view clickable, which undoes the setClickable(false)
        // from the off branch of setDefaultValues, so the radios can still be tapped there.
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        mChbSummerTime.setOnClickListener(this);
        return view;
    }

    private void setDefaultValues() {
        // For a stored 1: the box is checked, both radios are enabled with primary text and plus
        // is selected; -1 selects minus instead.
        if (mSettingsManager.getDstValue() == -1){
            mChbSummerTime.setChecked(true);
            mPlus.setEnabled(true);
            mMinus.setClickable(true);
            mPlus.setClickable(true);
            mMinus.setEnabled(true);

            mMinus.setChecked(true);
            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
        }else if (mSettingsManager.getDstValue() == 1){
            mChbSummerTime.setChecked(true);
            mMinus.setClickable(true);
            mPlus.setClickable(true);
            mPlus.setEnabled(true);
            mMinus.setEnabled(true);

            mPlus.setChecked(true);

            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
        }else {
            // For any value other than -1 or 1, the row is shown as off: unchecked, with greyed
            // text and highlight on both radios.
            mChbSummerTime.setChecked(false);
            mMinus.setClickable(false);
            mPlus.setClickable(false);

            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));
            mPlus.setHighlightColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));

            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));
            mMinus.setHighlightColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));
        }
    }

    /**
     * Sets the reload flag and clears the cities timestamp and the prayer-days timestamp of the
     * currently stored city id.
     */
    private void resetCachedPrayerDays(){
        mSettingsManager.setIsReloadProgramData(true);
        mSettingsManager.setCitiesTimestamp(null);
        mSettingsManager.setPrayerDaysTimestamp(mSettingsManager.getCityId(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.checkbox_summer_time_pref:
                onClickSummerTimeCheckBox();
                break;
            case R.id.radioButtonMinus_pref:
                onClickMinusRadioButton();
                break;
            case R.id.radioButtonPlus_pref:
                onClickPlusRadioButton();
                break;
            default:
                // Reached only if some other view gets this listener; the tap is logged and
                // ignored.
                Log.e("LOG_TAG","Error handle DST button click listener");
                break;
        }
    }

    private void onClickSummerTimeCheckBox(){
        // CompoundButton toggles itself before calling the click listener, so isChecked here is
        // already the new state.
        if (!mChbSummerTime.isChecked()){
            mPlus.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setChecked(false);
            mMinus.setChecked(false);
            // Unchecking saves 0 and clears both radios, so the setting reads as off.
            mSettingsManager.setDstValue(0);


            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.settings_dst_button_disabled_color));
        }else {
            mPlus.setEnabled(true);
            mMinus.setEnabled(true);
            // Checking the box does not save a value; it only reselects from the stored one. After
            // an uncheck has stored 0, the default case runs and neither radio is selected until
            // one is tapped.
            switch (mSettingsManager.getDstValue()){
                case -1:
                    mMinus.setChecked(true);
                    break;
                case  1:
                    mPlus.setChecked(true);
                    break;
                default:
                    Log.d("LOG_TAG","get gmt value : " + mSettingsManager.getDstValue());
                   break;
            }

            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
        }
        resetCachedPrayerDays();
    }

    private void onClickMinusRadioButton(){
        // A tap never unchecks a RadioButton, so this branch runs for every tap that reaches the
        // listener.
        if (mMinus.isChecked()){
            mChbSummerTime.setChecked(true);
            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            // Clearing the other button here keeps only one of the two selected in the view.
            mPlus.setChecked(false);
            // Saving a direction also marks the box checked, so a radio tap switches DST on even
            // from the off state.
            mSettingsManager.setDstValue(-1);

            resetCachedPrayerDays();
        }

    }

    private void onClickPlusRadioButton(){
        if (mPlus.isChecked()){
            mChbSummerTime.setChecked(true);
            mPlus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.textPrimary));
            mMinus.setChecked(false);
            // Mirror of the minus case: this saves 1 and resets the cached prayer data.
            mSettingsManager.setDstValue(1);

            resetCachedPrayerDays();
        }
    }


}
