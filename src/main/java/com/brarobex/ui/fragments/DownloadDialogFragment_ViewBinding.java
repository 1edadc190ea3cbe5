/*
 * Binds the three views of DownloadDialogFragment's layout into its progress and title fields by
 * id. unbind nulls those fields again, and a second unbind throws because target is already null.
 */
package com.brarobex.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class DownloadDialogFragment_ViewBinding implements Unbinder {
  private DownloadDialogFragment target;

  public DownloadDialogFragment_ViewBinding(DownloadDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws at construction if its id is missing or the view has the wrong type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbDownloadProgress, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress, "field 'tvProgress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvDownloadTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvProgress = null;
    target.tvTitle = null;
  }
}
