/*
 * Shows a small button above an alarm widget that toggles the alarm's silent state.
 * setPositionAndShow stores the anchor, picks the mute or vibrate icon from the anchor's state,
 * then positions the popup and fades it in. A tap calls changeSilentState on the anchor, then
 * fades the popup out and removes it. It plays no audio, so stopAdhan does nothing.
 */
package com.brarobex.view.widgets.timeshade;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.SystemBarsUtils;

public class SmallPopup extends PopupWidget implements View.OnClickListener {
    private static final String TAG = "SmallPopup";
    /**
     * Index 0 holds the mute icon and index 1 the vibrate icon; setPositionAndShow maps anchor
     * state 1 to 0 and state 0 to 1.
     */
    private static final int[] drawableIcons = {R.drawable.ic_alarm_mute, R.drawable.ic_alarm_vibro};
    ImageView fab;
    SettingsManager settingsManager;
    @Override
    public void stopAdhan() {

    }

    /**
     * Set by setPositionAndShow; until then onClick skips the toggle.
     */
    AlarmWidget anchorAlarm;

    public SmallPopup(Context context) {
        super(context);
        setupWidget(context);
    }

    public SmallPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public SmallPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    /**
     * Runs after PopupWidget's private setup has inflated popup_small, so the button exists;
     * before attachment the root view is the popup itself.
     */
    public void setupWidget(Context context) {
        View root = getRootView();
        settingsManager = new SettingsManager(context);
        fab = (ImageView) root.findViewById(R.id.small_fab);
        fab.setOnClickListener(this);
    }

    @Override
    public void setPositionAndShow(Rect rect, View view) {
        Log.d(TAG, "setPositionAndShow() called with: rect = [" + rect + "], view = [" + view + "]");
        int x = rect.centerX();
        int y = rect.centerY();
        anchorAlarm = (AlarmWidget) view;
        // Only shown for the silent (1) and waiting (0) alarm states
        if (anchorAlarm.getNowState() == 1 || anchorAlarm.getNowState() == 0) {
            int currentState = 0;
            Drawable drawable = null;
            if (anchorAlarm.getNowState() == 1) {

                currentState = 0;

            } else {
                currentState = 1;
            }
            int icon = drawableIcons[currentState];
            // Below API 23 the vector icon is built by the compat loader; otherwise the platform
            // loads it with the theme.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                drawable = VectorDrawableCompat.create(getResources(), icon, getContext().getTheme());
            else
                drawable = getResources().getDrawable(icon, getContext().getTheme());


            fab.setImageDrawable(drawable);
            // For example, left 200, popup width 80 and icRadius 20 give x = 200 - 40 + 20 = 180;
            // getWidth and getHeight are the popup's current laid-out size.
            setX(rect.left - (getWidth() >> 1) + icRadius);
            setY(rect.top - getHeight() - icRadius + SystemBarsUtils.getStatusBarHeight(getContext()));
            show();
        } else {
            Log.w(TAG, "setPositionAndShow: small popup called in state = " + anchorAlarm.getNowState() + " non-vibro or non-mute");
            hideAndDestroy();
        }
    }

    /**
     * Only delegates to the base fade-in.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (anchorAlarm != null) {
            Log.d(TAG, "== Change Silent state from " + anchorAlarm.getSilentState());
            anchorAlarm.changeSilentState();
            Log.d(TAG, "==> to " + anchorAlarm.getSilentState());
        }
        // Runs on every tap, even when no anchor has been set.
        hideAndDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.popup_small;
    }
}
