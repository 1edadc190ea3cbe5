/*
 * Provides a settings row that turns pre-adhan notifications on or off, plus a dialog for
 * choosing, per prayer, how early the notification comes and which alert sound it plays. The row's
 * switch, text container and icon all lead to OnSetPreAdhanSwitched or OnSetPreAdhanClick;
 * switching on saves the flag, schedules the next alarm and opens the dialog. Choices are written
 * straight to settingsManager, shared with the inner dialog along with mSwitch. Switching off,
 * confirming the dialog and changing the sound cancel or reschedule the alarm through AlarmHelper.
 * Scheduling reads the city's prayer days, shifts their times by per-prayer deltas and asks
 * NamazUtils for the next enabled namaz.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.PrayerDay;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.PreAdhanUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PreAdhanPreference extends BasePreference {


    private static final String TAG = PreAdhanPreference.class.getName();

    /**
     * Bound in onCreateView; null until the row view has been created.
     */
    @BindView(R.id.tvSetPreAdhanTitle)
    TextView mTvTitle;
    @BindView(R.id.setPreAdhanSwitch)
    SwitchCompat mSwitch;

    public PreAdhanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.pre_adhan_preference, parent, false);
        // Binding must come before setupViews, which reads mSwitch and mTvTitle.
        ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    private void setupViews() {
        // This setChecked does not run OnSetPreAdhanSwitched, because that handler is tied to
        // clicks, not to check changes.
        mSwitch.setChecked(settingsManager.isPreAdhanNotificationEnabled());
        mTvTitle.setText(getContext().getString(R.string.settings_pre_adhan_summary));
    }

    @OnClick(R.id.ivSetPreAdhan)
    protected void OnSetPreAdhanClick() {
        // A new dialog is built on each click; its choices persist in settingsManager, not in the
        // dialog.
        new PreAdhanDialog(getContext()).show();

    }

    @OnClick(R.id.rlSetPreAdhanTextContainer)
    protected void OnSetPreAdhanTextContainerClick() {
        // Tapping the text toggles the switch by hand and then runs the same handler a real switch
        // click would, since setChecked alone fires no click.
        mSwitch.setChecked(!mSwitch.isChecked());
        OnSetPreAdhanSwitched();
    }

    @OnClick(R.id.setPreAdhanSwitch)
    protected void OnSetPreAdhanSwitched() {
        // The settings write and the alarm cancel or schedule run on the io scheduler, off the
        // calling thread; no result is observed back.
        Observable.just(mSwitch.isChecked())
                .subscribeOn(Schedulers.io())
                .subscribe(switched ->
                {
                    settingsManager.setPreAdhanNotificationEnabled(mSwitch.isChecked());
                    if (!mSwitch.isChecked()) {
                        cancelPreAdhan();
                    } else {
                        setNextNotification();
                    }
                });
        // Runs at once on the calling thread, so the dialog can open while the background work is
        // still running.
        if (mSwitch.isChecked()) {
            OnSetPreAdhanClick();
        }
    }

    private void cancelPreAdhan() {
        AlarmHelper alarmHelper = new AlarmHelper(getContext());
        alarmHelper.cancelPreAdhanIfExists();
    }

    private void setNextNotification() {
        AlarmHelper alarmHelper = new AlarmHelper(getContext());
        AndroidUtils.initDatabaseAfterUpdate(getContext());
        DbNew db = new DbNew(getContext(), new SettingsManager(getContext()));
        // A null result ends the method with no alarm set and nothing logged.
        PrayerDay[] prayerDays = db.readPrayerDays(settingsManager.getCityId());
        if (prayerDays != null) {

            // Each prayer day has six times; time i is shifted by deltas[i], so deltas must hold
            // at least six entries.
            Long[] deltas = DateUtils.getDeltas(getContext());
            for (PrayerDay prayerDay : prayerDays) {
                for (int i = 0; i < 6; ++i) {
                    // Times are overwritten in place on the array just read, and the adjusted days
                    // are what the index lookup and NamazUtils see.
                    prayerDay.setTime(i, DateUtils.applyDelta(prayerDay.getDatabaseTimeById(i), deltas[i]));
                }
            }
            int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            NamazUtils namazUtils = new NamazUtils(getContext());
            // A null namaz means none was found, and only a debug log records it.
            Namaz namaz = namazUtils.getNextEnabledNamaz(prayerDays);
            if (namaz != null) {
                alarmHelper.setNextAlarm(todayPrayerDayIndex, namaz);
            } else {
                Log.d(TAG, "Alarm not set, namaz == null");
            }
        }
    }

    /**
     * Non-static inner class: it reads and writes the outer preference's settingsManager and
     * mSwitch, and calls its cancelPreAdhan and setNextNotification.
     */
    public class PreAdhanDialog extends AlertDialog {


        @BindView(R.id.flFajrPreAdhan)
        FrameLayout flFajrPreAdhan;
        @BindView(R.id.flDhuhrPreAdhan)
        FrameLayout flDhuhrPreAdhan;
        @BindView(R.id.flAsrPreAdhan)
        FrameLayout flAsrPreAdhan;
        @BindView(R.id.flMaghribPreAdhan)
        FrameLayout flMaghribPreAdhan;
        @BindView(R.id.flIshaPreAdhan)
        FrameLayout flIshaPreAdhan;

        /**
         * Each label shows the stored pre-adhan time for one prayer; initPreAdhanTimes fills them
         * and setPreAdhanNamaz updates one after a choice.
         */
        @BindView(R.id.tvSelectedFajrPreAdhan)
        TextView tvSelectedFajrPreAdhan;
        @BindView(R.id.tvSelectedDhuhrPreAdhan)
        TextView tvSelectedDhuhrPreAdhan;
        @BindView(R.id.tvSelectedAsrPreAdhan)
        TextView tvSelectedAsrPreAdhan;
        @BindView(R.id.tvSelectedMaghribPreAdhan)
        TextView tvSelectedMaghribPreAdhan;
        @BindView(R.id.tvSelectedIshaPreAdhan)
        TextView tvSelectedIshaPreAdhan;

        @BindView(R.id.rlAlertSound)
        RelativeLayout rlAlertSound;
        @BindView(R.id.tvSelectedAlertSound)
        TextView tvSelectedAlertSound;

        /**
         * Inflated layout given to setView; the bound fields are found inside it through the
         * dialog window.
         */
        private View content;

        public PreAdhanDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            // Set forces the flag and switch on, drops any pending alarm and schedules one from
            // the current choices. A time choice alone reschedules nothing; only this button, a
            // sound change or re-enabling the switch does.
            setButton(AlertDialog.BUTTON_POSITIVE,
                    getContext().getString(R.string.action_set),
                    (dialog, which) -> {
                        settingsManager.setPreAdhanNotificationEnabled(true);
                        // setChecked triggers no click handler, so settings and alarm are handled
                        // here directly. Unlike the switch handler, this scheduling runs on the
                        // button callback's thread, not on the io scheduler.
                        mSwitch.setChecked(true);
                        cancelPreAdhan();
                        if (mSwitch.isChecked()) {
                            setNextNotification();
                        }
                    });

            LayoutInflater inflater = LayoutInflater.from(getContext());
            content = inflater.inflate(R.layout.dialog_pre_adhan_notification, null);
            setView(content);
            // setView must precede super.onCreate, which installs the content.
            // ButterKnife.bind(this) searches the window decor view and so must come after it.
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
            String[] alertSounds = getContext().getResources().getStringArray(R.array.title_alert_sounds);
            // The stored sound is an index into title_alert_sounds; an index outside the array
            // throws here.
            tvSelectedAlertSound.setText(alertSounds[settingsManager.getPreAdhanAlertSound()]);
            initPreAdhanTimes();
            initOnClickListener();
        }

        private void initPreAdhanTimes() {
            // Each label takes the stored PreAdhanTime for its prayer and shows it through
            // getName.
            tvSelectedFajrPreAdhan.setText(settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.FAJR).getName(getContext()));
            tvSelectedDhuhrPreAdhan.setText(settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.DHUHR).getName(getContext()));
            tvSelectedAsrPreAdhan.setText(settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.ASR).getName(getContext()));
            tvSelectedMaghribPreAdhan.setText(settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.MAGHRIB).getName(getContext()));
            tvSelectedIshaPreAdhan.setText(settingsManager.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.ISHA).getName(getContext()));
        }

        private void initOnClickListener() {
            // Each prayer row carries its namaz name in the view tag
            View.OnClickListener onClickListener = v ->
            {
                // The tag text must be one that getNamazByString recognises, because this one
                // listener serves all five rows.
                AdhanUtils.AdhanNamaz adhanNamaz = AdhanUtils.getNamazByString(v.getTag().toString());
                String[] titles = getContext().getResources().getStringArray(R.array.title_pre_adhan_time);
                PreAdhanUtils.PreAdhanTime selectedPreAdhanTime = settingsManager.getPreAdhanNotificationNamaz(adhanNamaz);
                // The preselected item is the enum ordinal and the picked position maps back
                // through values(). So title_pre_adhan_time must list the PreAdhanTime constants
                // in declaration order; picking the third title stores values()[2].
                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(titles, selectedPreAdhanTime.ordinal(), (dialog, which) ->
                        {
                            PreAdhanUtils.PreAdhanTime preAdhanTime = PreAdhanUtils.PreAdhanTime.values()[which];
                            // Only the setting and its label change here; the pending alarm is
                            // left as it was.
                            settingsManager.setPreAdhanNotificationNamaz(adhanNamaz, preAdhanTime);
                            setPreAdhanNamaz(preAdhanTime, adhanNamaz);
                            dialog.dismiss();
                        })
                        .setCancelable(true)
                        .show();
            };
            flFajrPreAdhan.setOnClickListener(onClickListener);
            flDhuhrPreAdhan.setOnClickListener(onClickListener);
            flAsrPreAdhan.setOnClickListener(onClickListener);
            flMaghribPreAdhan.setOnClickListener(onClickListener);
            flIshaPreAdhan.setOnClickListener(onClickListener);

            rlAlertSound.setOnClickListener(v -> {
                String[] alertSounds = getContext().getResources().getStringArray(R.array.title_alert_sounds);
                // Lists the same title_alert_sounds array, with the stored index preselected.
                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(alertSounds, settingsManager.getPreAdhanAlertSound(), (dialog, which) -> {
                            // Changing the sound cancels the pending alarm. A new one is set right
                            // away while the feature is enabled.
                            cancelPreAdhan();
                            settingsManager.setPreAdhanAlertSound(which);
                            if (settingsManager.isPreAdhanNotificationEnabled()) {
                                setNextNotification();
                            }
                            // The label is taken from the array captured when the picker was
                            // opened.
                            tvSelectedAlertSound.setText(alertSounds[which]);
                            dialog.dismiss();
                        })
                        .setCancelable(true)
                        .show();
            });
        }

        /**
         * Refreshes only the label for the given prayer; the caller has already saved the setting.
         */
        private void setPreAdhanNamaz(PreAdhanUtils.PreAdhanTime preAdhanTime, AdhanUtils.AdhanNamaz adhanNamaz) {
            switch (adhanNamaz) {
                case FAJR:
                    tvSelectedFajrPreAdhan.setText(preAdhanTime.getName(getContext()));
                    break;
                case DHUHR:
                    tvSelectedDhuhrPreAdhan.setText(preAdhanTime.getName(getContext()));
                    break;
                case ASR:
                    tvSelectedAsrPreAdhan.setText(preAdhanTime.getName(getContext()));
                    break;
                case MAGHRIB:
                    tvSelectedMaghribPreAdhan.setText(preAdhanTime.getName(getContext()));
                    break;
                case ISHA:
                    tvSelectedIshaPreAdhan.setText(preAdhanTime.getName(getContext()));
                    break;

            }
        }
    }
}
