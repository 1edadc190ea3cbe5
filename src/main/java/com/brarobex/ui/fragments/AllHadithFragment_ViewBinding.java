/*
 * Connects AllHadithFragment's annotated view fields and click methods to a view tree, and later
 * releases them. The constructor looks up each required id in source, casts it to the field's
 * type, and attaches click listeners that call shareHadithClick, onFavoriteClick and
 * backFromHadithClick. unbind nulls those fields, removes the listeners, and may run only once.
 */
package com.brarobex.ui.fragments;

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

public class AllHadithFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private AllHadithFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View ivHadithShareView;
  private View ivHadithFavoriteView;
  private View ivHadithBackView;

  @UiThread
  public AllHadithFragment_ViewBinding(final AllHadithFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the requested type.
    target.mHadithViewPager = Utils.findRequiredViewAsType(source, R.id.hadithViewPager, "field 'mHadithViewPager'", HadithViewPager.class);
    target.mTvHadithErrorLoad = Utils.findRequiredViewAsType(source, R.id.tvHadithErrorLoad, "field 'mTvHadithErrorLoad'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivHadithShare, "field 'mIvHadithShare' and method 'shareHadithClick'");
    target.mIvHadithShare = Utils.castView(view, R.id.ivHadithShare, "field 'mIvHadithShare'", ImageView.class);
    ivHadithShareView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHadithClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHadithFavorite, "field 'ivHadithFavorite' and method 'onFavoriteClick'");
    target.ivHadithFavorite = Utils.castView(view, R.id.ivHadithFavorite, "field 'ivHadithFavorite'", ImageView.class);
    ivHadithFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHadithBack, "field 'mIvHadithBack' and method 'backFromHadithClick'");
    target.mIvHadithBack = Utils.castView(view, R.id.ivHadithBack, "field 'mIvHadithBack'", ImageView.class);
    ivHadithBackView = view;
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
    AllHadithFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call fail at the check above.
    this.target = null;

    target.mHadithViewPager = null;
    target.mTvHadithErrorLoad = null;
    target.mIvHadithShare = null;
    target.ivHadithFavorite = null;
    target.mIvHadithBack = null;
    target.mIvBackground = null;
    target.mIvHadithClouds = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    ivHadithShareView.setOnClickListener(null);
    ivHadithShareView = null;
    ivHadithFavoriteView.setOnClickListener(null);
    ivHadithFavoriteView = null;
    ivHadithBackView.setOnClickListener(null);
    ivHadithBackView = null;
  }
}
