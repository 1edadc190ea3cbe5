/*
 * Binds the day and month wheel pickers of a DatePickerDialog from its layout under a source view,
 * and nulls them on unbind, which may run only once.
 */
package com.brarobex.ui.dialogs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.brarobex.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DatePickerDialog target;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    // The day wheel is cast to WheelDayPicker and the month wheel only to WheelPicker, so the
    // layout must use compatible widget types.
    target.islamicDayPicker = Utils.findRequiredViewAsType(source, R.id.islamicDayPicker, "field 'islamicDayPicker'", WheelDayPicker.class);
    target.islamicMonthPicker = Utils.findRequiredViewAsType(source, R.id.islamicMonthPicker, "field 'islamicMonthPicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.islamicDayPicker = null;
    target.islamicMonthPicker = null;
  }
}
