/*
 * Binds a QuranOnlineSettingsDialog by passing the target, finder and source into a new
 * QuranOnlineSettingsDialog_ViewBinding, which serves as the Unbinder the caller receives.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuranOnlineSettingsDialog_ViewBinder implements ViewBinder<QuranOnlineSettingsDialog> {
  @Override
  public Unbinder bind(Finder finder, QuranOnlineSettingsDialog target, Object source) {
    return new QuranOnlineSettingsDialog_ViewBinding(target, finder, source);
  }
}
