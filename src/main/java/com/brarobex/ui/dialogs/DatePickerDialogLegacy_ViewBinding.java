/*
 * Binds the two wheel pickers of a DatePickerDialogLegacy by looking up their ids in a view, and
 * clears the fields again on unbind.
 */
package com.brarobex.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.brarobex.R;

public class DatePickerDialogLegacy_ViewBinding implements Unbinder {
  private DatePickerDialogLegacy target;

  public DatePickerDialogLegacy_ViewBinding(DatePickerDialogLegacy target) {
    this(target, target.getWindow().getDecorView());
  }

  public DatePickerDialogLegacy_ViewBinding(DatePickerDialogLegacy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // and field types must agree.
    target.islamicDayPicker = Utils.findRequiredViewAsType(source, R.id.islamicDayPicker, "field 'islamicDayPicker'", WheelDayPicker.class);
    target.islamicMonthPicker = Utils.findRequiredViewAsType(source, R.id.islamicMonthPicker, "field 'islamicMonthPicker'", WheelPicker.class);
  }

  @Override
  public void unbind() {
    DatePickerDialogLegacy target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.islamicDayPicker = null;
    target.islamicMonthPicker = null;
  }
}
