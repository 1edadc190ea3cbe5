/*
 * Binds a DescriptionPreference's text field to the view with id description_text, failing if that
 * view is absent or is not a TextView. Unbind sets the field back to null. The target reference is
 * dropped on the first unbind, so a second call throws IllegalStateException.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class DescriptionPreference_ViewBinding implements Unbinder {
  private DescriptionPreference target;

  @UiThread
  public DescriptionPreference_ViewBinding(DescriptionPreference target, View source) {
    this.target = target;

    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionPreference target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
  }
}
