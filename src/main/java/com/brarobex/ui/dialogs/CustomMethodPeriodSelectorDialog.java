/*
 * Dialog that lets the user choose a start and end day-and-month period for a
 * CustomCalculationMethod, and hands the method back through a callback when OK is pressed.
 * onCreate registers the buttons and layout, binds views, seeds two DatePickerHolders, then fills
 * the text views. Each holder works with zero-indexed day and month, while the method stores
 * one-indexed values. Every change to a holder is copied into the method and the labels are
 * refreshed. Edits are written into the passed method object as they happen, so Cancel dismisses
 * without undoing them.
 */
package com.brarobex.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.adapters.holder.DatePickerHolder;
import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.utils.CalculationMethodUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CustomMethodPeriodSelectorDialog extends AlertDialog {

    /**
     * Receives the same method object the dialog was built with, after its period fields were
     * updated.
     */
    public interface OnSaveResultCallback {
        void onSaveResultClick(CustomCalculationMethod customCalculationMethod);
    }

    @BindView(R.id.period_start) TextView startPeriod;
    @BindView(R.id.period_end) TextView endPeriod;
    @BindView(R.id.custom_method_parameters) TextView customMethodParameters;

    private DatePickerHolder startDateHolder;
    private DatePickerHolder endDateHolder;
    private CustomCalculationMethod customCalculationMethod;
    /**
     * Month names indexed by zero-based month; updateHolderTextViews indexes it with the holder's
     * month, so the array needs an entry for every month the holders can hold.
     */
    private List<String> months;
    private OnSaveResultCallback onSaveResultCallback;

    public CustomMethodPeriodSelectorDialog(Context context, CustomCalculationMethod customCalculationMethod, OnSaveResultCallback onSaveResultCallback) {
        super(context);
        this.customCalculationMethod = customCalculationMethod;
        this.onSaveResultCallback = onSaveResultCallback;
        this.months = Arrays.asList(getContext().getResources().getStringArray(R.array.months));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_custom_method_period_selector, null);
        // OK is the only path that sets the period as enabled; it then passes the mutated object
        // to the callback.
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.action_ok), (dialog, which) -> {
            customCalculationMethod.setPeriodEnabled(true);
            onSaveResultCallback.onSaveResultClick(customCalculationMethod);
            dialog.dismiss();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.action_cancel), (dialog, which) -> dialog.dismiss());

        // The view and buttons are registered before super.onCreate, which lays out the alert with
        // them; binding follows because the views exist only after that.
        setView(content);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Holders must exist before updateHolderTextViews reads them.
        initDateHolders();
        updateHolderTextViews();
        initFields();
    }

    private void initDateHolders() {
        Calendar now = Calendar.getInstance();
        int dayStart, monthStart, dayEnd, monthEnd;
        if (customCalculationMethod.isPeriodEnabled()) {
            // Stored values are one-indexed, so both are shifted down; a stored day 15, month 3
            // becomes day 14, month 2.
            dayStart = customCalculationMethod.getDayOfStart() - 1;
            monthStart = customCalculationMethod.getMonthOfStart() - 1;
            dayEnd = customCalculationMethod.getDayOfEnd() - 1;
            monthEnd = customCalculationMethod.getMonthOfEnd() - 1;
        } else {
            // Calendar.MONTH is already zero-based, so only the day is shifted; 5 March gives day
            // 4, month 2.
            dayStart = now.get(Calendar.DAY_OF_MONTH) - 1;
            monthStart = now.get(Calendar.MONTH);
            // With no stored period, both ends start on today.
            dayEnd = dayStart;
            monthEnd = monthStart;
        }
        startDateHolder = new DatePickerHolder(dayStart, monthStart, DatePickerHolder.Indexation.ZERO_INDEXATION);
        endDateHolder = new DatePickerHolder(dayEnd, monthEnd, DatePickerHolder.Indexation.ZERO_INDEXATION);
        // Writes the holders back so the method carries one-indexed values even when they came
        // from today; isPeriodEnabled stays unchanged until OK.
        customCalculationMethod.setDayOfEnd(endDateHolder.getDayOneIndexation());
        customCalculationMethod.setMonthOfEnd(endDateHolder.getMonthOneIndexation());
        customCalculationMethod.setDayOfStart(startDateHolder.getDayOneIndexation());
        customCalculationMethod.setMonthOfStart(startDateHolder.getMonthOneIndexation());
    }

    private void updateHolderTextViews() {
        // Day 14, month 2 (zero-indexed) shows as "15 " followed by months.get(2).
        String startText = startDateHolder.getDayOneIndexation() + " " + months.get(startDateHolder.getMonthZeroIndexation());
        startPeriod.setText(startText);
        String endText = endDateHolder.getDayOneIndexation() + " " + months.get(endDateHolder.getMonthZeroIndexation());
        endPeriod.setText(endText);
    }

    private void initFields() {
        customMethodParameters.setText(CalculationMethodUtils.provideCustomCalculationMethodName(getContext(), customCalculationMethod));
    }

    @OnClick(R.id.period_start)
    protected void onPeriodStartClick() {
        // The picker's chosen day and month pass through setDateInHolder, so the day is clamped
        // before it is stored.
        DatePickerDialogLegacy picker = new DatePickerDialogLegacy(getContext(), months, startDateHolder, (day, month) -> {
            setDateInHolder(startDateHolder, day, month);
            // Keeps the method in step with the holder after each pick.
            customCalculationMethod.setDayOfStart(startDateHolder.getDayOneIndexation());
            customCalculationMethod.setMonthOfStart(startDateHolder.getMonthOneIndexation());
            updateHolderTextViews();
        });
        picker.show();
    }

    @OnClick(R.id.period_end)
    protected void onPeriodEndClick() {
        // Same flow as the start picker, but for the end holder and end fields.
        DatePickerDialogLegacy picker = new DatePickerDialogLegacy(getContext(), months, endDateHolder, (day, month) -> {
            setDateInHolder(endDateHolder, day, month);
            customCalculationMethod.setDayOfEnd(endDateHolder.getDayOneIndexation());
            customCalculationMethod.setMonthOfEnd(endDateHolder.getMonthOneIndexation());
            updateHolderTextViews();
        });
        picker.show();
    }

    // Clamps the zero-indexed day to the length of the chosen month in the current year
    private void setDateInHolder(DatePickerHolder datePickerHolder, int day, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set explicitly so a lenient Calendar cannot roll into the next month when
        // today's day is past the target month's length.
        calendar.set(calendar.get(Calendar.YEAR), month, 1);
        // February in a non-leap year gives 28 - 1 = 27, so a picked day 30 is stored as 27, which
        // is the 28th.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        int dayMin = Math.min(maxDay, day);
        datePickerHolder.setDay(dayMin);
        datePickerHolder.setMonth(month);
    }

}
