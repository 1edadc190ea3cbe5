/*
 * Connects HolidaysActivity's views to its field and click methods, and disconnects them again.
 * The constructor looks up four required views in the source hierarchy, assigns rvHolidays and
 * attaches debouncing listeners that call onRemoveModeClickDisable, onBackClicked,
 * onRemoveModeClickEnable and onNewHolidayClick. Each view is kept in a private field so unbind
 * can later detach its listener.
 */
package com.brarobex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HolidaysActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HolidaysActivity target;

    private View rvHolidaysView;
    private View ivHolidayBackView;
    private View ivHolidayRemoveView;
    private View ivHolidayNewView;

    public HolidaysActivity_ViewBinding(HolidaysActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HolidaysActivity_ViewBinding(final HolidaysActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the text names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.rvHolidays, "field 'rvHolidays' and method 'onRemoveModeClickDisable'");
        target.rvHolidays = Utils.castView(view, R.id.rvHolidays, "field 'rvHolidays'", RecyclerView.class);
        rvHolidaysView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveModeClickDisable();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivHolidayBack, "method 'onBackClicked'");
        ivHolidayBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivHolidayRemove, "method 'onRemoveModeClickEnable'");
        ivHolidayRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveModeClickEnable();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivHolidayNew, "method 'onNewHolidayClick'");
        ivHolidayNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewHolidayClick();
            }
        });
    }

    @Override
    public void unbind() {
        HolidaysActivity target = this.target;
        // Unbinding is allowed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's field before detaching listeners, so the activity no longer holds
        // the view.
        target.rvHolidays = null;

        // Detaching each listener drops the anonymous classes' references to the activity.
        rvHolidaysView.setOnClickListener(null);
        rvHolidaysView = null;
        ivHolidayBackView.setOnClickListener(null);
        ivHolidayBackView = null;
        ivHolidayRemoveView.setOnClickListener(null);
        ivHolidayRemoveView = null;
        ivHolidayNewView.setOnClickListener(null);
        ivHolidayNewView = null;
    }
}
