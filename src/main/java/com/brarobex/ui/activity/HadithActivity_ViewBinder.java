/*
 * Binds a HadithActivity by giving the target, finder and source to a new
 * HadithActivity_ViewBinding, which the caller later uses to unbind.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HadithActivity_ViewBinder implements ViewBinder<HadithActivity> {
  @Override
  public Unbinder bind(Finder finder, HadithActivity target, Object source) {
    return new HadithActivity_ViewBinding(target, finder, source);
  }
}
