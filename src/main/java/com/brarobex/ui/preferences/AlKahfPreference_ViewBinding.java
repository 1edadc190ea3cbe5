/*
 * Attaches an AlKahfPreference to its inflated row. It finds the summary text and the switch,
 * stores them in the target's fields, and routes their click and checked-change events to the
 * target's handler methods. Both views are also kept here so that unbind can detach those
 * listeners as well as null the fields. Unbind works once and throws on a second call.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class AlKahfPreference_ViewBinding implements Unbinder {
  private AlKahfPreference target;

  private View alKahfSummaryView;

  private View alKahfSwitchView;

  @UiThread
  public AlKahfPreference_ViewBinding(AlKahfPreference target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alKahfPreferenceSummary, "field 'mTvAlKahf' and method 'onClickAlKahfText'");
    target.mTvAlKahf = Utils.castView(view, R.id.alKahfPreferenceSummary, "field 'mTvAlKahf'", TextView.class);
    alKahfSummaryView = view;
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // quick double tap starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlKahfText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alKahfSwitch, "field 'mAlKahfSwitch' and method 'onSwitchAlKahf'");
    target.mAlKahfSwitch = Utils.castView(view, R.id.alKahfSwitch, "field 'mAlKahfSwitch'", Switch.class);
    alKahfSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchAlKahf(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlKahfPreference target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAlKahf = null;
    target.mAlKahfSwitch = null;

    // Listeners are removed before the view references are dropped, so the views can no longer
    // call into the released target.
    alKahfSummaryView.setOnClickListener(null);
    alKahfSummaryView = null;
    ((CompoundButton) alKahfSwitchView).setOnCheckedChangeListener(null);
    alKahfSwitchView = null;
  }
}
