/*
 * Binds ten views from the dialog's layout into fields of a CustomMethodCreatorDialog, and clears
 * them again on unbind. The constructor looks up each view by id under a source view and casts it
 * to the declared type. The quoted field description is what ButterKnife reports when a required
 * view is missing or has the wrong type. unbind reverses the constructor field by field and may
 * run only once per binding.
 */
package com.brarobex.ui.dialogs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class CustomMethodCreatorDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private CustomMethodCreatorDialog target;

  @UiThread
  public CustomMethodCreatorDialog_ViewBinding(CustomMethodCreatorDialog target) {
    // Searches the whole window's view tree, starting at the dialog's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomMethodCreatorDialog_ViewBinding(CustomMethodCreatorDialog target, View source) {
    this.target = target;

    // Six Buttons, named A to C for the fajr group and for the isha group.
    target.fajrFieldA = Utils.findRequiredViewAsType(source, R.id.fajr_field_a, "field 'fajrFieldA'", Button.class);
    target.fajrFieldB = Utils.findRequiredViewAsType(source, R.id.fajr_field_b, "field 'fajrFieldB'", Button.class);
    target.fajrFieldC = Utils.findRequiredViewAsType(source, R.id.fajr_field_c, "field 'fajrFieldC'", Button.class);
    target.ishaFieldA = Utils.findRequiredViewAsType(source, R.id.isha_field_a, "field 'ishaFieldA'", Button.class);
    target.ishaFieldB = Utils.findRequiredViewAsType(source, R.id.isha_field_b, "field 'ishaFieldB'", Button.class);
    target.ishaFieldC = Utils.findRequiredViewAsType(source, R.id.isha_field_c, "field 'ishaFieldC'", Button.class);
    // Two radio buttons per group, one for angle input and one for minutes input.
    target.fajrInputTypeAngle = Utils.findRequiredViewAsType(source, R.id.fajr_input_type_angle, "field 'fajrInputTypeAngle'", RadioButton.class);
    target.fajrInputTypeMinutes = Utils.findRequiredViewAsType(source, R.id.fajr_input_type_minutes, "field 'fajrInputTypeMinutes'", RadioButton.class);
    target.ishaInputTypeAngle = Utils.findRequiredViewAsType(source, R.id.isha_input_type_angle, "field 'ishaInputTypeAngle'", RadioButton.class);
    target.ishaInputTypeMinutes = Utils.findRequiredViewAsType(source, R.id.isha_input_type_minutes, "field 'ishaInputTypeMinutes'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMethodCreatorDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the dialog no longer refers to its views after unbinding.
    target.fajrFieldA = null;
    target.fajrFieldB = null;
    target.fajrFieldC = null;
    target.ishaFieldA = null;
    target.ishaFieldB = null;
    target.ishaFieldC = null;
    target.fajrInputTypeAngle = null;
    target.fajrInputTypeMinutes = null;
    target.ishaInputTypeAngle = null;
    target.ishaInputTypeMinutes = null;
  }
}
