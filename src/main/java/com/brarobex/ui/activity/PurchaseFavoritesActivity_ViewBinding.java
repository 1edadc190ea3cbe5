/*
 * Connects PurchaseFavoritesActivity to its layout: it looks up the two bound views into the
 * activity's fields and routes back-icon clicks to onBackFromPurchase through a debouncing
 * listener, and unbind undoes both.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PurchaseFavoritesActivity_ViewBinding implements Unbinder {
  private PurchaseFavoritesActivity target;

  private View view7f0a01e1;

  @UiThread
  public PurchaseFavoritesActivity_ViewBinding(PurchaseFavoritesActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseFavoritesActivity_ViewBinding(final PurchaseFavoritesActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivPurchaseFavoritesBg, "field 'ivBackground'", ImageView.class);
    target.llImagesContainer = Utils.findRequiredViewAsType(source, R.id.llFavoritesImagesContainer, "field 'llImagesContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackFromPurchase, "method 'onBackFromPurchase'");
    view7f0a01e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromPurchase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseFavoritesActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.llImagesContainer = null;

    // Removing the listener stops the view from holding a reference to the activity.
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
  }
}
