/*
 * One prayer row that combines the prayer name, an EditTime for its time and an AlarmWidget for
 * its alarm mode. setPrayId must come before setModel, because both children and the name lookup
 * use the stored index. A long click on the time toggles edit mode through
 * OnChangeStateVisibility, asking first when saved offsets exist, and a click on the time opens a
 * picker while the edit buttons are visible. Touching the row while editing restores the last
 * stored times and closes the popup. Clicking the alarm advances its mode and reschedules the next
 * prayer alarm.
 */
package com.brarobex.view.widgets.timeshade;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.ui.DeltaTimePickerDialog;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.Date;

public class NamazWidget extends RelativeLayout implements View.OnTouchListener, AlarmWidget.OnChangeAlarmStateListener {
    private final static String TAG = NamazWidget.class.getSimpleName();
    private int index; // current namaz
    private TextView prayName;
    private EditTime editTime;
    private AlarmWidget alarmWidget;
    private SettingsManager sm;
    /**
     * Shared by all instances and rebuilt by each setupWidget call; it holds six names indexed by
     * prayer index 0 to 5.
     */
    private static String[] prayNames;
    private SharedPreferences preferences;
    private OnChangeStateVisibility callbackStateEditTime;
    private OnAlarmWidgetStateChanged onAlarmWidgetStateChanged;
    EditTimeManager manager;

    public NamazWidget(Context context) {
        super(context);
        setupWidget(context);
    }

    public NamazWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public NamazWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    private String[] getPrayNames(Context context) {
        String[] prayNames = new String[6];
        prayNames[0] = context.getString(R.string.sunrise_name);
        prayNames[1] = context.getString(R.string.namaz_1_name);
        prayNames[2] = context.getString(R.string.namaz_2_name);
        prayNames[3] = context.getString(R.string.namaz_3_name);
        prayNames[4] = context.getString(R.string.namaz_4_name);
        prayNames[5] = context.getString(R.string.namaz_5_name);
        return prayNames;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupWidget(Context context) {
        View v = inflate(context, R.layout.widget_namaz, this);
        sm = new SettingsManager(context);
        prayNames = getPrayNames(context);
        preferences = context.getSharedPreferences("deltas", Context.MODE_PRIVATE);

        prayName = v.findViewById(R.id.pray_name);
        alarmWidget = v.findViewById(R.id.alarm);
        editTime = v.findViewById(R.id.editTime);
        // Registered first, because AlarmWidget.setState calls this listener unconditionally and
        // setPrayId triggers setState.
        alarmWidget.setOnChangeAlarmStateListener(this);
        // The same handler serves the EditTime row and its time text, so a long press on either
        // one behaves the same way.
        OnLongClickListener l = (view) -> {
            onEditTimeLongClick();
            return true;
        };
        editTime.setOnLongClickListener(l);
        editTime.getTextViewTime().setOnLongClickListener(l);
        // Opens the picker only in edit mode. The chosen time becomes a new offset against the
        // database time before it is shown, and the host button is relabelled, so manager must be
        // set by then.
        editTime.getTextViewTime().setOnClickListener((view) -> {
            if (editTime.getStateButtons() == View.VISIBLE) {
                TimePickerDialog.OnTimeSetListener listener = (timePicker, h, m) -> {
                    Log.d(TAG, "onTimeSet");
                    // Hour and minute are joined without padding; for example, 5 and 7 give "5:7".
                    Date d = DateUtils.toDate(h + ":" + m);
                    editTime.addDelta(DateUtils.toString(d));
                    editTime.setTime(DateUtils.toString(d));
                    manager.changeText(getContext().getString(R.string.action_save));
                };
                // The current and start hour and minute all come from this prayer's database time.
                DeltaTimePickerDialog dialog = new DeltaTimePickerDialog(getContext(),
                        listener,
                        getNowTime(0), getNowTime(1),
                        editTime.getStartHour(), editTime.getStartMinute(),
                        DateFormat.is24HourFormat(getContext()),
                        editTime.getModel().getDatabaseTimeById(index));
                dialog.show();
            }
        });
        alarmWidget.setOnClickListener(alarmClickListener);
        // While the edit buttons are visible, onTouch returns true and consumes the touch, so the
        // click handler does not run.
        alarmWidget.setOnTouchListener(this);

        // Reports the alarm's on-screen rectangle so the host can anchor its popup to it.
        alarmWidget.setOnLongClickListener((view) -> {
            Log.d(TAG, "onLongClick");
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);

            if (callbackStateEditTime != null)
                callbackStateEditTime.showPopup(r, view, index);

            return true;
        });
        prayName.setOnTouchListener(this);
        // The name and the row background share the same touch handling as the alarm.
        this.findViewById(R.id.root_widget_namaz).setOnTouchListener(this);
    }

