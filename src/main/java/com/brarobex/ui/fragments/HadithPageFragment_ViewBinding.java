/*
 * Fills HadithPageFragment's annotated fields from the views under a root view and sends taps on
 * the view-more arrow to onShowMoreHadithClick. Each lookup fails with an error naming the field
 * if the view is missing, and typed lookups also fail on a wrong view type. unbind nulls every
 * bound field, removes the arrow's listener and may be called only once.
 */
package com.brarobex.ui.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.custom.HadithScrollView;

public class HadithPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, and that null is what makes a repeated
   * unbind throw.
   */
  private HadithPageFragment target;

  /**
   * The view-more arrow, kept so unbind can remove its click listener.
   */
  private View view2131296559;

  @UiThread
  public HadithPageFragment_ViewBinding(final HadithPageFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.svHadithScroll, "field 'mScrollContainer'", HadithScrollView.class);
    // The arrow is looked up once, cast for the field and then used as the click source, so the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ivHadithViewMore, "field 'mIvViewMore' and method 'onShowMoreHadithClick'");
    target.mIvViewMore = Utils.castView(view, R.id.ivHadithViewMore, "field 'mIvViewMore'", ImageView.class);
    view2131296559 = view;
    // A debouncing listener, so rapid taps do not toggle the page more than once in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMoreHadithClick();
      }
    });
    target.mTvHadithFieldAB = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldAB, "field 'mTvHadithFieldAB'", TextView.class);
    target.mTvHadithFieldC = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldC, "field 'mTvHadithFieldC'", TextView.class);
    target.mTvHadithFieldD = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldD, "field 'mTvHadithFieldD'", TextView.class);
    target.mTvHadithFieldE = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldE, "field 'mTvHadithFieldE'", TextView.class);
    target.mTvHadithFieldF = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldF, "field 'mTvHadithFieldF'", TextView.class);
    target.mTvHadithFieldG = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldG, "field 'mTvHadithFieldG'", TextView.class);
    target.mTvHadithNoteTitle = Utils.findRequiredViewAsType(source, R.id.tvHadithNoteTitle, "field 'mTvHadithNoteTitle'", TextView.class);
    target.mTvHadithReadMoreTitle = Utils.findRequiredViewAsType(source, R.id.tvHadithReadMoreTitle, "field 'mTvHadithReadMoreTitle'", TextView.class);
    target.mLLSecondPartContainer = Utils.findRequiredViewAsType(source, R.id.llHadithSecondPartContainer, "field 'mLLSecondPartContainer'", LinearLayout.class);
    // The divider is stored as a plain View, so no type check is needed for this field.
    target.mScrollDivider = Utils.findRequiredView(source, R.id.hadithScrollDivider, "field 'mScrollDivider'");
    target.rlHadithTextContainer = Utils.findRequiredViewAsType(source, R.id.rlHadithTextContainer, "field 'rlHadithTextContainer'", RelativeLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivHadithPageFragmentBg, "field 'mIvBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadithPageFragment target = this.target;
    // Clearing target before the fields makes a second call fail here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollContainer = null;
    target.mIvViewMore = null;
    target.mTvHadithFieldAB = null;
    target.mTvHadithFieldC = null;
    target.mTvHadithFieldD = null;
    target.mTvHadithFieldE = null;
    target.mTvHadithFieldF = null;
    target.mTvHadithFieldG = null;
    target.mTvHadithNoteTitle = null;
    target.mTvHadithReadMoreTitle = null;
    target.mLLSecondPartContainer = null;
    target.mScrollDivider = null;
    target.rlHadithTextContainer = null;
    target.mIvBackground = null;

    // The listener captures target, so it is removed here to stop the arrow view from keeping the
    // fragment reachable after unbind.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
  }
}
