/*
 * Connects the views of a FavoritesHadithFragment layout to its fields and click handlers, and
 * undoes that on unbind. The back, create and show-all views get debouncing click listeners that
 * call the fragment's methods, and their references are kept so unbind can detach them. unbind may
 * run only once and leaves the fragment's view fields null.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class FavoritesHadithFragment_ViewBinding implements Unbinder {
  private FavoritesHadithFragment target;

  /**
   * Kept only so unbind can remove the click listener from each of these views.
   */
  private View view2131362291;

  private View view2131362132;

  private View view2131362294;

  /**
   * Each lookup is required, so a missing id or wrong view class throws IllegalStateException
   * quoting the field or method description. This happens before the fragment uses any of these
   * views.
   */
  public FavoritesHadithFragment_ViewBinding(final FavoritesHadithFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHadithBack, "field 'mIvHadithBack' and method 'backFromHadithClick'");
    target.mIvHadithBack = Utils.castView(view, R.id.ivHadithBack, "field 'mIvHadithBack'", ImageView.class);
    view2131362291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFromHadithClick();
      }
    });
    target.mIvHadithClouds = Utils.findRequiredViewAsType(source, R.id.ivHadithClouds, "field 'mIvHadithClouds'", ImageView.class);
    target.mRvFavoriteGroups = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvFavoriteGroups'", RecyclerView.class);
    // The create button and show-all icon are bound for clicks only; the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.fabCreateNewCategory, "method 'onCreateNewCategoryClick'");
    view2131362132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHadithShowAll, "method 'onShowAllFavoriteHadithClick'");
    view2131362294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllFavoriteHadithClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesHadithFragment target = this.target;
    // Clearing target first turns a repeated unbind into an exception instead of a second pass
    // over already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHadithBack = null;
    target.mIvHadithClouds = null;
    target.mRvFavoriteGroups = null;

    // Detaching listeners drops the anonymous classes' references to the fragment, so the views
    // stop keeping it reachable.
    view2131362291.setOnClickListener(null);
    view2131362291 = null;
    view2131362132.setOnClickListener(null);
    view2131362132 = null;
    view2131362294.setOnClickListener(null);
    view2131362294 = null;
  }
}
