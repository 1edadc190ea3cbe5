/*
 * Shows a one-button popup above an alarm icon that toggles that alarm's silent state.
 * setPositionAndShow keeps the anchor as anchorAlarm and picks the button icon from its state. A
 * click calls changeSilentState on the anchor and closes the popup.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brarobex.R;
import com.brarobex.SettingsManager;

public class SmallPopup extends PopupWidget implements View.OnClickListener {

    private final static String TAG = SmallPopup.class.getSimpleName();

    /**
     * Index 0 is shown for state 1, index 1 for state 0.
     */
    private static final int[] drawableIcons = {

            R.drawable.ic_alarm_mute,
            R.drawable.ic_alarm_vibro
    };

    @Override
    public int getLayoutResource() {
        // Below Lollipop a separate compat layout is used.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.layout.popup_small_compat : R.layout.popup_small;
    }

    public SmallPopup(Context context) {
        super(context);
        setupWidget(context);
    }

    public SmallPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    public SmallPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    /**
     * Each constructor calls this after super, so fab and sm are set before any positioning.
     */
    public void setupWidget(final Context context) {
        View root = getRootView();

        sm = new SettingsManager(context);

        fab = (ImageView) root.findViewById(R.id.small_fab);
        fab.setOnClickListener(this);
    }

    SettingsManager sm;
    ImageView fab;
    AlarmWidget anchorAlarm;

    @Override
    public void setPositionAndShow(Rect rect, View anchor) {
        Log.d(TAG, "setPositionAndShow() called with: " + "rect = [" + rect + "], view = [" + anchor + "]");
        rect.centerX();
        rect.centerY();

        // The anchor must be an AlarmWidget; any other view throws ClassCastException.
        anchorAlarm = (AlarmWidget) anchor;

        // Only states 0 and 1 get a popup; any other state closes it at once.
        if (anchorAlarm.getNowState() == 1 || anchorAlarm.getNowState() == 0) {
            int nowDrawable = drawableIcons[anchorAlarm.getNowState() == 1 ? 0 : 1];
            Drawable fabDrawable;
            // Below Marshmallow the vector icon goes through VectorDrawableCompat; newer versions
            // use the themed framework loader.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fabDrawable = VectorDrawableCompat.create(this.getResources(), nowDrawable, getContext().getTheme());
            } else {

                fabDrawable = this.getResources().getDrawable(nowDrawable, getContext().getTheme());
            }

            fab.setImageDrawable(fabDrawable);
            // Centres the popup on rect.left + icRadius and puts its bottom icRadius above
            // rect.top.
            setX(rect.left - (getWidth() >> 1) + icRadius);
            setY(rect.top - getHeight() - icRadius);
            show();

        } else {
            Log.w(TAG, "setPositionAndShow: small popup called in state = " + anchorAlarm.getNowState() + " non-vibro or non-mute");
            hideAndDestroy();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // anchorAlarm is null if clicked before setPositionAndShow; the popup still closes.
        if (anchorAlarm != null) {
            Log.d(TAG, "== Change Silent state from " + anchorAlarm.getSilentState());
            anchorAlarm.changeSilentState();
            Log.d(TAG, "==> to " + anchorAlarm.getSilentState());
        }
        hideAndDestroy();
    }
}
