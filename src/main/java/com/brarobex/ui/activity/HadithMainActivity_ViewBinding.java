/*
 * ButterKnife view binding for HadithMainActivity. The constructor looks up two indicator views
 * and the ViewPager under a root view and stores them in the activity. unbind clears those three
 * fields exactly once.
 */
package com.brarobex.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HadithMainActivity_ViewBinding implements Unbinder {
    private HadithMainActivity target;

    public HadithMainActivity_ViewBinding(HadithMainActivity target) {
        // The decor view serves as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HadithMainActivity_ViewBinding(HadithMainActivity target, View source) {
        this.target = target;

        // The indicator fields are plain View, so the untyped lookup is enough. It still throws if
        // the id is absent from the layout.
        target.allHadithIndicator = Utils.findRequiredView(source, R.id.all_hadith_frag_indicator, "field 'allHadithIndicator'");
        target.favoritesIndicator = Utils.findRequiredView(source, R.id.favorites_hadith_frag_indicator, "field 'favoritesIndicator'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_hadith_viewer, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HadithMainActivity target = this.target;
        // A second unbind throws instead of silently clearing an activity that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allHadithIndicator = null;
        target.favoritesIndicator = null;
        target.viewPager = null;
    }
}
