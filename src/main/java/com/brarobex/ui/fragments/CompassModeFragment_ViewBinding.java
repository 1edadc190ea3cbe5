/*
 * Connects a CompassModeFragment to the views under a root view. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also forwards taps on the
 * coordinates text and the menu icon, and a long press on the qibla label, to fragment methods.
 * The three views that carry listeners are also kept in this object's own fields so unbind can
 * detach them later. Call unbind once, after the views are no longer used, because a second call
 * throws.
 */
package com.brarobex.ui.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class CompassModeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CompassModeFragment target;

  /**
   * The coordinates view, kept only so unbind can remove its click listener.
   */
  private View view2131296951;

  private View view2131296567;

  private View view2131296896;

  @UiThread
  public CompassModeFragment_ViewBinding(final CompassModeFragment target, View source) {
    this.target = target;

    View view;
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivNorth = Utils.findRequiredViewAsType(source, R.id.ivNorth, "field 'ivNorth'", ImageView.class);
    target.ivCompassKaaba = Utils.findRequiredViewAsType(source, R.id.ivCompassKaaba, "field 'ivCompassKaaba'", ImageView.class);
    // This one lookup serves both a field and a click source, so the description names both uses
    // and a missing-view error mentions each.
    view = Utils.findRequiredView(source, R.id.tvLocationCoordinates, "field 'tvLocationCoords' and method 'showDirectionOnMap'");
    target.tvLocationCoords = Utils.castView(view, R.id.tvLocationCoordinates, "field 'tvLocationCoords'", TextView.class);
    view2131296951 = view;
    // A debouncing listener is used so that a burst of rapid taps does not reach
    // showDirectionOnMap as several calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDirectionOnMap();
      }
    });
    target.tvAngle = Utils.findRequiredViewAsType(source, R.id.tvAngle, "field 'tvAngle'", TextView.class);
    target.abnormalFieldContainer = Utils.findRequiredViewAsType(source, R.id.abnormalFieldContainer, "field 'abnormalFieldContainer'", LinearLayout.class);
    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.llCurrentLocation, "field 'llLocationContainer'", LinearLayout.class);
    target.gotItBtn = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'gotItBtn'", TextView.class);
    target.llHintContainer = Utils.findRequiredViewAsType(source, R.id.compass_hint_container, "field 'llHintContainer'", LinearLayout.class);
    target.mIvCompassBackground = Utils.findRequiredViewAsType(source, R.id.ivCompassBackground, "field 'mIvCompassBackground'", ImageView.class);
    target.panoHolder = Utils.findRequiredViewAsType(source, R.id.pano_hollder, "field 'panoHolder'", FrameLayout.class);
    // The menu icon has no field in the fragment; this object's field is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onMenuClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompassQibla, "method 'reloadConnect'");
    view2131296896 = view;
    // The long-press result comes straight from the fragment method, and that boolean tells
    // Android whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.reloadConnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassModeFragment target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind fails here with
    // IllegalStateException instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.ivNorth = null;
    target.ivCompassKaaba = null;
    target.tvLocationCoords = null;
    target.tvAngle = null;
    target.abnormalFieldContainer = null;
    target.llLocationContainer = null;
    target.gotItBtn = null;
    target.llHintContainer = null;
    target.mIvCompassBackground = null;
    target.panoHolder = null;

    // The anonymous listeners capture target, so they are detached here to stop these views from
    // keeping the fragment reachable after unbind.
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296896.setOnLongClickListener(null);
    view2131296896 = null;
  }
}
