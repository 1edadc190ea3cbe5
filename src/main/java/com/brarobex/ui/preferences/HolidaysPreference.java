/*
 * A preference row with a switch for holiday reminders and an icon that asks the hosting screen to
 * open the Holidays Manager. The host registers itself with setHolidaysManagerListener. Without a
 * listener, the icon does nothing and turning the switch on only saves the flag. Turning the
 * switch off cancels any pending holiday alarm and resets the stored next holiday time to -1.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.notifications.AlarmHelper;

/**
 * Allows user to access Holidays Manager. Also provides ability of enabling, disabling reminder
 */
public class HolidaysPreference extends BasePreference {

    @BindView(R.id.holidayNotificationSwitch)
    SwitchCompat notificationSwitch;
    @BindView(R.id.tvHolidayPreferenceTitle)
    TextView preferenceTitle;

    /**
     * May be null. Every use checks it first.
     */
    private OnOpenHolidaysManagerListener holidaysManagerListener;

    public HolidaysPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.holidays_preference, parent, false);
        // Besides filling the fields, binding installs the click and checked-change handlers
        // declared on this class.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Binding has already attached the checked listener, so if the stored value differs from
        // the switch's state in the layout, onHolidayPreferenceChecked runs during setup. For
        // example, a stored true re-saves the flag and calls setHolidaysNotificationEnabled on the
        // listener.
        notificationSwitch.setChecked(settingsManager.isHolidaysEnabled());
        preferenceTitle.setText(getContext().getString(R.string.settings_holidays_summary));
    }


    @OnClick(R.id.ivSetHolidays)
    public void openHolidaysManager() {
        if (holidaysManagerListener != null) {
            holidaysManagerListener.openHolidaysManager();
        }
    }

    public void setHolidaysManagerListener(OnOpenHolidaysManagerListener holidaysManagerListener) {
        this.holidaysManagerListener = holidaysManagerListener;
    }

    @OnCheckedChanged(R.id.holidayNotificationSwitch)
    public void onHolidayPreferenceChecked(CompoundButton compoundButton, boolean checked) {
        // The flag is saved first, so it reflects the switch even when no listener is set.
        settingsManager.setHolidaysEnabled(checked);
        if (checked) {
            if (holidaysManagerListener != null) {
                holidaysManagerListener.setHolidaysNotificationEnabled();
            }
        } else {
            // Turning reminders off removes the scheduled alarm and resets the stored next time,
            // so no stale holiday time remains.
            new AlarmHelper(getContext()).cancelHolidayIfExists();
            settingsManager.setNextHolidayTime(-1L);
        }
    }

    /**
     * Interface which helps to communicate with the host where this Preference is added.
     * Provides access to enable reminder and open Holidays Manager
     */
    public interface OnOpenHolidaysManagerListener {

        /**
         * Open Holidays Manager
         */
        void openHolidaysManager();

        /**
         * Enable holiday reminders
         */
        void setHolidaysNotificationEnabled();
    }
}
