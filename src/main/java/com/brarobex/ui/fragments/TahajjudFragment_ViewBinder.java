/*
 * Binds a TahajjudFragment by building a TahajjudFragment_ViewBinding from the target, finder and
 * source and returning it as the Unbinder.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TahajjudFragment_ViewBinder implements ViewBinder<TahajjudFragment> {
  @Override
  public Unbinder bind(Finder finder, TahajjudFragment target, Object source) {
    return new TahajjudFragment_ViewBinding(target, finder, source);
  }
}
