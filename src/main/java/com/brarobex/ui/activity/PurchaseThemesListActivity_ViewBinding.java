/*
 * Wires PurchaseThemesListActivity to its layout. It finds the background image and the two price
 * labels, and attaches the back, Sahara and Serenity taps to the matching activity methods. unbind
 * reverses all of this exactly once.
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

public class PurchaseThemesListActivity_ViewBinding implements Unbinder {
  private PurchaseThemesListActivity target;

  private View ivPurchaseListBackView;
  private View tvSaharaPurchaseView;
  private View tvSerenityPurchaseView;

  @UiThread
  public PurchaseThemesListActivity_ViewBinding(PurchaseThemesListActivity target) {
    // The activity form searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseThemesListActivity_ViewBinding(final PurchaseThemesListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with the quoted field or method name if the id is missing
    // from the layout or has the wrong type.
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivPurchasesBackground, "field 'mIvBackground'", ImageView.class);
    target.mTvSaharaPrice = Utils.findRequiredViewAsType(source, R.id.tvSaharaPrice, "field 'mTvSaharaPrice'", TextView.class);
    target.mTvSerenityPrice = Utils.findRequiredViewAsType(source, R.id.tvSerenityPrice, "field 'mTvSerenityPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPurchaseListBack, "method 'backFromPurchaseClick'");
    ivPurchaseListBackView = view;
    // DebouncingOnClickListener drops taps that arrive too soon after one already handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFromPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaharaPurchase, "method 'saharaPurchaseClick'");
    tvSaharaPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saharaPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSerenityPurchase, "method 'serenityPurchaseClick'");
    tvSerenityPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serenityPurchaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseThemesListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mTvSaharaPrice = null;
    target.mTvSerenityPrice = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    ivPurchaseListBackView.setOnClickListener(null);
    ivPurchaseListBackView = null;
    tvSaharaPurchaseView.setOnClickListener(null);
    tvSaharaPurchaseView = null;
    tvSerenityPurchaseView.setOnClickListener(null);
    tvSerenityPurchaseView = null;
  }
}
