/*
 * Binds a HadithPageFragment without using the finder, and casts source to View, so a source that
 * is not a View throws ClassCastException.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HadithPageFragment_ViewBinder implements ViewBinder<HadithPageFragment> {
  @Override
  public Unbinder bind(Finder finder, HadithPageFragment target, Object source) {
    return new HadithPageFragment_ViewBinding(target, (View) source);
  }
}
