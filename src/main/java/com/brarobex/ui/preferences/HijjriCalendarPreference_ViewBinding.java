/*
 * Wires the four view fields of HijjriCalendarPreference to their views in an inflated layout, and
 * clears them again. Each lookup fails at once if a view with that id is missing or has another
 * type.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HijjriCalendarPreference_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value marks bindings that are already cleared.
     */
    private HijjriCalendarPreference target;

    @UiThread
    public HijjriCalendarPreference_ViewBinding(HijjriCalendarPreference target, View source) {
        this.target = target;

        target.mIvChangeDelta = Utils.findRequiredViewAsType(source, R.id.ivHijjriChangeDelta, "field 'mIvChangeDelta'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.hijjriTitle, "field 'mTvTitle'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.hijjriSummary, "field 'mTvSummary'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.hijjriSwitch, "field 'mSwitch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HijjriCalendarPreference target = this.target;
        // A second unbind throws. The target is cleared before the fields so that any later call
        // is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvChangeDelta = null;
        target.mTvTitle = null;
        target.mTvSummary = null;
        target.mSwitch = null;
    }
}
