/*
 * Builds the settings row for a daylight-saving adjustment, with a switch and a minus/plus hour
 * segmented group. The stored DST value (-1, 0 or 1) drives the whole UI through setDefaultValues.
 * The switch and the radio buttons write a new value, mark cached prayer data for reload and
 * notify the notification widget service on an io thread. Views are bound in onCreateView, and
 * listeners are attached only after the initial state is set.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SwitchDstPreference extends BasePreference {

    @BindView(R.id.dstSwitch)
    protected SwitchCompat schDst;
    @BindView(R.id.sgHours)
    protected SegmentedGroup sgHours;
    @BindView(R.id.btnMinusHour)
    protected RadioButton rbMinus;
    @BindView(R.id.btnPlusHour)
    protected RadioButton rbPlus;
    private View view;

    public SwitchDstPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.switch_dst_preference, parent, false);
        ButterKnife.bind(this, view);
        // Setting the initial state before setListeners means the setChecked calls inside
        // setDefaultValues cannot fire the switch listener and write settings.
        setDefaultValues();
        setListeners();
        return view;
    }

    /**
     * view is only assigned in onCreateView, and before the layout is measured the height is 0.
     */
    public int getViewSize() {
        return view.getMeasuredHeight();
    }

    private void setListeners() {
        schDst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch off writes 0, and setDefaultValues then disables and dims the
            // hour group; its setChecked(false) matches the current state, so the listener does
            // not fire again.
            if (!isChecked) {
                settingsManager.setDstValue(0);
                setDefaultValues();
                resetCachedPrayerDays();
            } else {
                sgHours.setAlpha(1.0f);
                rbMinus.setClickable(true);
                rbPlus.setClickable(true);

                // Turning the switch on from a stored 0 falls to default and selects minus one
                // hour. Each branch's click handler already calls notifyService, so the service is
                // notified twice on this path.
                switch (settingsManager.getDstValue()) {
                    case -1:
                        rbMinus.setChecked(true);
                        onClickMinusRadioButton();
                        break;
                    case 1:
                        rbPlus.setChecked(true);
                        onClickPlusRadioButton();
                        break;
                    default:
                        rbMinus.setChecked(true);
                        onClickMinusRadioButton();
                        Log.d("LOG_TAG", "get gmt value : " + settingsManager.getDstValue());
                        break;
                }
            }
            notifyService();
        });
    }

    private void notifyService() {
        // Observable.just(0) exists only to run the check and startService on the io scheduler;
        // the subscription is not kept.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    if (settingsManager.isRemoteViewEnabled() ) {
                        Intent intent = new Intent(getContext(), NotificationWidgetService.class);
                        intent.setAction("ACTION_UPDATE_FOREGROUND_SERVICE");
                        getContext().startService(intent);
                    }
                });
    }

    @OnClick(R.id.btnMinusHour)
    protected void onClickMinusRadioButton() {
        // Also called directly from the switch listener, not just through the bound click.
        settingsManager.setDstValue(-1);
        setDefaultValues();
        resetCachedPrayerDays();
        notifyService();
    }

    @OnClick(R.id.btnPlusHour)
    protected void onClickPlusRadioButton() {
        settingsManager.setDstValue(1);
        setDefaultValues();
        resetCachedPrayerDays();
        notifyService();
    }

    /**
     * Maps the stored value to the UI: -1 gives switch on with minus selected, 1 gives switch on
     * with plus selected, and any other value gives switch off, both buttons unclickable, minus
     * marked and the group at 0.75 alpha.
     */
    private void setDefaultValues() {
        boolean isDstChecked;
        boolean isPlusHour;
        boolean isRbClickable;
        float sglAlpha;

        if (settingsManager.getDstValue() == -1) {
            isDstChecked = true;
            isPlusHour = false;
            isRbClickable = true;
            sglAlpha = 1.0f;
        } else if (settingsManager.getDstValue() == 1) {
            isDstChecked = true;
            isPlusHour = true;
            isRbClickable = true;
            sglAlpha = 1.0f;
        } else {
            isDstChecked = false;
            isPlusHour = false;
            isRbClickable = false;
            sglAlpha = 0.75f;
        }

        schDst.setChecked(isDstChecked);
        rbMinus.setChecked(!isPlusHour);
        rbPlus.setChecked(isPlusHour);
        rbMinus.setClickable(isRbClickable);
        rbPlus.setClickable(isRbClickable);
        sgHours.setAlpha(sglAlpha);
    }

    /**
     * Sets the reload flag and nulls the cities timestamp and the prayer-days timestamp for the
     * current city id.
     */
    private void resetCachedPrayerDays() {
        settingsManager.setIsReloadProgramData(true);
        settingsManager.setCitiesTimestamp(null);
        settingsManager.setPrayerDaysTimestamp(settingsManager.getCityId(), null);
    }
}
