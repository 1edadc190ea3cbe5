/*
 * Fills SwitchDstPreference's four view fields and sends clicks on the minus and plus buttons to
 * onClickMinusRadioButton and onClickPlusRadioButton through DebouncingOnClickListener. The two
 * button views are kept in view2131296326 and view2131296327 so that unbind can detach their
 * listeners as well as null the fields.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SwitchDstPreference_ViewBinding implements Unbinder {
  private SwitchDstPreference target;

  private View view2131296326;

  private View view2131296327;

  @UiThread
  public SwitchDstPreference_ViewBinding(SwitchDstPreference target, View source) {
    this.target = target;

    target.sgHours = Utils.findRequiredViewAsType(source, R.id.sgHours, "field 'sgHours'", SegmentedGroup.class);
    View view;
    // findRequiredView followed by castView is used because this view is needed both as a typed
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.btnMinusHour, "field 'rbMinus' and method 'onClickMinusRadioButton'");
    target.rbMinus = Utils.castView(view, R.id.btnMinusHour, "field 'rbMinus'", RadioButton.class);
    view2131296326 = view;
    // The debouncing listener ignores rapid repeated clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinusRadioButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlusHour, "field 'rbPlus' and method 'onClickPlusRadioButton'");
    target.rbPlus = Utils.castView(view, R.id.btnPlusHour, "field 'rbPlus'", RadioButton.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlusRadioButton();
      }
    });
    target.schDst = Utils.findRequiredViewAsType(source, R.id.dstSwitch, "field 'schDst'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDstPreference target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgHours = null;
    target.rbMinus = null;
    target.rbPlus = null;
    target.schDst = null;

    // Detaching the listeners drops the anonymous classes that hold the target.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
