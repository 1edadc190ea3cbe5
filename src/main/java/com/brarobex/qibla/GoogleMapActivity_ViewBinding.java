/*
 * Connects GoogleMapActivity to its layout by finding the zoom button, toolbar and close button
 * under a root view. The first two are stored in the activity's fields, and clicks are routed to
 * onZoomInClick and onCloseMap. unbind clears those fields and listeners and may succeed only
 * once.
 */
package com.brarobex.qibla;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class GoogleMapActivity_ViewBinding implements Unbinder {
  private GoogleMapActivity target;

  private View view2131362274;

  private View view2131362226;

  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_zoom_in, "field 'ivZoomIn' and method 'onZoomInClick'");
    target.ivZoomIn = Utils.castView(view, R.id.iv_zoom_in, "field 'ivZoomIn'", AppCompatImageView.class);
    // Kept so that unbind can detach the listener.
    view2131362274 = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomInClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivCloseMap, "method 'onCloseMap'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMap();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleMapActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZoomIn = null;
    target.toolbar = null;

    view2131362274.setOnClickListener(null);
    view2131362274 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
  }
}
