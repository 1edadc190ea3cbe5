/*
 * Builds the settings row for salawat reminders, made of a switch, a summary line and a period
 * icon. onClick either asks the registered OnSalawatPreferenceListener to open the salawat dialog
 * or, when the switch is turned off, cancels any pending salawat alarm and stores the disabled
 * flag. The class also implements the picker dialog's callback interface, so the dialog reports
 * back through onRangeChanged, onResetSalawat, onSetCheckedSalawat and onChangeSalawatText, which
 * store values or resync the views. onClick calls the listener directly, so
 * setOnSalawatPreferenceListener must be called before the user can click.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.ui.fragments.SalawatPickerDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SalawatPreference extends BasePreference implements View.OnClickListener, SalawatPickerDialogFragment.OnSalawatListener {

    private OnSalawatPreferenceListener onSalawatPreferenceListener;

    @BindView(R.id.salawatSwitch)
    Switch switchSalawat;
    @BindView(R.id.tvSalawatSummary)
    TextView tvSalawatSummary;
    @BindView(R.id.ivSalawatChangePeriod)
    ImageView ivSalawatPeriod;

    public SalawatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.salawat_preference, parent, false);
        // The bound view fields stay null until this bind, so the listener and state setup below
        // must come after it.
        ButterKnife.bind(this, view);
        ivSalawatPeriod.setOnClickListener(this);
        switchSalawat.setOnClickListener(this);
        // The switch is only ever set to checked here; when salawat is disabled it keeps the state
        // the layout inflated with.
        if(settingsManager.isSalawatEnabled()){
            switchSalawat.setChecked(true);
        }
        // The summary is rebuilt on each view creation, so it reflects whatever the settings hold
        // at that moment.
        onChangeSalawatText();
        return view;
    }

    @Override
    public void onClick(View view) {
        // A click listener, not a checked-change listener, handles the switch, so setChecked calls
        // made from the dialog callbacks never re-enter this branch; by the time onClick runs, the
        // switch already shows its new state.
        if(view.getId() == R.id.salawatSwitch){
            if(switchSalawat.isChecked()){
                // Turning the switch on only opens the dialog; the enabled flag is not written
                // here.
                onSalawatPreferenceListener.showSalawatDialog();
            }else{
                AlarmHelper alarmHelper = new AlarmHelper(getContext());
                alarmHelper.cancelSalawatIfExists();
                settingsManager.setSalawatEnabled(false);
                onChangeSalawatText();
            }
        }else if(view.getId() == R.id.ivSalawatChangePeriod){
            // setChecked does not trigger onClick, so forcing the switch on here changes no alarm
            // or setting by itself.
            if(!switchSalawat.isChecked()){
                switchSalawat.setChecked(true);
            }
            onSalawatPreferenceListener.showSalawatDialog();
        }
    }

    @Override
    public void onChangeSalawatText() {
        if(settingsManager.isSalawatEnabled()){
            tvSalawatSummary.setVisibility(View.VISIBLE);
            String salawatDays = getContext().getString(R.string.salawat_remind_every);
            // The interval is stored in milliseconds, e.g. 7,200,000 ms gives 120 minutes and
            // takes the hours branch.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(settingsManager.getSalawatInterval());
            if(minutes > 60){
                // toHours truncates, so 90 minutes (5,400,000 ms) is shown as 1 hour and 120
                // minutes as 2.
                long hours = TimeUnit.MILLISECONDS.toHours(settingsManager.getSalawatInterval());
                salawatDays = salawatDays + " " + getContext().getString(R.string.salawat_every_hours,hours);
            }else if(minutes == 60){
                // Exactly one hour uses its own lead string instead of salawat_remind_every.
                salawatDays = getContext().getString(R.string.salawat_remind_every_hour) + " " + getContext().getString(R.string.salawat_every_hour,1);
            }else{
                // Below an hour, e.g. 1,800,000 ms, the text shows 30 minutes.
                salawatDays = salawatDays + " " + getContext().getString(R.string.salawat_every_minute,minutes);
            }

            // The Friday suffix takes the place of the closing period.
            if(settingsManager.isSalawatOnFridaysEnabled()){
                salawatDays = salawatDays + " " + getContext().getString(R.string.salawat_on_fridays);
            }else{
                salawatDays = salawatDays + ".";
            }

            String salawatPeriod, salawatFrom, salawatTo;
            // The stored start and end are epoch milliseconds, formatted as hour and minute in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            salawatFrom = sdf.format(new Date(settingsManager.getSalawatStartPeriod()));
            salawatTo = sdf.format(new Date(settingsManager.getSalawatEndPeriod()));

            // Equal clock times, e.g. both 00:00, are shown as the 24-hour text; the check is at
            // minute precision, so values differing only in date or seconds also count as equal.
            if(salawatFrom.equals(salawatTo)){
                salawatPeriod = getContext().getString(R.string.salawat_24_hour_text);
            }else{
                salawatPeriod = getContext().getString(R.string.salawat_period_time, salawatFrom, salawatTo);
            }

            salawatPeriod = " " + salawatPeriod;
            tvSalawatSummary.setText(salawatDays + salawatPeriod);
        }else{
            tvSalawatSummary.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResetSalawat() {
        // Puts the switch back to the stored enabled flag and refreshes the summary to match.
        switchSalawat.setChecked(settingsManager.isSalawatEnabled());
        onChangeSalawatText();
    }

    @Override
    public void onSetCheckedSalawat(boolean checked) {
        switchSalawat.setChecked(checked);
    }

    @Override
    public void onRangeChanged(long start, long end) {
        settingsManager.setSalawatStartPeriod(start);
        settingsManager.setSalawatEndPeriod(end);
        onChangeSalawatText();
    }

    public void setOnSalawatPreferenceListener(OnSalawatPreferenceListener onSalawatPreferenceListener) {
        this.onSalawatPreferenceListener = onSalawatPreferenceListener;
    }

    /**
     * Implemented by the host so the preference can ask it to show the salawat dialog.
     */
    public interface OnSalawatPreferenceListener {
        void showSalawatDialog();
    }
}
