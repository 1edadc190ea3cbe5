/*
 * Binds the pre-adhan dialog's views to its fields by looking each one up by id in a source view.
 * These are the five prayer rows, their selected-time labels, and the alert-sound row and label.
 * The dialog binds itself once its content is set, and unbind later sets every field to null and
 * drops the held target. Both construction and unbind are marked for the UI thread.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PreAdhanPreference$PreAdhanDialog_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the dialog; null here means the bindings were already cleared.
   */
  private PreAdhanPreference.PreAdhanDialog target;

  @UiThread
  public PreAdhanPreference$PreAdhanDialog_ViewBinding(PreAdhanPreference.PreAdhanDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be installed
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreAdhanPreference$PreAdhanDialog_ViewBinding(PreAdhanPreference.PreAdhanDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.flFajrPreAdhan = Utils.findRequiredViewAsType(source, R.id.flFajrPreAdhan, "field 'flFajrPreAdhan'", FrameLayout.class);
    target.flDhuhrPreAdhan = Utils.findRequiredViewAsType(source, R.id.flDhuhrPreAdhan, "field 'flDhuhrPreAdhan'", FrameLayout.class);
    target.flAsrPreAdhan = Utils.findRequiredViewAsType(source, R.id.flAsrPreAdhan, "field 'flAsrPreAdhan'", FrameLayout.class);
    target.flMaghribPreAdhan = Utils.findRequiredViewAsType(source, R.id.flMaghribPreAdhan, "field 'flMaghribPreAdhan'", FrameLayout.class);
    target.flIshaPreAdhan = Utils.findRequiredViewAsType(source, R.id.flIshaPreAdhan, "field 'flIshaPreAdhan'", FrameLayout.class);
    target.tvSelectedFajrPreAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedFajrPreAdhan, "field 'tvSelectedFajrPreAdhan'", TextView.class);
    target.tvSelectedDhuhrPreAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedDhuhrPreAdhan, "field 'tvSelectedDhuhrPreAdhan'", TextView.class);
    target.tvSelectedAsrPreAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedAsrPreAdhan, "field 'tvSelectedAsrPreAdhan'", TextView.class);
    target.tvSelectedMaghribPreAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedMaghribPreAdhan, "field 'tvSelectedMaghribPreAdhan'", TextView.class);
    target.tvSelectedIshaPreAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedIshaPreAdhan, "field 'tvSelectedIshaPreAdhan'", TextView.class);
    target.rlAlertSound = Utils.findRequiredViewAsType(source, R.id.rlAlertSound, "field 'rlAlertSound'", RelativeLayout.class);
    target.tvSelectedAlertSound = Utils.findRequiredViewAsType(source, R.id.tvSelectedAlertSound, "field 'tvSelectedAlertSound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreAdhanPreference.PreAdhanDialog target = this.target;
    // A second unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog object no longer holds any of its views; using a field afterwards
    // gives a null reference.
    target.flFajrPreAdhan = null;
    target.flDhuhrPreAdhan = null;
    target.flAsrPreAdhan = null;
    target.flMaghribPreAdhan = null;
    target.flIshaPreAdhan = null;
    target.tvSelectedFajrPreAdhan = null;
    target.tvSelectedDhuhrPreAdhan = null;
    target.tvSelectedAsrPreAdhan = null;
    target.tvSelectedMaghribPreAdhan = null;
    target.tvSelectedIshaPreAdhan = null;
    target.rlAlertSound = null;
    target.tvSelectedAlertSound = null;
  }
}
