/*
 * Builds the view binding for an AlKahfActivity by handing the target, finder and source to
 * AlKahfActivity_ViewBinding, which acts as the returned Unbinder.
 */
package com.brarobex.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlKahfActivity_ViewBinder implements ViewBinder<AlKahfActivity> {
  @Override
  public Unbinder bind(Finder finder, final AlKahfActivity target, Object source) {
    return new AlKahfActivity_ViewBinding<>(target, finder, source);
  }
}
