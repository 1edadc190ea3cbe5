/*
 * Connects three TextViews of a CustomMethodPeriodSelectorDialog and wires clicks on the two
 * period labels to the dialog's handlers. The constructor finds each view under a source view. For
 * the labels, the same view becomes both the field and the click source, and it is kept so unbind
 * can detach its listener. unbind clears fields and listeners once; a second call throws.
 */
package com.brarobex.ui.dialogs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class CustomMethodPeriodSelectorDialog_ViewBinding implements Unbinder {
  private CustomMethodPeriodSelectorDialog target;

  /**
   * Kept only so unbind can remove the click listeners set on them.
   */
  private View periodStartView;
  private View periodEndView;

  @UiThread
  public CustomMethodPeriodSelectorDialog_ViewBinding(CustomMethodPeriodSelectorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomMethodPeriodSelectorDialog_ViewBinding(final CustomMethodPeriodSelectorDialog target, View source) {
    this.target = target;

    View view;
    target.customMethodParameters = Utils.findRequiredViewAsType(source, R.id.custom_method_parameters, "field 'customMethodParameters'", TextView.class);
    // Looked up once and used both as the startPeriod field and as the click target.
    view = Utils.findRequiredView(source, R.id.period_start, "field 'startPeriod' and method 'onPeriodStartClick'");
    target.startPeriod = Utils.castView(view, R.id.period_start, "field 'startPeriod'", TextView.class);
    periodStartView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap opens
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.period_end, "field 'endPeriod' and method 'onPeriodEndClick'");
    target.endPeriod = Utils.castView(view, R.id.period_end, "field 'endPeriod'", TextView.class);
    periodEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodEndClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMethodPeriodSelectorDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customMethodParameters = null;
    target.startPeriod = null;
    target.endPeriod = null;

    // Removing the listeners drops the references the anonymous listeners hold to the dialog.
    periodStartView.setOnClickListener(null);
    periodStartView = null;
    periodEndView.setOnClickListener(null);
    periodEndView = null;
  }
}
