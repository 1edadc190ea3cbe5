/*
 * Wires the preference's title label and switch fields, and attaches click handlers to three
 * views. The switch calls OnSetPreAdhanSwitched, the settings icon calls OnSetPreAdhanClick and
 * the text container calls OnSetPreAdhanTextContainerClick. The clicked views are kept so unbind
 * can detach their listeners; unbind also sets both fields to null.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PreAdhanPreference_ViewBinding implements Unbinder {
  private PreAdhanPreference target;

  /**
   * Kept only so unbind can remove the listener; the preference's own fields are set on target.
   */
  private View mSwitchView;

  private View mSetPreAdhanView;

  private View mTextContainerView;

  @UiThread
  public PreAdhanPreference_ViewBinding(PreAdhanPreference target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvSetPreAdhanTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the mSwitch field and its click handler, and the description names
    // both if the id is missing.
    View view = Utils.findRequiredView(source, R.id.setPreAdhanSwitch, "field 'mSwitch' and method 'OnSetPreAdhanSwitched'");
    target.mSwitch = Utils.castView(view, R.id.setPreAdhanSwitch, "field 'mSwitch'", SwitchCompat.class);
    mSwitchView = view;
    // The switch reacts to clicks, not check changes, so setChecked from code never reaches the
    // handler. DebouncingOnClickListener ignores clicks that follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSetPreAdhanSwitched();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetPreAdhan, "method 'OnSetPreAdhanClick'");
    mSetPreAdhanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSetPreAdhanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetPreAdhanTextContainer, "method 'OnSetPreAdhanTextContainerClick'");
    mTextContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSetPreAdhanTextContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreAdhanPreference target = this.target;
    // Throws if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSwitch = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the preference.
    mSwitchView.setOnClickListener(null);
    mSwitchView = null;
    mSetPreAdhanView.setOnClickListener(null);
    mSetPreAdhanView = null;
    mTextContainerView.setOnClickListener(null);
    mTextContainerView = null;
  }
}
