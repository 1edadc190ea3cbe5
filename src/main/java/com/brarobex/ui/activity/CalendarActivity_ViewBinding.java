/*
 * ButterKnife view binding for CalendarActivity. The constructor looks up each annotated view
 * under a root view, stores it into the activity's fields and attaches debounced click listeners
 * that call activity methods. unbind reverses this once: it nulls every field, detaches the
 * listeners and drops the references the binding holds.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class CalendarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as already cleared.
     */
    private CalendarActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can detach those listeners. btnBack
     * and btnShare have no activity field and are reachable only through these references.
     */
    private View ivCloseCalendarView;
    private View flBigButtonView;
    private View btnBackView;
    private View btnShareView;

    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // With no root given, the window's decor view is used, so lookups search the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.calendarFl = Utils.findRequiredViewAsType(source, R.id.calendarFl, "field 'calendarFl'", FrameLayout.class);
        target.tvCityDate = Utils.findRequiredViewAsType(source, R.id.tv_city_date, "field 'tvCityDate'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.calendar_view_pager, "field 'viewPager'", ViewPager.class);

        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.ivCloseCalendar, "field 'ivCloseCalendar' and method 'onCloseCalendarClick'");
        target.ivCloseCalendar = Utils.castView(view, R.id.ivCloseCalendar, "field 'ivCloseCalendar'", ImageView.class);
        ivCloseCalendarView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current click
        // has been handled, so a double tap calls onCloseCalendarClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseCalendarClick();
            }
        });

        target.rvHolidaysTransparent = Utils.findRequiredViewAsType(source, R.id.rvHolidaysTransparent, "field 'rvHolidaysTransparent'", RecyclerView.class);
        target.llIslamicInfoContainer = Utils.findRequiredViewAsType(source, R.id.islamicContainerInfo, "field 'llIslamicInfoContainer'", LinearLayout.class);
        target.tvIslamicCalendarInfo = Utils.findRequiredViewAsType(source, R.id.tvIslamicCalendarInfo, "field 'tvIslamicCalendarInfo'", TextView.class);
        target.llIslamicDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.llIslamicDescriptionContainer, "field 'llIslamicDescriptionContainer'", LinearLayout.class);
        target.tvIslamicCalendarDescription = Utils.findRequiredViewAsType(source, R.id.tvIslamicCalendarDescription, "field 'tvIslamicCalendarDescription'", TextView.class);
        target.tvIslamicHolidayName = Utils.findRequiredViewAsType(source, R.id.tvIslamicHolidayName, "field 'tvIslamicHolidayName'", TextView.class);
        target.ivHolidayDescription = Utils.findRequiredViewAsType(source, R.id.ivHolidayDescription, "field 'ivHolidayDescription'", ImageView.class);
        target.backModeContainer = Utils.findRequiredViewAsType(source, R.id.backModeToolbarContainer, "field 'backModeContainer'", RelativeLayout.class);
        target.backgroundContent = Utils.findRequiredViewAsType(source, R.id.backgroundContentBackMode, "field 'backgroundContent'", FrameLayout.class);

        // The big button both fills flBigButton and forwards clicks to onClickEvent.
        view = Utils.findRequiredView(source, R.id.flBigButton, "field 'flBigButton' and method 'onClickEvent'");
        target.flBigButton = Utils.castView(view, R.id.flBigButton, "field 'flBigButton'", FrameLayout.class);
        flBigButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent();
            }
        });

        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivCalendarBackground, "field 'ivBackground'", ImageView.class);

        // Bound for its click handler only; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnBackClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onBtnShareClick'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // Calling unbind a second time fails fast instead of clearing fields of an activity the
        // binding no longer owns.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarFl = null;
        target.tvCityDate = null;
        target.viewPager = null;
        target.ivCloseCalendar = null;
        target.rvHolidaysTransparent = null;
        target.llIslamicInfoContainer = null;
        target.tvIslamicCalendarInfo = null;
        target.llIslamicDescriptionContainer = null;
        target.tvIslamicCalendarDescription = null;
        target.tvIslamicHolidayName = null;
        target.ivHolidayDescription = null;
        target.backModeContainer = null;
        target.backgroundContent = null;
        target.flBigButton = null;
        target.ivBackground = null;

        // Detaching the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through its views.
        ivCloseCalendarView.setOnClickListener(null);
        ivCloseCalendarView = null;
        flBigButtonView.setOnClickListener(null);
        flBigButtonView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
