/*
 * Binds SunriseOptions' three view fields and its info-button click to onInfoClicked, then clears
 * them again in unbind. The one-argument constructor searches the target view itself.
 */
package com.brarobex.view.widgets.timeshade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class SunriseOptions_ViewBinding implements Unbinder {
  private SunriseOptions target;

  private View sunriseInfoView;

  public SunriseOptions_ViewBinding(SunriseOptions target) {
    this(target, target);
  }

  public SunriseOptions_ViewBinding(final SunriseOptions target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or has the wrong type, so a layout
    // without these views fails at bind time.
    target.sunriseNameTv = Utils.findRequiredViewAsType(source, R.id.sunriseNameTv, "field 'sunriseNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sunriseInfoB, "field 'sunriseInfoB' and method 'onInfoClicked'");
    target.sunriseInfoB = Utils.castView(view, R.id.sunriseInfoB, "field 'sunriseInfoB'", Button.class);
    // Kept so unbind can detach the click listener.
    sunriseInfoView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a burst of
    // taps opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInfoClicked();
      }
    });
    target.sunriseTimeTv = Utils.findRequiredViewAsType(source, R.id.sunriseTimeTv, "field 'sunriseTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SunriseOptions target = this.target;
    // unbind works once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sunriseNameTv = null;
    target.sunriseInfoB = null;
    target.sunriseTimeTv = null;

    sunriseInfoView.setOnClickListener(null);
    sunriseInfoView = null;
  }
}
