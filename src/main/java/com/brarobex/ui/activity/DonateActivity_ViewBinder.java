/*
 * Binds a DonateActivity by handing the target, finder and source to a new
 * DonateActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DonateActivity_ViewBinder implements ViewBinder<DonateActivity> {
  @Override
  public Unbinder bind(Finder finder, DonateActivity target, Object source) {
    return new DonateActivity_ViewBinding(target, finder, source);
  }
}
