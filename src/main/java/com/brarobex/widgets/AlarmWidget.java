/*
 * Image view that shows one of four alarm icons and keeps two saved numbers per alarm slot in
 * SettingsManager: the shown state and a silent state, either MUTE or VIBRO. setIndex must come
 * first, since it picks the slot and loads both saved values; every later change writes straight
 * back to that slot. setNextState cycles the shown state for callers, and a long press toggles the
 * silent state and shows it.
 */
package com.brarobex.widgets;

import android.content.Context;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brarobex.R;
import com.brarobex.SettingsManager;

public class AlarmWidget extends AppCompatImageView {

    /**
     * State constants double as indexes into imageStates: MUTE 0, VIBRO 1, DEFAULT 2, SOUND 3.
     */
    public static final int VIBRO = 1;
    public static final int DEFAULT = 2;
    private static final String TAG = AlarmWidget.class.getSimpleName();
    private static int[] imageStates;
    public static final int MUTE = 0;
    public static final int SOUND = 3;

    static {
        // Enables AppCompat loading of vector drawables from resources before any icon is set with
        // setImageResource.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        imageStates = new int[]{R.drawable.ic_alarm_line_mute,
                R.drawable.ic_alarm_line_vibro,
                R.drawable.ic_alarm_line_default, R.drawable.ic_alarm_line_on
        };
    }


    /**
     * -1 means not loaded yet; setIndex replaces both with the saved values.
     */
    private int silentState = -1;
    private int nowState = -1;
    private int index;
    private SettingsManager sm;

    public AlarmWidget(Context context) {
        super(context);
        setupWidget(context);
    }

    public AlarmWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public AlarmWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    private void setupWidget(Context context) {
        sm = new SettingsManager(context);

        setOnLongClickListener(v -> {
            changeSilentState();
            return true;
        });
    }

    public void changeSilentState() {
        // Any silent state other than MUTE, including the initial -1, becomes MUTE; MUTE becomes
        // VIBRO. The icon then switches to the new silent state.
        setSilentState(getSilentState() == MUTE ? VIBRO : MUTE);
        setState(getSilentState());
    }

    public void setIndex(int index) {
        this.index = index;
        setSilentState(sm.getSilentModeState(index));
        setState(sm.getStateAlarm(index));
        // Slot 0 is hidden. An index of -1 is first read and written as its own slot, then handled
        // again as slot 0, so it ends hidden too.
        if (getIndex() == 0) {
            this.setVisibility(View.GONE);
        }
        // Костыль небольшой
        if (getIndex() == -1)
            setIndex(0);
    }

    public int getIndex() {
        return index;
    }

    public void setNextState() {
        // Cycle: MUTE or VIBRO to DEFAULT, DEFAULT to SOUND, SOUND back to the saved silent state;
        // while nowState is still -1 nothing changes.
        if (nowState == MUTE || nowState == VIBRO)
            setState(DEFAULT);
        else if (nowState == DEFAULT)
            setState(SOUND);
        else if (nowState == SOUND)
            setState(getSilentState());
    }

    public int getSilentState() {
        return silentState;
    }

    public void setState(int state) {
        // Throws for any value outside 0..3, so states read back in setIndex must also be in that
        // range.
        if (isStateExists(state)) {
            Log.d(TAG, "setState from " + nowState + ", to " + state);
            nowState = state;
            sm.setStateAlarm(index, nowState);
            setImageResource(imageStates[nowState]);
        } else
            throw new IllegalStateException("Not right state for AlarmWidget = " + state);
    }

    public boolean isStateExists(int state) {
        return (state == MUTE
                || state == SOUND
                || state == DEFAULT
                || state == VIBRO);
    }

    public int getNowState() {
        return nowState;
    }

    public void setSilentState(int silentState) {
        this.silentState = silentState;
        sm.setSilentModeState(index, silentState);
    }
}
