/*
 * Time picker dialog that keeps the choice within one hour either side of a reference time and
 * shows, in a custom title, the minute difference between the picked time and initTime. The
 * constructor reaches the inner TimePicker by reflection so that onTimeChanged sees every change;
 * each change is checked against the window, midnight crossings are tracked with two flags, and
 * rejected changes are undone by resetting the picker to the last accepted time.
 */
package com.brarobex.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarobex.R;
import com.brarobex.utils.DateUtils;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class DeltaTimePickerDialog extends TimePickerDialog implements TimePicker.OnTimeChangedListener, TimePickerDialog.OnTimeSetListener {
    private static final String TAG = "DeltaTimePickerDialog";
    private int maxHour;
    private int maxMinute;
    private int minHour;
    private int minMinute;
    private final String initTime;
    private int currentHour;
    private int currentMinute;
    private TextView titleDelta = null;
    private int lastHour = -1;
    private boolean isBeforeMidNight;
    private boolean isAfterMidnight;

    public DeltaTimePickerDialog(Context context, OnTimeSetListener callBack, int startHour, int startMinute,
                                 long minHour, long minMinute, boolean is24HourView, String initTime) {
        super(context, THEME_HOLO_LIGHT, callBack, startHour, startMinute, is24HourView);
        this.initTime = initTime;
        View customTitle = View.inflate(context, R.layout.custom_title_timepicker, null);
        setCustomTitle(customTitle);
        titleDelta = customTitle.findViewById(R.id.text_delta_time);
        currentHour = startHour;
        currentMinute = startMinute;
        // The window spans one hour around the given hour with the same minute, e.g. 10 and 30
        // allow 9:30 to 11:30.
        this.maxHour = (int) minHour + 1;
        this.minHour = (int) minHour - 1;
        this.minMinute = (int) minMinute;
        this.maxMinute = (int) minMinute;
        isBeforeMidNight = false;
        isAfterMidnight = false;
        lastHour = startHour;
        try {
            // hook into the dialog's internal picker to receive every time change
            Class<?> superclass = getClass().getSuperclass();
            // If this field is absent the stack trace is printed and no change reaches
            // onTimeChanged, so the window and title updates do not apply.
            Field mTimePicker = superclass.getDeclaredField("mTimePicker");
            mTimePicker.setAccessible(true);
            TimePicker timePicker = (TimePicker) mTimePicker.get(this);
            timePicker.setOnTimeChangedListener(this);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        applyDeltaToTitle(DateUtils.calculateDeltaMin(startHour + ":" + startMinute, initTime));
    }
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        boolean isConfirm = true;
        // Below the window is allowed only after a forward wrap past midnight, at hour 0 up to
        // maxMinute.
        if (hourOfDay < minHour || hourOfDay == minHour && minute < minMinute) {
            isConfirm = isAfterMidnight && hourOfDay == 0 && minute <= maxMinute;
        }
        if (hourOfDay > maxHour || hourOfDay == maxHour && minute > maxMinute) {
            // Above the window is allowed only after a backward wrap, at hour 23 with minute at
            // least minMinute.
            if (!isBeforeMidNight || hourOfDay != 23 || minute < minMinute) {
                isConfirm = false;
            } else {
                isConfirm = true;
            }
        }
        // A 23 to 0 step either undoes an earlier backward wrap or starts a forward one; e.g.
        // reference 23:30 (window 22 to 24), moving 23:40 to 0:10 sets isAfterMidnight and accepts
        // because 10 <= 30.
        if (lastHour == 23 && hourOfDay == 0) {
            if (isBeforeMidNight) {
                isBeforeMidNight = false;
            } else {
                isAfterMidnight = true;
                isConfirm = minute <= maxMinute;
            }
        } else if (lastHour == 0 && hourOfDay == 23) {
            if (isAfterMidnight) {
                isAfterMidnight = false;
            } else {
                isBeforeMidNight = true;
                isConfirm = minute >= maxMinute;
            }
        }

        if (isConfirm) {
            currentHour = hourOfDay;
            currentMinute = minute;
            Long delta = DateUtils.calculateDeltaMin(hourOfDay + ":" + minute, initTime);
            // Adding or removing 1440 minutes keeps the delta continuous across midnight.
            if (isAfterMidnight) {
                delta += TimeUnit.HOURS.toMinutes(24);
            } else if (isBeforeMidNight) {
                delta -= TimeUnit.HOURS.toMinutes(24);
            }
            applyDeltaToTitle(delta);
        }
        // lastHour records rejected hours too, so wrap detection follows the picker's actual
        // movement.
        lastHour = hourOfDay;
        // Resets the picker to the last accepted time, which undoes a rejected change.
        updateTime(currentHour, currentMinute);
    }

    private void applyDeltaToTitle(Long delta) {
        if (titleDelta != null) {
            // A zero delta clears the title instead of showing zero.
            if (delta == 0L) {
                titleDelta.setText("");
            } else {
                titleDelta.setText(String.format(getContext().getString(R.string.pattern_timepicker_time), delta));
                // Positive deltas are shown in green, negative in red.
                if (delta > 0) {
                    titleDelta.setTextColor(getContext().getResources().getColor(R.color.textGreen));
                } else {
                    titleDelta.setTextColor(getContext().getResources().getColor(R.color.textRed));
                }
            }
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Log.d("LOG_TAG", "onTimeSet");
    }
}
