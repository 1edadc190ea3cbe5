/*
 * Binds a Counter by returning a Counter_ViewBinding that looks up its views in the given source.
 */
package com.brarobex.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Counter_ViewBinder implements ViewBinder<Counter> {
  @Override
  public Unbinder bind(Finder finder, Counter target, Object source) {
    return new Counter_ViewBinding<>(target, finder, source);
  }
}
