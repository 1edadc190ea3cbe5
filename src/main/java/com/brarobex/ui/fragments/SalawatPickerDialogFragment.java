/*
 * Lets the user pick a reminder interval from a six-step wheel, a time range on a custom seek bar,
 * and a Fridays option, then saves them and schedules the next reminder alarm. The range lives in
 * periodFrom and periodTo: it is seeded from the seek bar when the view is built and updated
 * through the seek bar's range callback. Pressing Set writes the settings through SettingsManager,
 * reports to the listener, schedules the alarm through AlarmHelper and closes the dialog. Pressing
 * Cancel, or cancelling the dialog any other way, reports onResetSalawat instead. Callbacks reach
 * a host only if setOnSalawatListener was called before the user acts.
 */
package com.brarobex.ui.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.utils.DateUtils;
import com.brarobex.view.custom.SalawatSeekBar;

import java.util.Calendar;

public class SalawatPickerDialogFragment extends DialogFragment implements View.OnClickListener, SalawatSeekBar.OnSalawatRangeChanged {
    /**
     * Parallel to the picker indices: picker value i means mTimeValues[i] milliseconds. It is
     * filled by getNumberPickerDisplayedValues, so it is null until onCreateView has run.
     */
    private long[] mTimeValues;
    private OnSalawatListener onSalawatListener;
    private NumberPicker mNumberPicker;
    private SalawatSeekBar mSalawatSeekBar;
    /**
     * Range start and end in epoch milliseconds, taken from the seek bar's Calendar values.
     */
    private long periodFrom;
    private long periodTo;
    private CheckBox mChbFridays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salawat_fragment, container, false);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.salawatNumberPicker);
        mChbFridays = (CheckBox) view.findViewById(R.id.chbFridays);
        TextView tvFridays = (TextView) view.findViewById(R.id.tvFridays);
        Button btnSet = (Button) view.findViewById(R.id.btnSalawatSet);
        Button btnCancel = (Button) view.findViewById(R.id.btnSalawatCancel);
        mSalawatSeekBar = (SalawatSeekBar) view.findViewById(R.id.salawatSeekBar);
        mSalawatSeekBar.setOnSalawatRangeChanged(this);
        // Seeding from the seek bar's initial times means Set reports a range even if the user
        // never drags it.
        periodFrom = mSalawatSeekBar.getTime1().getTimeInMillis();
        periodTo = mSalawatSeekBar.getTime2().getTimeInMillis();
        // Indices 0 to 5 match the six entries of mTimeValues, which onClick looks up by the
        // picker's value.
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(5);
        String[] numberPickerDisplayedValues = getNumberPickerDisplayedValues();
        mNumberPicker.setDisplayedValues(numberPickerDisplayedValues);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        tvFridays.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // This must come after getNumberPickerDisplayedValues, because that call is what fills
        // mTimeValues.
        setEnabledValues();
        return view;
    }

    /**
     * Builds the wheel labels and, as a side effect, the matching millisecond values; for example
     * index 3 is labelled "1 hour" and holds 60 minutes.
     */
    private String[] getNumberPickerDisplayedValues() {
        String minutes = getString(R.string.salawat_minutes);
        String hour = getString(R.string.salawat_hour);
        String hours = getString(R.string.salawat_hours);
        mTimeValues = new long[]{DateUtils.getMillisFromMinutes(15),
                DateUtils.getMillisFromMinutes(30),
                DateUtils.getMillisFromMinutes(45),
                DateUtils.getMillisFromMinutes(60),
                DateUtils.getMillisFromMinutes(120),
                DateUtils.getMillisFromMinutes(180)};

       return new String[]{"15 " + minutes,
                "30 " + minutes,
                "45 " + minutes,
                "1 " + hour,
                "2 " + hours,
                "3 " + hours,
                "1 " + minutes};
    }

    /**
     * Restores the saved state. If no entry equals the stored interval, setValue is not called and
     * the picker keeps its current value.
     */
    private void setEnabledValues() {
        SettingsManager settingsManager = new SettingsManager(getActivity());
        mChbFridays.setChecked(settingsManager.isSalawatOnFridaysEnabled());
        try {
            // Linear search with exact equality: a stored value of 45 minutes in milliseconds
            // selects index 2.
            for (int i = 0; i < mTimeValues.length; i++) {
                if (mTimeValues[i] == settingsManager.getSalawatInterval()) {
                    mNumberPicker.setValue(i);
                    break;
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        AlarmHelper alarmHelper = new AlarmHelper(getActivity());
        SettingsManager manager = new SettingsManager(getActivity());
        switch (v.getId()) {
            case R.id.btnSalawatCancel:
                if (onSalawatListener != null) {
                    onSalawatListener.onResetSalawat();
                }
                dismiss();
                break;
            case R.id.tvFridays:
                // Tapping the label toggles the checkbox, so the text acts as part of the control.
                mChbFridays.setChecked(!mChbFridays.isChecked());
                break;
            case R.id.btnSalawatSet:
                // Settings and the listener are updated first, and the alarm is scheduled only
                // after the new values are stored.
                manager.setSalawatEnabled(true);
                if (onSalawatListener != null) {
                    onSalawatListener.onSetCheckedSalawat(true);
                }
                manager.setSalawatOnFridaysEnabled(mChbFridays.isChecked());
                manager.setSalawatInterval(mTimeValues[mNumberPicker.getValue()]);
                if(onSalawatListener != null) onSalawatListener.onRangeChanged(periodFrom, periodTo);
                alarmHelper.setNextSalawatAlarm(DateUtils.getAlarmTimeForSalawat(getActivity()));
                dismiss();
                break;
        }
    }

    @Override
    public void onChangeSalawatRange(Calendar time1, Calendar time2) {
        // A callback with either time null is ignored, so the previous range is kept.
        if (time1 != null && time2 != null) {
            periodFrom = time1.getTimeInMillis();
            periodTo = time2.getTimeInMillis();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onSalawatListener != null) {
            onSalawatListener.onResetSalawat();
        }
    }

    public void setOnSalawatListener(OnSalawatListener listener) {
        onSalawatListener = listener;
    }

    public interface OnSalawatListener {
        void onSetCheckedSalawat(boolean checked);
        void onRangeChanged(long from, long to);
        void onChangeSalawatText();
        void onResetSalawat();
    }
}
