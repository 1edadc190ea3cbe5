/*
 * Shows a switch row that turns an alarm timed one hour before the next Friday Zuhr on or off. Its
 * summary text has a colored first word and opens AlKahfActivity when tapped. onCreateView
 * inflates the row, binds the views and their handlers, then sets the switch from the stored flag.
 * Turning the switch on stores the flag and schedules the alarm from the current city's prayer
 * days; turning it off stores the flag and cancels any pending alarm.
 */
package com.brarobex.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.preference.SwitchPreference;
import androidx.core.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.PrayerDay;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.ui.activity.AlKahfActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.NamazUtils;

public class AlKahfPreference extends SwitchPreference {

    @BindView(R.id.alKahfPreferenceSummary)
    TextView mTvAlKahf;

    @BindView(R.id.alKahfSwitch)
    Switch mAlKahfSwitch;

    private SettingsManager mSettingsManager;

    public AlKahfPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        final Context context = getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View newView = layoutInflater.inflate(R.layout.al_kahf_preference, parent, false);
        ButterKnife.bind(this, newView);

        // The settings manager must exist before setChecked below. Binding has already attached
        // the checked-change handler, and setChecked calls it when the state differs from the
        // layout default; for example, a stored true schedules the alarm while the view is being
        // built.
        mSettingsManager = new SettingsManager(getContext());
        setAlKahfText();
        mAlKahfSwitch.setChecked(mSettingsManager.isAlKahfEnabled());
        return newView;
    }

    private void setAlKahfText() {
        String alKahf = getContext().getString(R.string.al_kahf_settings);
        Spannable spannable = new SpannableString(alKahf);
        // Colors from index 0 up to the first space, which is the first word; the string must
        // contain a space for that end index to be valid.
        spannable.setSpan(new ForegroundColorSpan(
                        ResourcesCompat.getColor(getContext().getResources(), R.color.salawat_settings_link, null)), 0,
                alKahf.indexOf(' '), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAlKahf.setText(spannable);
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.alKahfPreferenceSummary)
    void onClickAlKahfText(View v) {
        getContext().startActivity(new Intent(getContext(), AlKahfActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @OnCheckedChanged(R.id.alKahfSwitch)
    void onSwitchAlKahf(CompoundButton buttonView, boolean isChecked) {
        mSettingsManager.setAlKahfEnabled(isChecked);
        AlarmHelper alarmHelper = new AlarmHelper(getContext());
        if (isChecked) {
            AndroidUtils.initDatabaseAfterUpdate(getContext());
            DbNew db = new DbNew(getContext(), mSettingsManager);
            PrayerDay[] prayerDays = db.readPrayerDays(mSettingsManager.getCityId());
            // Without prayer days no alarm is scheduled, yet the flag stays saved as enabled,
            // because it was written before this check.
            if (prayerDays == null || prayerDays.length == 0) {
                return;
            }
            // The next Friday Zuhr time is in milliseconds, so a Zuhr at t ms schedules the alarm
            // at t - 3600000.
            NamazUtils namazUtils = new NamazUtils(getContext());
            // one hour before Friday Zuhr
            alarmHelper.setNextAlKahf(namazUtils.getNextFridayZuhrTime(prayerDays) - 3600000);
        } else {
            alarmHelper.cancelAlKahfIfExists();
        }
    }
}
