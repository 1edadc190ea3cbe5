/*
 * Links CalibrateCompassFragment's three widget fields to views found by ID in the inflated
 * layout, and clears them again on unbind.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class CalibrateCompassFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private CalibrateCompassFragment target;

  public CalibrateCompassFragment_ViewBinding(CalibrateCompassFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted name appears in that error.
    target.compassAccuracyText = Utils.findRequiredViewAsType(source, R.id.compass_accuracy, "field 'compassAccuracyText'", TextView.class);
    target.magneticStraitText = Utils.findRequiredViewAsType(source, R.id.magnetic_strait, "field 'magneticStraitText'", TextView.class);
    target.magneticProgress = Utils.findRequiredViewAsType(source, R.id.magnetic_progress, "field 'magneticProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CalibrateCompassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.compassAccuracyText = null;
    target.magneticStraitText = null;
    target.magneticProgress = null;
  }
}
