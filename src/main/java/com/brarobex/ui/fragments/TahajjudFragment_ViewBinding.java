/*
 * Binds a TahajjudFragment's fields to views in an inflated layout and forwards clicks on six of
 * those views to the fragment's handler methods. The constructor looks up each required view by id
 * under the source root, casts it to the field's type, and for clickable views keeps a private
 * reference and attaches a debounced listener. A lookup whose id is missing throws, and its
 * description string names the field or method in the error message. unbind reverses all of this:
 * it nulls the fragment's fields, detaches every listener and drops the private references. It can
 * run only once per binding, because a second call throws.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.widgets.tahajjud.TahajjudBackgroundView;
import com.brarobex.view.widgets.tahajjud.TahajjudClockWidget;

public class TahajjudFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment while bindings are active; unbind nulls it, and it also serves as the
   * flag that detects a repeated unbind.
   */
  private TahajjudFragment target;

  /**
   * Each clickable view is kept here as well, so unbind can remove its listener after the target's
   * fields are cleared. The menu icon has no target field at all.
   */
  private View chTvSound1View;

  private View chTvSound2View;

  private View chTvSound3View;

  private View chTvSound4View;

  private View btnStopView;

  private View ivMenuView;

  /**
   * source is the root of the fragment's inflated layout. Every view listed here must exist under
   * it, or construction fails.
   */
  public TahajjudFragment_ViewBinding(final TahajjudFragment target, View source) {
    this.target = target;

    target.mRlTahajjudContainer = Utils.findRequiredViewAsType(source, R.id.tahajjudContainer, "field 'mRlTahajjudContainer'", RelativeLayout.class);
    target.mLlSoundContainer = Utils.findRequiredViewAsType(source, R.id.llTahajjudSoundContainer, "field 'mLlSoundContainer'", LinearLayout.class);
    // The sound hider is bound as a plain View, so no cast is made.
    target.mSoundHider = Utils.findRequiredView(source, R.id.soundHiderView, "field 'mSoundHider'");
    target.mClockWidget = Utils.findRequiredViewAsType(source, R.id.tahajjudWidget, "field 'mClockWidget'", TahajjudClockWidget.class);
    target.mTahajjudBackground = Utils.findRequiredViewAsType(source, R.id.tahajjudBackgroundView, "field 'mTahajjudBackground'", TahajjudBackgroundView.class);
    target.mTahajjudSwitch = Utils.findRequiredViewAsType(source, R.id.switchTahajjudSound, "field 'mTahajjudSwitch'", SwitchCompat.class);
    View view;
    // Each clickable view follows the same steps: find the raw view, cast it for the field, keep
    // the raw reference, then attach a listener.
    view = Utils.findRequiredView(source, R.id.chTvTahajjudSound1, "field 'chTvSound1' and method 'onTahajjudSound1Click'");
    target.chTvSound1 = Utils.castView(view, R.id.chTvTahajjudSound1, "field 'chTvSound1'", CheckedTextView.class);
    chTvSound1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTahajjudSound1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.chTvTahajjudSound2, "field 'chTvSound2' and method 'onTahajjudSound2Click'");
    target.chTvSound2 = Utils.castView(view, R.id.chTvTahajjudSound2, "field 'chTvSound2'", CheckedTextView.class);
    chTvSound2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTahajjudSound2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.chTvTahajjudSound3, "field 'chTvSound3' and method 'onTahajjudSound3Click'");
    target.chTvSound3 = Utils.castView(view, R.id.chTvTahajjudSound3, "field 'chTvSound3'", CheckedTextView.class);
    chTvSound3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTahajjudSound3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.chTvTahajjudSound4, "field 'chTvSound4' and method 'onTahajjudSound4Click'");
    target.chTvSound4 = Utils.castView(view, R.id.chTvTahajjudSound4, "field 'chTvSound4'", CheckedTextView.class);
    chTvSound4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTahajjudSound4Click();
      }
    });
    // This view has no handler, so only a typed lookup is needed.
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvTahajjudTimeLeft, "field 'tvTimeLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStopTahajjud, "field 'btnStop' and method 'onStopTahajjudButtonClick'");
    target.btnStop = Utils.castView(view, R.id.btnStopTahajjud, "field 'btnStop'", Button.class);
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopTahajjudButtonClick();
      }
    });
    target.tvCannotCalculate = Utils.findRequiredViewAsType(source, R.id.tvCannotCalculateTahajjud, "field 'tvCannotCalculate'", TextView.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivTahajjudBackground, "field 'mIvBackground'", ImageView.class);
    // The menu icon is bound only for its click, and only this binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.ivTahajjudMenu, "method 'onMenuClick'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field cleared before anything else, so a second unbind
    // fails immediately with a clear message.
    TahajjudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the view hierarchy. After this,
    // fragment code that reads these fields gets null.
    target.mRlTahajjudContainer = null;
    target.mLlSoundContainer = null;
    target.mSoundHider = null;
    target.mClockWidget = null;
    target.mTahajjudBackground = null;
    target.mTahajjudSwitch = null;
    target.chTvSound1 = null;
    target.chTvSound2 = null;
    target.chTvSound3 = null;
    target.chTvSound4 = null;
    target.tvTimeLeft = null;
    target.btnStop = null;
    target.tvCannotCalculate = null;
    target.mIvBackground = null;

    // The anonymous listeners capture the target, so removing them stops clicks from reaching the
    // fragment once it is unbound.
    chTvSound1View.setOnClickListener(null);
    chTvSound1View = null;
    chTvSound2View.setOnClickListener(null);
    chTvSound2View = null;
    chTvSound3View.setOnClickListener(null);
    chTvSound3View = null;
    chTvSound4View.setOnClickListener(null);
    chTvSound4View = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
