/*
 * Builds the view binding for a PurchaseBeadsActivity by handing the target, finder and source to
 * PurchaseBeadsActivity_ViewBinding, which acts as the returned Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseBeadsActivity_ViewBinder implements ViewBinder<PurchaseBeadsActivity> {
  @Override
  public Unbinder bind(Finder finder, final PurchaseBeadsActivity target, Object source) {
    return new PurchaseBeadsActivity_ViewBinding<>(target, finder, source);
  }
}
