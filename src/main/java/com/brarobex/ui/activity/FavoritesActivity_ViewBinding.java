/*
 * ButterKnife view binder for FavoritesActivity. The constructor finds each required view under
 * the source view, casts it into the matching activity field, and attaches debounced click
 * listeners that forward taps to the activity's handlers. Views with handlers are also kept in
 * this binder's fields so unbind can detach their listeners. unbind clears the activity's view
 * fields and those listeners and may run only once.
 */
package com.brarobex.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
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

public class FavoritesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FavoritesActivity target;

  /**
   * Keeps the search field so unbind can remove its click listener; the four fields below do the
   * same for the apply, remove, back and plus views.
   */
  private View view2131296426;

  private View view2131296827;

  private View view2131296549;

  private View view2131296499;

  private View view2131296541;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls throw if the id is absent under source, and the quoted text names the
    // field or method in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favoritesViewPager, "field 'mViewPager'", MainViewPager.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast, and
    // the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.favoritesAutoComplete, "field 'mAutoCompleteTextView' and method 'onClickFavoritesSearch'");
    target.mAutoCompleteTextView = Utils.castView(view, R.id.favoritesAutoComplete, "field 'mAutoCompleteTextView'", CitiesAutoCompleteTextView.class);
    view2131296426 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so rapid taps call
    // onClickFavoritesSearch once.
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
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCalculationSettings();
      }
    });
    target.mLlPagerIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.llPagerIndicatorContainer, "field 'mLlPagerIndicatorContainer'", LinearLayout.class);
    target.mPbFavoritesLoading = Utils.findRequiredViewAsType(source, R.id.pbFavoritesLoading, "field 'mPbFavoritesLoading'", ProgressBar.class);
    // The remove, back and plus views only get click handlers; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ivRemoveFavorite, "method 'onRemoveFavorites'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFavorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackFavorites, "method 'onBackFromFavoritesClick'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromFavoritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlusFavorite, "method 'onClickPlus'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.mViewPager = null;
    target.mAutoCompleteTextView = null;
    target.mPbCityLoading = null;
    target.mRlSearchContainer = null;
    target.mBtnApplyCalculation = null;
    target.mLlPagerIndicatorContainer = null;
    target.mPbFavoritesLoading = null;

    // Removing each listener drops the anonymous class's reference back to the activity.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
