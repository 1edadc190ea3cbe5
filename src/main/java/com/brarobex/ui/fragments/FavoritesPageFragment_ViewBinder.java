/*
 * Binds a FavoritesPageFragment by constructing a FavoritesPageFragment_ViewBinding from the
 * target, finder and source and returning it as the Unbinder.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoritesPageFragment_ViewBinder implements ViewBinder<FavoritesPageFragment> {
  @Override
  public Unbinder bind(Finder finder, FavoritesPageFragment target, Object source) {
    return new FavoritesPageFragment_ViewBinding(target, finder, source);
  }
}
