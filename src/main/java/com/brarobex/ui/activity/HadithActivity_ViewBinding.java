/*
 * Links HadithActivity's view fields to views in its layout, wires the share and back buttons to
 * the activity's handlers, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor looks up each id, casts the
 * view, and keeps the two clickable views so their listeners can be removed later. unbind may run
 * only once, because it nulls target and a second call throws.
 */
package com.brarobex.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.custom.HadithViewPager;

public class HadithActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private HadithActivity target;

  /**
   * These two views are kept only so that unbind can detach their click listeners.
   */
  private View view2131296482;

  private View view2131296479;

  @UiThread
  public HadithActivity_ViewBinding(HadithActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HadithActivity_ViewBinding(final HadithActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw when the id is missing, and the quoted field text goes into the
    // error message.
    target.mHadithViewPager = Utils.findRequiredViewAsType(source, R.id.hadithViewPager, "field 'mHadithViewPager'", HadithViewPager.class);
    target.mTvHadithErrorLoad = Utils.findRequiredViewAsType(source, R.id.tvHadithErrorLoad, "field 'mTvHadithErrorLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHadithShare, "field 'mIvHadithShare' and method 'shareHadithClick'");
    target.mIvHadithShare = Utils.castView(view, R.id.ivHadithShare, "field 'mIvHadithShare'", ImageView.class);
    view2131296482 = view;
    // The debouncing listener drops repeat taps that arrive before its re-enable runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHadithClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHadithBack, "field 'mIvHadithBack' and method 'backFromHadithClick'");
    target.mIvHadithBack = Utils.castView(view, R.id.ivHadithBack, "field 'mIvHadithBack'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFromHadithClick();
      }
    });
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivHadithActivityBg, "field 'mIvBackground'", ImageView.class);
    target.mIvHadithClouds = Utils.findRequiredViewAsType(source, R.id.ivHadithClouds, "field 'mIvHadithClouds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadithActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHadithViewPager = null;
    target.mTvHadithErrorLoad = null;
    target.mIvHadithShare = null;
    target.mIvHadithBack = null;
    target.mIvBackground = null;
    target.mIvHadithClouds = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
