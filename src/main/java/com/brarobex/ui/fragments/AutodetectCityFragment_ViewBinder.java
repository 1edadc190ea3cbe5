/*
 * Binds an AutodetectCityFragment by passing the target, finder and source into a new
 * AutodetectCityFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutodetectCityFragment_ViewBinder implements ViewBinder<AutodetectCityFragment> {
  @Override
  public Unbinder bind(Finder finder, AutodetectCityFragment target, Object source) {
    return new AutodetectCityFragment_ViewBinding(target, finder, source);
  }
}
