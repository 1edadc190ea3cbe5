/*
 * Binds a PurchaseFavoritesActivity by passing the target, finder and source to a new
 * PurchaseFavoritesActivity_ViewBinding and returning that instance as the Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseFavoritesActivity_ViewBinder implements ViewBinder<PurchaseFavoritesActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchaseFavoritesActivity target, Object source) {
    return new PurchaseFavoritesActivity_ViewBinding(target, finder, source);
  }
}
