/*
 * Wires PurchasesListActivity to its layout. It finds the background image and the theme-updates
 * badge, and attaches the beads, back, favorite-cities and themes taps to the matching activity
 * methods. The constructor without a source view searches the window's decor view. unbind removes
 * every listener and nulls every reference, and a repeated call throws.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PurchasesListActivity_ViewBinding implements Unbinder {
  private PurchasesListActivity target;

  private View tvAdditionalTasbihPurchaseView;
  private View ivPurchaseListBackView;
  private View tvAdditionalFavoriteCitiesPurchaseView;
  private View tvAdditionalThemesPurchaseView;

  @UiThread
  public PurchasesListActivity_ViewBinding(PurchasesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasesListActivity_ViewBinding(final PurchasesListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method name if the id is missing from the layout
    // or the view has the wrong type.
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivPurchasesBackground, "field 'mIvBackground'", ImageView.class);
    target.mIvThemeUpdates = Utils.findRequiredViewAsType(source, R.id.tvThemeUpdates, "field 'mIvThemeUpdates'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdditionalTasbihPurchase, "method 'additionalTasbihPurchaseClick'");
    tvAdditionalTasbihPurchaseView = view;
    // Debouncing ignores taps that arrive too soon after one already handled. It works alongside
    // the activity's own mClickLocked guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.additionalTasbihPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPurchaseListBack, "method 'backFromPurchaseClick'");
    ivPurchaseListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFromPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdditionalFavoriteCitiesPurchase, "method 'onFavoriteCitiesClick'");
    tvAdditionalFavoriteCitiesPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteCitiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdditionalThemesPurchase, "method 'onThemesClick'");
    tvAdditionalThemesPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasesListActivity target = this.target;
    // target is cleared on the first call, so it doubles as the already-unbound check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mIvThemeUpdates = null;

    // Listeners are removed so the views stop referencing the activity after unbinding.
    tvAdditionalTasbihPurchaseView.setOnClickListener(null);
    tvAdditionalTasbihPurchaseView = null;
    ivPurchaseListBackView.setOnClickListener(null);
    ivPurchaseListBackView = null;
    tvAdditionalFavoriteCitiesPurchaseView.setOnClickListener(null);
    tvAdditionalFavoriteCitiesPurchaseView = null;
    tvAdditionalThemesPurchaseView.setOnClickListener(null);
    tvAdditionalThemesPurchaseView = null;
  }
}
