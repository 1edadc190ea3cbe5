/*
 * Wires MenuFragment to its inflated layout. The constructor looks up three required views into
 * the fragment's fields. It also attaches a click listener to each of twelve menu views that calls
 * the matching fragment method, keeping each of those views in a field. unbind reverses all of
 * this once: it clears the fragment's view fields, removes every listener and drops the stored
 * views, and a second call throws. ButterKnife.bind in MenuFragment creates this object for the
 * fragment's layout.
 */
package com.brarobex.ui.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private MenuFragment target;

    /**
     * One field per clickable view, kept only so unbind can later remove that view's listener.
     */
    private View view2131296568;
    private View view2131296963;
    private View view2131296964;
    private View view2131296956;
    private View view2131296960;
    private View view2131296961;
    private View view2131296957;
    private View view2131296958;
    private View view2131296959;
    private View view2131296955;
    private View view2131296962;
    private View view2131296954;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the layout or the view has another
        // type. The quoted field name appears in the error message.
        target.mTvDatabaseUpdates = Utils.findRequiredViewAsType(source, R.id.tvDatabaseUpdates, "field 'mTvDatabaseUpdates'", TextView.class);
        target.mFlMenuFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flMenuFragmentContainer, "field 'mFlMenuFragmentContainer'", FrameLayout.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivMenuBackground, "field 'mIvBackground'", ImageView.class);
        // One local is reused for every clickable view, and each is saved to its own field before
        // moving on.
        View view;
        view = Utils.findRequiredView(source, R.id.ivMenuBack, "method 'closeMenuScreen'");
        view2131296568 = view;
        // Debouncing listeners share a single enabled flag. After one click, every debounced click
        // is ignored until the main thread runs its next posted task, on top of the fragment's own
        // clickBlocked guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMenuScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuSettings, "method 'onClickSettings'");
        view2131296963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuUpdateTimetable, "method 'onClickUpdateTimetable'");
        view2131296964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateTimetable();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuHadith, "method 'onClickHadith'");
        view2131296956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because these handlers take a View parameter,
                // unlike the three above.
                target.onClickHadith(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuNamesOfAllah, "method 'onClickNamesOfAllah'");
        view2131296960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNamesOfAllah(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuQuranOnline, "method 'onClickQuranOnline'");
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuranOnline(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuInAppPurchases, "method 'onClickInAppPurchases'");
        view2131296957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInAppPurchases(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuMonthlyTimetable, "method 'onClickMonthlyTimetable'");
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMonthlyTimetable(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuMosques, "method 'onClickMosques'");
        view2131296959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMosques(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuDonate, "method 'onClickDonate'");
        view2131296955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDonate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuRateUs, "method 'onClickRateUs'");
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRateUs(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenuContactUs, "method 'onClickContactUs'");
        view2131296954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContactUs(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind is rejected with an exception rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so this binding stops referring to the fragment even if a later
        // step throws.
        this.target = null;

        // Nulling the fragment's fields stops the fragment from keeping the old layout's views
        // alive.
        target.mTvDatabaseUpdates = null;
        target.mFlMenuFragmentContainer = null;
        target.mIvBackground = null;

        // Removing each listener breaks the path from the view back to the fragment through the
        // anonymous listener, then the stored view itself is dropped.
        view2131296568.setOnClickListener(null);
        view2131296568 = null;
        view2131296963.setOnClickListener(null);
        view2131296963 = null;
        view2131296964.setOnClickListener(null);
        view2131296964 = null;
        view2131296956.setOnClickListener(null);
        view2131296956 = null;
        view2131296960.setOnClickListener(null);
        view2131296960 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296957.setOnClickListener(null);
        view2131296957 = null;
        view2131296958.setOnClickListener(null);
        view2131296958 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296954.setOnClickListener(null);
        view2131296954 = null;
    }
}
