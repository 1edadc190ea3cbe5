/*
 * Shows a 24-hour time picker in an alert dialog whose custom title displays how many minutes the
 * chosen time differs from a reference time. The difference is coloured green when it is zero or
 * more and red otherwise. The picker starts at timePickerTime and every change recomputes the
 * difference. OK hands the picked hour and minute to the listener given to the constructor, while
 * Cancel cancels the dialog.
 */
package com.brarobex.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarobex.R;
import com.brarobex.utils.DateUtils;

public class TimePickerDialogApi21 extends AlertDialog implements DialogInterface.OnClickListener,
        TimePicker.OnTimeChangedListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Reference time that every difference is measured against, taken from databaseTimeById.
     */
    private final String initTime;
    private final TimePickerDialog.OnTimeSetListener onTimeSetListener;
    private static final String TAG = TimePickerDialogApi21.class.getSimpleName();
    private String timePickerTime;
    private TimePicker timePicker;
    private TextView titleDelta;

    /**
     * Left empty: the picked time goes to onTimeSetListener from onClick instead.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }

    public TimePickerDialogApi21(@NonNull Context context,
                                 TimePickerDialog.OnTimeSetListener listener,
                                 String timePickerTime, String databaseTimeById) {
        super(context);
        initTime = databaseTimeById;
        this.timePickerTime = timePickerTime;
        onTimeSetListener = listener;
        setup(context);
    }

    private void setup(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_content_timepicker, null);
        setView(contentView);
        View titleView = View.inflate(context, R.layout.custom_title_timepicker, null);

        setCustomTitle(titleView);

        timePicker = (TimePicker) contentView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(getNowTime(timePickerTime, 0));
        timePicker.setCurrentMinute(getNowTime(timePickerTime, 1));
        timePicker.setActivated(true);
        timePicker.setEnabled(true);
        timePicker.setOnTimeChangedListener(this);

        titleDelta = (TextView) titleView.findViewById(R.id.text_delta_time);
        setButton(BUTTON_POSITIVE, context.getString(R.string.action_ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.action_cancel), this);

        // Runs last because titleDelta is only assigned a few lines above; it fills the title with
        // the starting difference.
        applyDeltaToTitle(DateUtils.calculateDeltaMin(timePickerTime, initTime));
    }

    /**
     * Reads one part of an "HH:mm" string by splitting on the colon, e.g. "07:45" gives 7 for i 0
     * and 45 for i 1; a null string or any other index yields 0.
     */
    private static int getNowTime(String time, int i) {
        // 0 - hour
        // 1 - minutes
        int result = 0;

        if (time != null && (i == 0 || i ==1)) {
            String[] splittedTime = time.split(":");
            result = Integer.valueOf(splittedTime[i]);
        }
        return result;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Log.d(TAG, "onTimeChanged");
        // Built without zero padding, so hour 7 and minute 5 give "7:5".
        String time = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
        Long delta = DateUtils.calculateDeltaMin(time, initTime);
        applyDeltaToTitle(delta);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE: {
                cancel();
                break;
            }
            // AlertDialog dismisses itself after a button click, so only the listener call is
            // needed here.
            case BUTTON_POSITIVE: {
                if (onTimeSetListener != null) {
                    onTimeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                break;
            }
            default: {
                cancel();
                break;
            }
        }
    }

    /**
     * Formats the difference with the pattern_timepicker_time string; the null check skips the
     * update while the title view has not yet been found.
     */
    private void applyDeltaToTitle(Long delta) {
        if (titleDelta != null) {
            titleDelta.setText(String.format(getContext().getString(R.string.pattern_timepicker_time), delta));
            if (delta >= 0) {
                titleDelta.setTextColor(getContext().getResources().getColor(R.color.textGreen));
            } else {
                titleDelta.setTextColor(getContext().getResources().getColor(R.color.textRed));
            }
        }
    }


}
