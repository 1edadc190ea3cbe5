/*
 * A View that shows and saves an alarm mode for one prayer slot: mute, vibrate, default or sound,
 * each drawn with its own background. setIndex loads the slot's saved silent mode and alarm mode
 * from SettingsManager. Each later setState or setSilentState writes straight back under the same
 * index. The parent's click handler steps through modes with setNextState, while a long click
 * swaps the silent mode between MUTE and VIBRO and applies it. setState reports to the registered
 * listener first, so the listener must be set beforehand.
 */
package com.brarobex.view.widgets.timeshade;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;

public class AlarmWidget extends View {
    private final static String TAG = AlarmWidget.class.getSimpleName();

    /**
     * The values double as indices into imageStates, so their order must match that array.
     */
    public final static int MUTE = 0;
    public final static int VIBRO = 1;
    public final static int DEFAULT = 2;
    public final static int SOUND = 3;

    private int index; // current namaz
    private int silentState = -1; // MUTE or VIBRO
    private int nowState = -1; // MUTE, VIBRO, DEFAULT or SOUND; -1 until set
    private SettingsManager sm;

    public AlarmWidget(Context context) {
        super(context);
        setupWidget(context);
    }

    public AlarmWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public AlarmWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    private void setupWidget(Context context) {
        sm = new SettingsManager(context);
        setOnLongClickListener(view -> {
            changeSilentState();
            return true;
        });
    }

    public void changeSilentState() {
        // Anything other than MUTE, including the initial -1, becomes MUTE, and MUTE becomes
        // VIBRO; the new silent mode is then shown at once.
        setSilentState(getSilentState() == MUTE ? VIBRO : MUTE);
        setState(getSilentState());
    }

    public void setIndex(int index) {
        this.index = index;
        // Both loads also write back, since the setters store the values under this index.
        setSilentState(sm.getSilentModeState(index));
        setState(sm.getStateAlarm(index));
        if (getIndex() == 0)
            setVisibility(GONE);
        // -1 is mapped to slot 0 by recursion, which reloads the settings for slot 0 and then
        // hides the view.
        if (getIndex() == -1)
            setIndex(0);
    }

    public int getIndex() {
        return index;
    }

    public void setNextState() {
        // The cycle is MUTE or VIBRO, then DEFAULT, then SOUND, then the saved silent mode. While
        // nowState is still -1 no case matches and nothing changes.
        switch (nowState) {
            case MUTE:
            case VIBRO:
                setState(DEFAULT);
                break;
            case DEFAULT:
                setState(SOUND);
                break;
            case SOUND:
                setState(getSilentState());
                break;
        }
    }

    public int getSilentState() {
        return silentState;
    }

    public void setState(int state) {
        if (!isStateExists(state))
            throw new IllegalStateException("Not right state for AlarmWidget = " + state);
        // The listener is called before nowState changes, so getNowState still returns the
        // previous mode during the callback.
        mListener.onChangeAlarmState(state);
        Log.d(TAG, "setState from " + nowState + ", to " + state);
        nowState = state;
        sm.setStateAlarm(index, nowState);
        // The background is chosen by the mode value; for example, VIBRO (1) selects the second
        // drawable.
        setBackground(ContextCompat.getDrawable(getContext(), imageStates[nowState]));
    }

    public int getNowState() {
        return nowState;
    }

    public void setSilentState(int silentState) {
        this.silentState = silentState;
        sm.setSilentModeState(index, silentState);
    }

    public void setOnChangeAlarmStateListener(OnChangeAlarmStateListener listener) {
        mListener = listener;
    }

    private OnChangeAlarmStateListener mListener;

    private static int[] imageStates = new int[]{
            R.drawable.ic_alarm_line_mute,
            R.drawable.ic_alarm_line_vibro,
            R.drawable.ic_alarm_line_default,
            R.drawable.ic_alarm_line_on
    };

    public boolean isStateExists(int state) {
        return state == MUTE || state == SOUND || state == DEFAULT || state == VIBRO;
    }

    public interface OnChangeAlarmStateListener {
        void onChangeAlarmState(int state);
    }
}
