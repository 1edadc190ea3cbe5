/*
 * Binds a FavoritesActivity by passing the target, finder and source into a new
 * FavoritesActivity_ViewBinding and returning that object as the Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoritesActivity_ViewBinder implements ViewBinder<FavoritesActivity> {
  @Override
  public Unbinder bind(Finder finder, FavoritesActivity target, Object source) {
    return new FavoritesActivity_ViewBinding(target, finder, source);
  }
}
