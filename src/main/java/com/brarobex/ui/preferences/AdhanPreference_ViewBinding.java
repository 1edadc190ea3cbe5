/*
 * Connects an AdhanPreference to its inflated row. It finds the listen icon, the summary text and
 * the title container by id, writes them into the target's fields, and on unbind sets those fields
 * back to null. Unbind clears its own target reference first, so a second call throws.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class AdhanPreference_ViewBinding implements Unbinder {
  private AdhanPreference target;

  @UiThread
  public AdhanPreference_ViewBinding(AdhanPreference target, View source) {
    this.target = target;

    target.mIvPlayCustomAdhan = Utils.findRequiredViewAsType(source, R.id.ivAdhanListen, "field 'mIvPlayCustomAdhan'", ImageView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.adhanSummary, "field 'mTvSummary'", TextView.class);
    // The title container is looked up as a LinearLayout to match the field type declared in
    // AdhanPreference; a view of another type makes the lookup fail.
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.titleContainer, "field 'mTextContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdhanPreference target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayCustomAdhan = null;
    target.mTvSummary = null;
    target.mTextContainer = null;
  }
}
