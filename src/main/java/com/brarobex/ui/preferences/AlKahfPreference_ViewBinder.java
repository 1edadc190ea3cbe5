/*
 * Hands Butter Knife view binding for an AlKahfPreference to AlKahfPreference_ViewBinding, whose
 * returned Unbinder releases those bindings.
 */
package com.brarobex.ui.preferences;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlKahfPreference_ViewBinder implements ViewBinder<AlKahfPreference> {
  @Override
  public Unbinder bind(Finder finder, AlKahfPreference target, Object source) {
    return new AlKahfPreference_ViewBinding<>(target, finder, source);
  }
}