    public void onEditTimeLongClick() {
        if (callbackStateEditTime == null)
            return;
        sm.setTutorialFinetuneTiming(true);
        // buttons are hidden and time was edited: ask before changing the state
        if (editTime.getStateButtons() == View.VISIBLE ||
                editTime.getStateButtons() == View.INVISIBLE ||
                !editTimeHasChanges()) {
            Log.d(TAG, "onLongClick: change state");
            callbackStateEditTime.changeStateEditTime();
        } else {
            Log.d(TAG, "onLongClick: show dialog");
            // Cancel closes the dialog, Return resets the times and Change toggles edit mode
            // anyway.
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.title_dialog_reset_time))
                    .setMessage(R.string.text_dialog_reset_time)
                    .setNeutralButton(R.string.action_cancel, (d, w) -> {
                    })
                    .setNegativeButton(R.string.action_return, (d, w) -> {
                        callbackStateEditTime.resetTime();
                    })
                    .setPositiveButton(getContext().getString(R.string.action_change), (d, w) -> {
                        callbackStateEditTime.changeStateEditTime();
                    })
                    .show();
        }
    }

    int getNowTime(int hourOrMinute) {
        if (editTime == null)
            return 0;

        if (hourOrMinute != 0 && hourOrMinute != 1)
            return 0;
        // Splits the database time at ':', where 0 picks the hour and 1 the minute; for example,
        // "05:30" gives 5 or 30. Any other argument, or no EditTime yet, gives 0.
        return Integer.valueOf(editTime.getModel().getDatabaseTimeById(index).split(":")[hourOrMinute]);
    }


    private boolean editTimeHasChanges() {
        // Checks the offsets stored in settings, not the ones being edited, so unsaved minute
        // shifts do not count.
        Long[] deltas = DateUtils.getDeltas(getContext());
        for (int i = 0; i < deltas.length; i++) {
            if (deltas[i] != 0) {
                Log.d(TAG, "editTimeHasChanges: return true != 0 : " + preferences.getLong(PrayerDay.KEY_DELTAS_IN_PREFS[i], 0));
                return true;
            }
        }
        Log.d(TAG, "editTimeHasChanges: return false");
        return false;
    }

    @Override
    public void onChangeAlarmState(int id) {
        // Only the two silent modes are forwarded, so DEFAULT and SOUND changes reach no one here.
        // onAlarmWidgetStateChanged must be set before a silent mode is applied.
        if (id == AlarmWidget.MUTE) {
            onAlarmWidgetStateChanged.onSetState(alarmWidget, AlarmWidget.MUTE);
        } else if (id == AlarmWidget.VIBRO) {
            onAlarmWidgetStateChanged.onSetState(alarmWidget, AlarmWidget.VIBRO);
        }
    }

    public void setPrayId(int index) {
        this.index = index;
        // AlarmWidget.setIndex loads and applies this prayer's stored alarm modes.
        alarmWidget.setIndex(index);
    }

    public void setModel(PrayerDay model) {
        editTime.setModel(model, index);
        // index must be 0 to 5 to fall within prayNames.
        prayName.setText(prayNames[index]);
    }

    public EditTime getEditTime() {
        return editTime;
    }

    public void setCallbackToChangeStateEditTime(OnChangeStateVisibility callbackStateEditTime) {
        this.callbackStateEditTime = callbackStateEditTime;
    }

    public void setCallbackToChangeTextOnButton(EditTimeManager manager) {
        // Kept here for the picker and the alarm click, and passed on so EditTime can relabel the
        // button after minute shifts.
        this.manager = manager;
        editTime.setCallbackToChangeTextOnButton(manager);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Outside edit mode, or without a host, the touch is left to normal handling.
        if (editTime.getStateButtons() == View.VISIBLE) {
            if (callbackStateEditTime != null) {
                callbackStateEditTime.useLastTime();
                callbackStateEditTime.destroyPopup();
                return true;
            }
            return false;
        }
        return false;
    }

    public interface OnAlarmWidgetStateChanged {
        void onSetState(AlarmWidget widget, int state);
    }


    public void setAlarmsUi() {
        // Reapplies the stored mode; setState notifies the listener and writes the same value
        // back.
        alarmWidget.setState(sm.getStateAlarm(index));
    }

    public AlarmWidget getAlarmWidget() {
        return alarmWidget;
    }

    public void setOnAlarmWidgetStateChanged(OnAlarmWidgetStateChanged onAlarmWidgetStateChanged) {
        this.onAlarmWidgetStateChanged = onAlarmWidgetStateChanged;
    }

    public void updateNamazWidget() {
        prayName.setText(prayName.getText());
    }

    public void setAlarmVisibility(int visibility) {
    }

    /**
     * Runs only when onTouch has not consumed the touch. The popup is closed and the mode advanced
     * before the alarm is rescheduled.
     */
    View.OnClickListener alarmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null)
                return;
            if (manager != null) manager.destroyPopup();
            alarmWidget.setNextState();
            AlarmHelper alarming = new AlarmHelper(v.getContext());

            // Refresh database and calculate good delta for prayerDay
            AndroidUtils.initDatabaseAfterUpdate(getContext());
            PrayerDay[] prayerDays = DbNew.readPrayerDays(sm.getCityId());
            Long[] deltas = DateUtils.getDeltas(getContext());
            // Finds today's entry; when no valid index is found, the loop below leaves every time
            // unshifted.
            int index = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
            // Applies the stored offset for each of the six prayer ids to today's entry, so the
            // alarm uses the adjusted times.
            for (int i = 0; i < 6; i++) {
                if (index < prayerDays.length && index >= 0) {
                    String prayerTime = prayerDays[index].getDatabaseTimeById(i);
                    long delta = deltas[i];
                    String realPrayerTime = DateUtils.applyDelta(prayerTime, delta);
                    prayerDays[index].setTime(i, realPrayerTime);
                }
            }
            // Schedules the next enabled prayer, or cancels any pending alarm when none is
            // enabled.
            Namaz nextNamaz = new NamazUtils(v.getContext()).getNextEnabledNamaz(prayerDays);
            if (nextNamaz != null) {
                alarming.setNextAlarm(index, nextNamaz);
            } else {
                alarming.cancelAlarmIfExists();
            }
        }
    };
}
