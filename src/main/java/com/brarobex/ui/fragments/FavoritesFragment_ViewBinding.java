/*
 * Connects the views of a FavoritesFragment layout to the fragment's fields and click handlers,
 * and undoes that on unbind. The constructor looks up each view in the source view and stores it
 * on the target. For each clickable view it also keeps its own reference, so unbind can detach the
 * listener later. unbind may run only once; afterwards the target's view fields are null and none
 * of the five click listeners remain attached.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.MainViewPager;

/**
 * Holds the bound fragment and one reference per clickable view; target becomes null once unbind
 * has run.
 */
public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener it set on that
   * view.
   */
  private View view2131362149;

  private View view2131362875;

  private View view2131362315;

  private View view2131362272;

  private View view2131362307;

  /**
   * Every lookup is required: a missing id throws IllegalStateException quoting the description
   * string, and castView or findRequiredViewAsType throws if the view has another class. A view
   * that backs both a field and a handler is looked up once and used for both.
   */
  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favoritesViewPager, "field 'mViewPager'", MainViewPager.class);
    view = Utils.findRequiredView(source, R.id.favoritesAutoComplete, "field 'mAutoCompleteTextView' and method 'onClickFavoritesSearch'");
    target.mAutoCompleteTextView = Utils.castView(view, R.id.favoritesAutoComplete, "field 'mAutoCompleteTextView'", CitiesAutoCompleteTextView.class);
    view2131362149 = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been reset on the main thread, so a fast double tap reaches onClickFavoritesSearch once,
    // with the tapped view passed along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavoritesSearch(p0);
      }
    });
    target.mPbCityLoading = Utils.findRequiredViewAsType(source, R.id.pbCityLoading, "field 'mPbCityLoading'", ProgressBar.class);
    target.mRlSearchContainer = Utils.findRequiredViewAsType(source, R.id.llSearchFavoriteCity, "field 'mRlSearchContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvApply, "field 'mBtnApplyCalculation' and method 'onSetCalculationSettings'");
    target.mBtnApplyCalculation = Utils.castView(view, R.id.tvApply, "field 'mBtnApplyCalculation'", TextView.class);
    view2131362875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCalculationSettings();
      }
    });
    target.mLlPagerIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.llPagerIndicatorContainer, "field 'mLlPagerIndicatorContainer'", LinearLayout.class);
    target.mPbFavoritesLoading = Utils.findRequiredViewAsType(source, R.id.pbFavoritesLoading, "field 'mPbFavoritesLoading'", ProgressBar.class);
    target.fCalculationMethodSettings = Utils.findRequiredViewAsType(source, R.id.fCalculationMethodSettings, "field 'fCalculationMethodSettings'", FrameLayout.class);
    // The remove, back and plus views are bound for clicks only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ivRemoveFavorite, "method 'onRemoveFavorites'");
    view2131362315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFavorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackFavorites, "method 'onBackFromFavoritesClick'");
    view2131362272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromFavoritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlusFavorite, "method 'onClickPlus'");
    view2131362307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlus();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mAutoCompleteTextView = null;
    target.mPbCityLoading = null;
    target.mRlSearchContainer = null;
    target.mBtnApplyCalculation = null;
    target.mLlPagerIndicatorContainer = null;
    target.mPbFavoritesLoading = null;
    target.fCalculationMethodSettings = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so these views
    // no longer keep the fragment reachable.
    view2131362149.setOnClickListener(null);
    view2131362149 = null;
    view2131362875.setOnClickListener(null);
    view2131362875 = null;
    view2131362315.setOnClickListener(null);
    view2131362315 = null;
    view2131362272.setOnClickListener(null);
    view2131362272 = null;
    view2131362307.setOnClickListener(null);
    view2131362307 = null;
  }
}
