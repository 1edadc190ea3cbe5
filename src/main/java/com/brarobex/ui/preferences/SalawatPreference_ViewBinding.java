/*
 * Fills SalawatPreference's three view fields from the inflated source view;
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type. unbind clears
 * those fields along with the stored target, so a second unbind throws IllegalStateException.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class SalawatPreference_ViewBinding implements Unbinder {
  private SalawatPreference target;

  @UiThread
  public SalawatPreference_ViewBinding(SalawatPreference target, View source) {
    this.target = target;

    target.switchSalawat = Utils.findRequiredViewAsType(source, R.id.salawatSwitch, "field 'switchSalawat'", Switch.class);
    target.tvSalawatSummary = Utils.findRequiredViewAsType(source, R.id.tvSalawatSummary, "field 'tvSalawatSummary'", TextView.class);
    target.ivSalawatPeriod = Utils.findRequiredViewAsType(source, R.id.ivSalawatChangePeriod, "field 'ivSalawatPeriod'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalawatPreference target = this.target;
    // The target is cleared before the fields, so this check allows only one unbind per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSalawat = null;
    target.tvSalawatSummary = null;
    target.ivSalawatPeriod = null;
  }
}
