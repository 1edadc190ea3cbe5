/*
 * Fills SwitchPreferenceCustom's four view fields from the inflated source view, and
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type. unbind nulls
 * those fields, so the preference's setters afterwards only cache their values.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class SwitchPreferenceCustom_ViewBinding implements Unbinder {
  private SwitchPreferenceCustom target;

  @UiThread
  public SwitchPreferenceCustom_ViewBinding(SwitchPreferenceCustom target, View source) {
    this.target = target;

    target.preferenceText = Utils.findRequiredViewAsType(source, R.id.preference_text, "field 'preferenceText'", TextView.class);
    target.preferenceSummary = Utils.findRequiredViewAsType(source, R.id.preference_summary, "field 'preferenceSummary'", TextView.class);
    target.preferenceMore = Utils.findRequiredViewAsType(source, R.id.preference_more, "field 'preferenceMore'", ImageView.class);
    target.preferenceSwitch = Utils.findRequiredViewAsType(source, R.id.preference_switch, "field 'preferenceSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchPreferenceCustom target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferenceText = null;
    target.preferenceSummary = null;
    target.preferenceMore = null;
    target.preferenceSwitch = null;
  }
}
