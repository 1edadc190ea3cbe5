/*
 * A compound view that shows one prayer time, picked by id from a PrayerDay, with minus and plus
 * buttons that shift it one minute at a time. Per-prayer offsets in milliseconds live in the
 * deltas array: shifts change the in-memory copy, saveDeltasById writes one entry to the "deltas"
 * preferences, and the text colour follows the saved value. setModel must run before any click or
 * setTime call, because they use model and id. setCallbackToChangeTextOnButton must run before
 * saveDeltasById, which calls the manager without a null check.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import errors.ErrorLogger;
import com.brarobex.R;
import com.brarobex.models.PrayerDay;
import com.brarobex.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class EditTime extends LinearLayout {
    private static final String TAG = EditTime.class.getSimpleName();
    private AppCompatImageButton minus;
    private AppCompatImageButton plus;
    private TextView time;
    private PrayerDay model;
    private EditTimeManager editTimeManager;
    private int id;
    private SharedPreferences preferences;

    /**
     * Visibility applied to both buttons by changeStateButtons; it starts as GONE.
     */
    private int state = View.GONE;
    /**
     * Смещения времени намазов в миллисекундах
     */
    private Long[] deltas = null;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so the buttons
        // can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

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
        View root = inflate(context, R.layout.widget_edit_time, this);
        // Same file that setColorTime reads from and saveDeltasById writes to, keyed by
        // PrayerDay.KEY_DELTAS_IN_PREFS[id].
        preferences = context.getSharedPreferences("deltas", Context.MODE_PRIVATE);
        minus = (AppCompatImageButton) root.findViewById(R.id.minus);
        plus = (AppCompatImageButton) root.findViewById(R.id.plus);
        time = (TextView) root.findViewById(R.id.time);

        minus.setOnClickListener(v -> {
            shiftTime(-1);
        });
        plus.setOnClickListener(v -> {
            shiftTime(1);
        });
        // Loaded once per view; shiftTime and addDelta change only this copy until saveDeltasById
        // persists the entry for id.
        deltas = DateUtils.getDeltas(getContext());
    }

    public void setModel(final PrayerDay model, int id) {
        this.model = model;
        this.id = id;
        // Shows the database time plus the stored offset, not whatever time the model held before.
        setTime(applyDeltas(model.getDatabaseTimeById(id)));
        setColorTime();
    }

    /**
     * Parses "HH:mm", adds the offset for id and formats back; only hours and minutes survive, so
     * "23:59" with +120000 gives "00:01". Returns null when parsing fails. It reads offsets from
     * DateUtils again instead of using the deltas field.
     */
    private String applyDeltas(String time) {
        String timeWithDeltas = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = sdf.parse(time);
            date.setTime(date.getTime() + DateUtils.getDeltas(getContext())[id]);
            time = sdf.format(date);
            timeWithDeltas = time;
        } catch (ParseException e) {
            ErrorLogger.logException(e);
            Log.e(TAG, "applyDeltas: parse error " + time + "; id = " + id, e);
        }
        return timeWithDeltas;
    }

    /**
     * Same arithmetic as applyDeltas, but takes offsets from the caller's array.
     */
    private String applyCustomDeltas(String time, Long[] savedDeltas) {
        String timeWithDeltas = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = sdf.parse(time);
            date.setTime(date.getTime() + savedDeltas[id]);
            time = sdf.format(date);
            timeWithDeltas = time;
        } catch (ParseException e) {
            ErrorLogger.logException(e);
            Log.e(TAG, "applyDeltas: parse error " + time + "; id = " + id, e);
        }
        return timeWithDeltas;
    }

    public void setColorTime() {
        // The colour follows the persisted offset, not the in-memory one, so unsaved shifts leave
        // it unchanged until saved and refreshed.
        long delta = preferences.getLong(PrayerDay.KEY_DELTAS_IN_PREFS[id], 0);
        if (delta != 0) {
            time.setTextColor(getContext().getResources().getColor(R.color.textBlue));
        } else {
            time.setTextColor(getContext().getResources().getColor(R.color.textSecondary));
        }
    }

    public void saveDeltasById() {
        Log.d(TAG, "saveDeltasToShared: id = " + id + "; deltas = " + Arrays.toString(deltas));
        // Persists only the entry for this view's id, then tells the manager to refresh.
        preferences.edit().putLong(PrayerDay.KEY_DELTAS_IN_PREFS[id], deltas[id]).apply();
        editTimeManager.notifyDataSetChanged();
    }

    public void changeStateButtons() {
        // Flips between VISIBLE and GONE; two calls restore the first state.
        state = state == View.VISIBLE ? View.GONE : View.VISIBLE;
        minus.setVisibility(state);
        plus.setVisibility(state);
    }

    public int getStateButtons() {
        return state;
    }

    /**
     * Builds on the model's current time, which setTime keeps in sync with the text: "05:30" with
     * direction 1 becomes "05:31" and deltas[id] grows by 60000.
     */
    private void shiftTime(int direction) {
        Log.d(TAG, "shiftTime");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date = sdf.parse(model.getTimeById(id));
            date.setTime(date.getTime() + direction * 60 * 1000);
            deltas[id] += direction * 60 * 1000;
            String finalTime = sdf.format(date);
            setTime(finalTime);
            // Asks the manager, if one is set, to relabel its button as save so the user knows
            // there are changes.
            tryToChangeTextOnButton(editTimeManager);
        } catch (ParseException e) {
            ErrorLogger.logException(e);
            Log.e(TAG, "shiftTime: error parsing string " + time + "; type = " + direction, e);
        }
    }

    @Nullable
    public String getTime() {
        return time.getText().toString();
    }

    public void setTime(String input) {
        Log.d(TAG, "setTime: time");
        // The model is updated first so the next shiftTime starts from the value just shown.
        model.setTime(id, input);
        time.setText(input);
        // Button icons follow the deltas field, whatever input was passed.
        changeButtonsColors(deltas);
    }

    private void changeButtonsColors(Long[] deltas) {
        Log.d(TAG, "changeButtonsColors() called with: deltas[" + id + "]=" + (deltas[id]));
        // Positive offsets turn plus green, negative ones turn minus red, and zero shows both
        // white.
        if (deltas[id] > 0) {
            minus.setImageResource(R.drawable.ic_minus_white);
            plus.setImageResource(R.drawable.ic_plus_green);
        } else if (deltas[id] < 0) {
            plus.setImageResource(R.drawable.ic_plus_white);
            minus.setImageResource(R.drawable.ic_minus_red);
        } else {
            plus.setImageResource(R.drawable.ic_plus_white);
            minus.setImageResource(R.drawable.ic_minus_white);
        }
    }

    public void resetTime() {
        Log.d(TAG, "=====resetTime()======");
        // Shows the raw database time but leaves deltas unchanged, so the button icons still show
        // the old offset.
        setTime(model.getDatabaseTimeById(id));
        setColorTime();
    }

    /**
     * Установить значение последнего сохранённого времени
     */
    public void setLastUseTime() {
        // Reloading discards any unsaved shifts made since the view was set up.
        deltas = DateUtils.getDeltas(getContext());
        Log.d(TAG, "setLastUseTime: deltas = " + Arrays.toString(deltas));
        setTime(applyCustomDeltas(model.getDatabaseTimeById(id), deltas));
        setColorTime();
    }

    private void tryToChangeTextOnButton(EditTimeManager editTimeManager) {
        if (editTimeManager != null) {
            editTimeManager.changeText(getContext().getString(R.string.action_save));
        }
    }

    public void setCallbackToChangeTextOnButton(EditTimeManager editTimeManager) {
        this.editTimeManager = editTimeManager;
    }

    public void addDelta(String timeFromScreen) {
        try {
            // The minute difference is turned into milliseconds, matching the units of the other
            // entries: a 5-minute difference stores 300000.
            deltas[id] = DateUtils.calculateDeltaMin(timeFromScreen, model.getDatabaseTimeById(id)) * 60L * 1000L;
        } catch (NullPointerException NPE) {
            ErrorLogger.logException(NPE);
            Log.e(TAG, "EditTime -> addDelta(): error with calculate delta", NPE);
        }
    }

    public PrayerDay getModel() {
        return model;
    }

}
