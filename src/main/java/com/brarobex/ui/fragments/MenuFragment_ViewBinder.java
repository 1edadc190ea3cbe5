/*
 * Binds a MenuFragment by giving the target, finder and source to a new MenuFragment_ViewBinding
 * and returning it as the Unbinder.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuFragment_ViewBinder implements ViewBinder<MenuFragment> {
  @Override
  public Unbinder bind(Finder finder, MenuFragment target, Object source) {
    return new MenuFragment_ViewBinding(target, finder, source);
  }
}
