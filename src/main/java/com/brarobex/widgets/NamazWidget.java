/*
 * Shows one prayer row: its label, an editable time and an alarm toggle, and routes gestures to a
 * host callback and an edit manager. setupWidget inflates the layout and wires every listener;
 * setPrayId must run before setModel, because setModel reads index to pick the label and time. A
 * long press on the time switches edit state, first asking in a dialog when any stored delta is
 * non-zero; a tap while the button state is 0 opens a time picker whose result becomes a delta.
 * Tapping the alarm cycles its state and reschedules the next alarm from today's times shifted by
 * the stored deltas. The gesture handlers call callbackStateEditTime without a null check, so it
 * must be set before the user touches the row.
 */
package com.brarobex.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarobex.PrayerDayUtils;
import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.datasources.PrayerDayDataSource;
import com.brarobex.models.Namaz;
import com.brarobex.models.PrayerDay;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.ui.DeltaTimePickerDialog;
import com.brarobex.ui.TimePickerDialogApi21;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;

import java.util.Date;

public class NamazWidget extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = NamazWidget.class.getSimpleName();
    /**
     * Static, so every instance's setupWidget overwrites it with labels from its own context;
     * holds six entries, sunrise first, indexed by index.
     */
    private static String[] prayNames;
    //views
    private TextView prayName;
    AlarmWidget alarmWidget;
    private EditTime editTime;
    /**
     * Opened on the "deltas" preferences file; editTimeHasChanges reloads it before reading.
     */
    private SharedPreferences preferences;
    private OnChangeStateVisibility callbackStateEditTime;
    //variables
    private int index;
    /**
     * Order matters: position 0 is sunrise and 1 to 5 are the prayers, matching index.
     */
    private String[] getPrayNames(Context context){
        return new String[]{context.getString(R.string.main_activity_default_mode_tab_sunrise_name),
                context.getString(R.string.main_activity_default_mode_tab_namaz_1_name),
                context.getString(R.string.main_activity_default_mode_tab_namaz_2_name),
                context.getString(R.string.main_activity_default_mode_tab_namaz_3_name),
                context.getString(R.string.main_activity_default_mode_tab_namaz_4_name),
                context.getString(R.string.main_activity_default_mode_tab_namaz_5_name)
        };
    }
    //managers
    EditTimeManager manager;
    /**
     * Supplies the city id for loading prayer days and the saved alarm state per index.
     */
    SettingsManager sm;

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

    /**
     * Called by every constructor, so all fields below are set before any public setter runs.
     */
    public void setupWidget(Context context) {

        View inflate = inflate(context, R.layout.widget_namaz, this);

        sm = new SettingsManager(context);
        prayNames = getPrayNames(context);

        preferences = context.getSharedPreferences("deltas", Context.MODE_PRIVATE);
        prayName = (TextView) inflate.findViewById(R.id.pray_name);
        alarmWidget = (AlarmWidget) inflate.findViewById(R.id.alarm);
        editTime = (EditTime) inflate.findViewById(R.id.editTime);

        OnLongClickListener longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog appears only when the button state is non-zero and some prayer, not
                // just this one, has a non-zero stored delta. Cancel only dismisses, Return resets
                // times and Change switches edit state.
                if (editTime.getStateButtons() != 0 && editTimeHasChanges()) {
                    Log.d(TAG, "onLongClick: show dialog");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getString(R.string.title_dialog_reset_time))
                            .setMessage(R.string.text_dialog_reset_time)
                            .setNeutralButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton(R.string.action_return, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callbackStateEditTime.resetTime();
                                }
                            })
                            .setPositiveButton(getContext().getString(R.string.action_change), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callbackStateEditTime.changeStateEditTime();
                                }
                            });
                    builder.show();
                }else{
                    Log.d(TAG, "onLongClick: change state");
                    callbackStateEditTime.changeStateEditTime();
                }
                // Returning true consumes the long press, so the view's click does not also fire.
                return true;

            }
        };
        editTime.setOnLongClickListener(longClickListener);
        // The container and its time text share one listener, so a long press on either acts the
        // same.
        editTime.getTextViewTime().setOnLongClickListener(longClickListener);
        // The picker opens only while the button state is 0; in other states the tap does nothing.
        editTime.getTextViewTime().setOnClickListener((v)->{
            if (editTime.getStateButtons() == 0) {
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Log.d(TAG, "onTimeSet");
                        // The picked time is built as an unpadded "H:m" string, e.g. 5 and 7 give
                        // "5:7", parsed and reformatted by DateUtils. addDelta runs before
                        // setTime, so it sees the old displayed time.
                        Date date = DateUtils.toDate(hourOfDay + ":" + minute);
                        editTime.addDelta(DateUtils.toString(date));
                        editTime.setTime(DateUtils.toString(date));
                        manager.changeText(getContext().getString(R.string.action_save));
                    }
                };
                // On API 21 the picker takes the displayed time string. Elsewhere it takes hour
                // and minute parsed by getNowTime. Both also receive this prayer's database time.
                if (Build.VERSION.SDK_INT == 21) {
                    Log.w(TAG, "onClick: lollipop dialog delta");
                    TimePickerDialogApi21 timePickerDialog = new TimePickerDialogApi21(
                            getContext(),
                            listener
                            , editTime.getTime(),
                            editTime.getModel().getDatabaseTimeById(index));
                    timePickerDialog.show();
                } else {
                    DeltaTimePickerDialog timePickerDialog = new DeltaTimePickerDialog(
                            getContext(),
                            listener,
                            getNowTime(0),
                            getNowTime(1), true, editTime.getModel().getDatabaseTimeById(index));
                    timePickerDialog.show();
                }
            }
        });

        View.OnClickListener alarmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Closes any manager popup, advances the alarm state, then loads prayer days
                // asynchronously for the saved city.
                if (v != null) {
                    if (manager != null) {
                        manager.destroyPopup();
                    }
                    alarmWidget.setNextState();
                    final AlarmHelper alarmHelper = new AlarmHelper(v.getContext());
                    PrayerDayDataSource dataSource = new PrayerDayDataSource(v.getContext());
                    dataSource.getPrayerDays(sm.getCityId(), foundsPrayerDay -> {
                        // A null result skips rescheduling entirely.
                        if (foundsPrayerDay != null) {
                            Long[] deltas = DateUtils.getDeltas(getContext());
                            int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(foundsPrayerDay);
                            // Shifts today's six times in place by the stored deltas, so the next
                            // prayer is chosen from the adjusted times rather than raw database
                            // values. deltas must hold at least six entries.
                            for (int i = 0; i < 6; i++) {
                                foundsPrayerDay[todayPrayerDayIndex].setTime(i, DateUtils.applyDelta(foundsPrayerDay[todayPrayerDayIndex].getDatabaseTimeById(i), deltas[i]));
                            }

                            Namaz namaz = new NamazUtils(v.getContext()).getNextEnabledNamaz(foundsPrayerDay);
                            // With no enabled prayer left, any pending alarm is cancelled instead
                            // of set.
                            if (namaz != null) {
                                alarmHelper.setNextAlarm(todayPrayerDayIndex, namaz);
                            } else {
                                alarmHelper.cancelAlarmIfExists();
                            }
                        }
                    });
                }
            }
        };
        alarmWidget.setOnClickListener(alarmClickListener);
        alarmWidget.setOnTouchListener(this);
        alarmWidget.setOnLongClickListener(v->{
            Log.d(TAG, "onLongClick");


            // The view's on-screen rectangle lets the host place the popup next to the alarm icon.
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            callbackStateEditTime.showPopup(rect, v, index);
            return true;
        });


        // The same onTouch handler covers the alarm, the label and the root layout.
        prayName.setOnTouchListener(this);
        inflate.findViewById(R.id.root_widget_namaz).setOnTouchListener(this);
    }

    /**
     * Splits the displayed time at ':'; i = 0 returns the hour, 1 the minute, e.g. "05:30" gives 5
     * and 30. Any other i, or no editTime, yields 0.
     */
    int getNowTime(int i) {
        if(editTime!=null && (i == 0 || i == 1)){
            String[] time = editTime.getTime().split(":");
            return Integer.valueOf(time[i]);
        }
        return 0;
    }


    /**
     * Returns true at the first key in KEY_DELTAS_IN_PREFS whose stored value is non-zero; a
     * missing key reads as 0 and counts as unchanged.
     */
    private boolean editTimeHasChanges() {
        boolean result = false;
        preferences = getContext().getSharedPreferences("deltas", Context.MODE_PRIVATE);
        for (int i = 0; i < PrayerDay.KEY_DELTAS_IN_PREFS.length; i++) {
            if (preferences.getLong(PrayerDay.KEY_DELTAS_IN_PREFS[i], 0) != 0) {
                result = true;
                Log.d(TAG, "editTimeHasChanges: return true != 0 : "+ preferences.getLong(PrayerDay.KEY_DELTAS_IN_PREFS[i], 0));
                return result;
            }
        }
        Log.d(TAG, "editTimeHasChanges: return false");
        return result;
    }

    /**
     * Also passes the id to the alarm widget, so both views use the same position.
     */
    public void setPrayId(int id) {
        index = id;
        alarmWidget.setIndex(id);
    }

    public void setModel(PrayerDay prayerDay) {
        editTime.setModel(prayerDay, index);
        prayName.setText(prayNames[index]);

    }
    public void setAlarmVisibility(int state) {
    }

    public EditTime getEditTime(){
        return editTime;
    }

    public void setCallbackToChangeStateEditTime(OnChangeStateVisibility onChangeStateVisibility){
        callbackStateEditTime = onChangeStateVisibility;
    }

    /**
     * Stored for the picker and alarm handlers and forwarded to the time view; only the alarm
     * handler checks it for null.
     */
    public void setCallbackToChangeTextOnButton(EditTimeManager manager) {
        this.manager = manager;
        editTime.setCallbackToChangeTextOnButton(manager);
    }

    /**
     * When the button state is 0, the host reverts to the last time and closes its popup. The
     * touch is then consumed, so the alarm's click and long-click listeners do not run. In other
     * states it returns false so they can.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if(editTime.getStateButtons() == 0){
            callbackStateEditTime.useLastTime();
            callbackStateEditTime.destroyPopup();
            result = true;
        }
        return result;
    }

    /**
     * Restores the alarm icon from the state saved for this index.
     */
    public void setAlarmsUi() {
        alarmWidget.setState(sm.getStateAlarm(index));
    }
}
