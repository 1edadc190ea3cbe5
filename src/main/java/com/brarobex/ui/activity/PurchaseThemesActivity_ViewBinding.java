/*
 * Connects the activity's ButterKnife-annotated fields to views found under a source view and
 * wires the back arrow to onBackFromPurchase. The single-argument constructor searches the
 * window's decor view. unbind reverses every step, clearing each injected field and the stored
 * click listener, and may run only once.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PurchaseThemesActivity_ViewBinding implements Unbinder {
  private PurchaseThemesActivity target;

  /**
   * Holds the back-arrow view so that unbind can remove its click listener.
   */
  private View view7f0a01e1;

  @UiThread
  public PurchaseThemesActivity_ViewBinding(PurchaseThemesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseThemesActivity_ViewBinding(final PurchaseThemesActivity target, View source) {
    this.target = target;

    View view;
    target.indicatorDefault = Utils.findRequiredView(source, R.id.default_frag_indicator, "field 'indicatorDefault'");
    target.indicatorBeads = Utils.findRequiredView(source, R.id.beads_frag_indicator, "field 'indicatorBeads'");
    target.indicatorCompass = Utils.findRequiredView(source, R.id.compass_frag_indicator, "field 'indicatorCompass'");
    target.indicatorTahajjud = Utils.findRequiredView(source, R.id.tahajjud_frag_indicator, "field 'indicatorTahajjud'");
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.themeName, "field 'tvThemeName'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivPurchaseThemeBg, "field 'ivBackground'", ImageView.class);
    target.vpPreview = Utils.findRequiredViewAsType(source, R.id.previewThemePager, "field 'vpPreview'", ViewPager.class);
    target.vpFullScreenPreview = Utils.findRequiredViewAsType(source, R.id.fullScreenPager, "field 'vpFullScreenPreview'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivBackFromPurchase, "method 'onBackFromPurchase'");
    view7f0a01e1 = view;
    // DebouncingOnClickListener drops rapid repeat taps before onBackFromPurchase is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackFromPurchase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseThemesActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorDefault = null;
    target.indicatorBeads = null;
    target.indicatorCompass = null;
    target.indicatorTahajjud = null;
    target.tvThemeName = null;
    target.ivBackground = null;
    target.vpPreview = null;
    target.vpFullScreenPreview = null;

    // Removing the listener frees its hold on the activity through the captured target.
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
  }
}
