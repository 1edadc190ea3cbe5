/*
 * Wires the title and switch fields of RemoteViewPreference. It sends the switch's check changes
 * to onCheckRemoteViewEnabled and the theme icon's clicks to onChangeRemoteViewClick. unbind
 * clears both fields and detaches both listeners, and it throws if called twice.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class RemoteViewPreference_ViewBinding implements Unbinder {
  private RemoteViewPreference target;

  private View mSwitchView;

  private View mThemeView;

  @UiThread
  public RemoteViewPreference_ViewBinding(RemoteViewPreference target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_remote_view_title, "field 'title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.set_remote_widget_switch, "field 'mSwitch' and method 'onCheckRemoteViewEnabled'");
    target.mSwitch = Utils.castView(view, R.id.set_remote_widget_switch, "field 'mSwitch'", SwitchCompat.class);
    mSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckRemoteViewEnabled(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_remote_view_theme, "method 'onChangeRemoteViewClick'");
    mThemeView = view;
    // Debounced like the other click bindings, so taps in quick succession count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRemoteViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteViewPreference target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSwitch = null;

    ((CompoundButton) mSwitchView).setOnCheckedChangeListener(null);
    // The listener is removed before the reference is dropped, so the switch no longer calls into
    // the preference.
    mSwitchView = null;
    mThemeView.setOnClickListener(null);
    mThemeView = null;
  }
}
