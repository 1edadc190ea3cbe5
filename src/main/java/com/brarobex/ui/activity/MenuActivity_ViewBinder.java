/*
 * Binds a MenuActivity by constructing a MenuActivity_ViewBinding from the target, finder and
 * source, then returning it as the Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuActivity_ViewBinder implements ViewBinder<MenuActivity> {
  @Override
  public Unbinder bind(Finder finder, MenuActivity target, Object source) {
    return new MenuActivity_ViewBinding(target, finder, source);
  }
}
