/*
 * Connects GoogleMapActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks each view up by id, failing when a required view is missing, and routes clicks
 * on the zoom and close buttons through debouncing listeners to onZoomInClick and onCloseMap.
 * unbind clears the fields and listeners and may run only once.
 */
package com.brarobex.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class GoogleMapActivity_ViewBinding implements Unbinder {
  private GoogleMapActivity target;

  private View ivZoomInView;
  private View ivCloseMapView;

  @UiThread
  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_zoom_in, "field 'ivZoomIn' and method 'onZoomInClick'");
    target.ivZoomIn = Utils.castView(view, R.id.iv_zoom_in, "field 'ivZoomIn'", AppCompatImageView.class);
    ivZoomInView = view;
    // The debouncing listener keeps rapid repeated taps from calling the handler again
    // immediately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomInClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivCloseMap, "method 'onCloseMap'");
    ivCloseMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZoomIn = null;
    target.toolbar = null;

    ivZoomInView.setOnClickListener(null);
    ivZoomInView = null;
    ivCloseMapView.setOnClickListener(null);
    ivCloseMapView = null;
  }
}
