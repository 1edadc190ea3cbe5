/*
 * Hands Butter Knife view binding for a CounterFragment to CounterFragment_ViewBinding, whose
 * returned Unbinder releases those bindings.
 */
package com.brarobex.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CounterFragment_ViewBinder implements ViewBinder<CounterFragment> {
  @Override
  public Unbinder bind(Finder finder, CounterFragment target, Object source) {
    return new CounterFragment_ViewBinding<>(target, finder, source);
  }
}
