/*
 * Binds a PurchasesListActivity by building a PurchasesListActivity_ViewBinding from the target,
 * finder and source; that binding is returned to the caller as the Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasesListActivity_ViewBinder implements ViewBinder<PurchasesListActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchasesListActivity target, Object source) {
    return new PurchasesListActivity_ViewBinding(target, finder, source);
  }
}
