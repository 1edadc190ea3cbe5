/*
 * A row that shows one prayer time and lets the user shift it by single minutes with minus and
 * plus buttons, at most an hour either way. Per-prayer offsets in milliseconds live in the deltas
 * array, indexed by id; a background thread reads them from DateUtils at setup, and they are null
 * until then. setModel shows the model's database time plus its offset, and setTime writes every
 * displayed change into the model. saveDeltasToDb commits the offsets, while resetTime and
 * setLastUseTime fall back to the database time or to the stored offsets. Each edit relabels the
 * host's button to save through EditTimeManager.
 */
package com.brarobex.view.widgets.timeshade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class EditTime extends LinearLayout {
    private final static String TAG = EditTime.class.getSimpleName();
    private AppCompatImageButton minus, plus;
    private TextView time;
    private PrayerDay model;
    /**
     * The visibility value used for hidden buttons; state starts at this value, so the buttons
     * count as hidden until changeStateButtons is called.
     */
    int SILENT_STATE = View.GONE;
    private int state = SILENT_STATE;
    private Long[] deltas = null;
    private SharedPreferences preferences;
    private int id;
    private EditTimeManager editTimeManager;
    private String[] startTimes;

    public EditTime(Context context) {
        super(context);
        setupWidget(context);
    }

    public EditTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public TextView getTextViewTime() {
        return time;
    }

    public void setupWidget(Context context) {
        Log.d(TAG, "setupWidget: ");
        View v = inflate(context, R.layout.widget_edit_time, this);
        preferences = context.getSharedPreferences("deltas", Context.MODE_PRIVATE);
        minus = v.findViewById(R.id.minus);
        plus = v.findViewById(R.id.plus);
        time = v.findViewById(R.id.time);
        minus.setOnClickListener(view -> {
            shiftTime(-1);
        });
        plus.setOnClickListener(view -> {
            shiftTime(1);
        });
        // The offsets load off the main thread, so anything that reads deltas before this finishes
        // sees null.
        Completable.fromRunnable(() -> {
            deltas = DateUtils.getDeltas(getContext());
        }).subscribeOn(Schedulers.io()).subscribe(() -> {

        }, e -> {
            Log.e(TAG, "Error while get deltas. Message : " + e.getMessage());
        });
    }

    public void setModel(PrayerDay model, int id) {
        this.model = model;
        this.id = id;
        setTime(applyDeltas(model.getDatabaseTimeById(id)));
        setColorTime();
    }

    private String applyDeltas(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d = format.parse(date);
            // Without loaded offsets the time is shown unshifted. A Date parsed from HH:mm wraps
            // past midnight when formatted, so 23:50 plus 20 minutes gives 00:10.
            if (d != null && deltas != null)
                d.setTime(d.getTime() + deltas[id]);
            return format.format(d);
        } catch (ParseException e) {
            Log.e(TAG, "applyDeltas: parse error " + date + "; id = " + id, e);
            return null;
        }
    }

    private String applyCustomDeltas(String date, Long[] customDeltas) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d = format.parse(date);
            d.setTime(d.getTime() + customDeltas[id]);
            return format.format(d);
        } catch (ParseException e) {
            Log.e(TAG, "applyDeltas: parse error " + date + "; id = " + id, e);
            return null;
        }
    }

    public void setColorTime() {
        // The colour follows the stored offset, not the unsaved one in memory: while the buttons
        // are hidden, the time is blue when the saved offset for this id is nonzero.
        if (state == View.GONE) {
            long delta = DateUtils.getDeltas(getContext())[id];
            new SettingsManager(getContext()).getCurrentTheme();
            time.setTextColor(ContextCompat.getColor(getContext(),
                    delta != 0 ? R.color.textBlue :
                            R.color.textColorPrimaryDark));
        } else {
            time.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryDark));
        }
    }

    public void saveDeltasToDb() {
        SettingsManager sm = new SettingsManager(getContext());
        Log.d(TAG, "Deltas saved to database. City id : " + sm.getCityId());
        // Writes the whole in-memory offsets array for the current city, then keeps this id's
        // offset in settings. The offsets must be loaded and editTimeManager set for the final
        // steps.
        DbNew.addDeltasToCityWithIndex(sm.getCityId(), deltas, id);
        sm.setDeltaWithId(id, deltas[id]);
        Preferences.INSTANCE.setRamadanWidgetData(null);
        editTimeManager.notifyDataSetChanged();
    }

    public void changeStateButtons(int state) {
        // buttons that are shown (visible or invisible) always go back to the hidden state
        if (this.state == View.VISIBLE || this.state == View.INVISIBLE) {
            state = SILENT_STATE;
        }
        this.state = state;

        minus.setVisibility(this.state);
        plus.setVisibility(this.state);
    }


    public int getStateButtons() {
        return this.state;
    }

    private void shiftTime(int type) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        long minutesToMillis = (TimeUnit.MINUTES.toMillis(1) * type);
        Long delta = deltas[id];
        // Rejects any step that would push the offset past one hour either way. With the offset at
        // 60 minutes a further plus is ignored, while a minus brings it to 59.
        if (!(delta + minutesToMillis > TimeUnit.HOURS.toMillis(1) || delta + minutesToMillis < -TimeUnit.HOURS.toMillis(1))) {
            try {
                // Shifts the time the model currently holds, not the database time, so clicks add
                // up. For example, 05:30 with two plus clicks shows 05:32, and the offset grows by
                // 120000 ms.
                Date d = format.parse(model.getTimeById(id));
                d.setTime(d.getTime() + minutesToMillis);
                deltas[id] = deltas[id] + minutesToMillis;
                setTime(format.format(d));
                tryToChangeTextOnButton(editTimeManager);
            } catch (ParseException e) {
                Log.e(TAG, "shiftTime: error parsing string " + time + "; type = " + type, e);
            }
        }
    }

    public String getTime() {
        return time.getText().toString();
    }

    public void setTime(String time) {
        Log.d(TAG, "setTime: time");
        // The model keeps the given text as is; only the label is converted when the device uses
        // 12-hour time.
        model.setTime(id, time);
        if (DateFormat.is24HourFormat(getContext())) {
            this.time.setText(time);
        } else {
            this.time.setText(DateUtils.convertTo12HoursString(time));
        }
        if (deltas != null)
            changeButtonsColors(deltas);
    }

    public long getStartHour() {
        Date date = DateUtils.toDate(model.getDatabaseTimeById(id));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Converts minutes since midnight to milliseconds and truncates to whole hours, which
        // gives the hour of day: 05:45 is 345 minutes, or 20700000 ms, hence 5.
        long hours = TimeUnit.MILLISECONDS.toHours((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60 * 1000);
        return hours;
    }

    public long getStartMinute() {
        Date date = DateUtils.toDate(model.getDatabaseTimeById(id));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }

    private void changeButtonsColors(Long[] deltas) {
        Log.d(TAG, "changeButtonsColors() called with: deltas[" + id + "]=" + deltas[id]);
        // A positive offset tints plus green and a negative one tints minus red. With no offset
        // both icons are white, except for id 0, where only the backgrounds are set to white.
        if (deltas[id] > 0) {
            // set image
            minus.setImageResource(R.drawable.ic_minus_white);
            plus.setImageResource(R.drawable.ic_plus_green);
        } else if (deltas[id] < 0) {
            plus.setImageResource(R.drawable.ic_plus_white);
            minus.setImageResource(R.drawable.ic_minus_red);
        } else if (id > 0) {
            plus.setImageResource(R.drawable.ic_plus_white);
            minus.setImageResource(R.drawable.ic_minus_white);
        } else {
            plus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            minus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void resetTime() {
        Log.d(TAG, "=====resetTime()======");
        // Shows the database time unchanged and leaves the in-memory offsets untouched.
        setTime(model.getDatabaseTimeById(id));
        setColorTime();
    }

    public void setLastUseTime() {
        // Reloads the stored offsets on the calling thread, dropping unsaved minute shifts, then
        // shows the database time moved by them.
        deltas = DateUtils.getDeltas(getContext());
        Log.d(TAG, "setLastUseTime: deltas = " + Arrays.toString(deltas));
        setTime(applyCustomDeltas(model.getDatabaseTimeById(id), deltas));
        setColorTime();
    }

    private void tryToChangeTextOnButton(EditTimeManager manager) {
        // The button is relabelled only when a manager is attached; without one the edit still
        // takes place.
        if (manager != null)
            manager.changeText(getContext().getString(R.string.action_save));
    }

    public void setCallbackToChangeTextOnButton(EditTimeManager editTimeManager) {
        this.editTimeManager = editTimeManager;
    }

    public void addDelta(String time) {
        try {
            // The offset is the difference in minutes between the chosen time and the database
            // time, stored in milliseconds. A NullPointerException is logged and leaves the
            // offsets as they were.
            deltas[id] = DateUtils.calculateDeltaMin(time, model.getDatabaseTimeById(id)) * 60L * 1000L;
        } catch (NullPointerException e) {
            Log.e(TAG, "EditTime -> addDelta(): error with calculate delta", e);
        }
    }

    public PrayerDay getModel() {
        return model;
    }
}
