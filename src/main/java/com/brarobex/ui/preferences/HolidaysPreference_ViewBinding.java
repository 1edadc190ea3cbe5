/*
 * Connects HolidaysPreference to its inflated layout: it finds the switch and title, forwards the
 * switch's checked changes to onHolidayPreferenceChecked, and forwards icon clicks to
 * openHolidaysManager. It keeps the two views that carry listeners in fields so that unbind can
 * detach those listeners later.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HolidaysPreference_ViewBinding implements Unbinder {
    private HolidaysPreference target;

    /**
     * Only the views that receive listeners are kept here; the title needs no cleanup beyond
     * clearing its field.
     */
    private View view2131296497;
    private View view2131296585;

    @UiThread
    public HolidaysPreference_ViewBinding(HolidaysPreference target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast, because the same view serves both the field
        // and the checked listener.
        view = Utils.findRequiredView(source, R.id.holidayNotificationSwitch, "field 'notificationSwitch' and method 'onHolidayPreferenceChecked'");
        target.notificationSwitch = Utils.castView(view, R.id.holidayNotificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
        view2131296497 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onHolidayPreferenceChecked(p0, p1);
            }
        });
        target.preferenceTitle = Utils.findRequiredViewAsType(source, R.id.tvHolidayPreferenceTitle, "field 'preferenceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivSetHolidays, "method 'openHolidaysManager'");
        view2131296585 = view;
        // The debouncing listener suppresses rapid repeat clicks, so the manager is not opened
        // twice by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHolidaysManager();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HolidaysPreference target = this.target;
        // A repeated unbind throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After clearing the fields, both listeners are detached so the views no longer call back
        // into the unbound preference.
        target.notificationSwitch = null;
        target.preferenceTitle = null;

        ((CompoundButton) view2131296497).setOnCheckedChangeListener(null);
        view2131296497 = null;
        view2131296585.setOnClickListener(null);
        view2131296585 = null;
    }
}
