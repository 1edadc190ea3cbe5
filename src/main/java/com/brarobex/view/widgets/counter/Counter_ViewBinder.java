/*
 * Binds a Counter from the target alone, ignoring both finder and source, and returns the
 * resulting Counter_ViewBinding as the Unbinder.
 */
package com.brarobex.view.widgets.counter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Counter_ViewBinder implements ViewBinder<Counter> {
  @Override
  public Unbinder bind(Finder finder, Counter target, Object source) {
    return new Counter_ViewBinding(target);
  }
}
