/*
 * Finds the donate screen's web view and loading container by id in a source view and stores them
 * in the activity's fields. The one-argument constructor uses the window's decor view as the
 * source, so the activity's content view must already be set when it is called. unbind() nulls
 * both fields and drops the target.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

/**
 * Binds DonateActivity's web view and loading container. unbind() undoes this, and may be called
 * only once.
 */
public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or names a view of
    // another class, so a layout without these views fails here rather than leaving a null field.
    target.mWvDonate = Utils.findRequiredViewAsType(source, R.id.donateWebView, "field 'mWvDonate'", WebView.class);
    target.mLlDonateLoadingContainer = Utils.findRequiredViewAsType(source, R.id.llDonateLoadingContainer, "field 'mLlDonateLoadingContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateActivity target = this.target;
    // The target field doubles as the bound flag: it is nulled before the views are cleared, so a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvDonate = null;
    target.mLlDonateLoadingContainer = null;
  }
}
