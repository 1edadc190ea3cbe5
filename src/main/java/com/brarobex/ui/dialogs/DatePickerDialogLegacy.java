/*
 * Shows a dialog with two wheel pickers, an Islamic day and month, preset from a DatePickerHolder,
 * and reports the chosen zero-based positions to a listener when the set button is pressed.
 */
package com.brarobex.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.brarobex.R;
import com.brarobex.adapters.holder.DatePickerHolder;

import java.util.List;

public class DatePickerDialogLegacy extends AlertDialog {
    private DatePickerHolder datePickerHolder;
    private List<String> months;
    private View content;
    private DatePickerDialogLegacy.OnSetDateClickListener setDateClickListener;

    @BindView(R.id.islamicDayPicker)
    WheelDayPicker islamicDayPicker;
    @BindView(R.id.islamicMonthPicker)
    WheelPicker islamicMonthPicker;

    public DatePickerDialogLegacy(Context context, List<String> months, DatePickerHolder datePickerHolder, DatePickerDialogLegacy.OnSetDateClickListener setDateClickListener) {
        super(context);
        this.months = months;
        this.datePickerHolder = datePickerHolder;
        this.setDateClickListener = setDateClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Button and view are registered before super.onCreate because AlertDialog builds its
        // layout from them during that call; the lambda reads the wheels only on click, after
        // binding.
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.action_set),
                (dialog, which) -> setDateClickListener.onSetDate(islamicDayPicker.getCurrentItemPosition(), islamicMonthPicker.getCurrentItemPosition()));

        setView(content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_holiday_date_picker, null));
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, once the inflated content is attached to the window.
        ButterKnife.bind(this);

        islamicMonthPicker.setData(months);
        // Holder values are already zero-based like wheel positions; the month data is set first
        // so the selected position refers to loaded items.
        islamicMonthPicker.setSelectedItemPosition(datePickerHolder.getMonthZeroIndexation());
        islamicDayPicker.setSelectedItemPosition(datePickerHolder.getDayZeroIndexation());
    }

    public interface OnSetDateClickListener {
        void onSetDate(int day, int month);
    }
}
