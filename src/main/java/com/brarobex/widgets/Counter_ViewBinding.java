/*
 * Injects a Counter's child views into its package-private fields by looking up each required view
 * ID in the source and casting it to the field's type. The constructor performs every lookup
 * immediately; unbind nulls the same seven fields and drops the target, so a second unbind call
 * fails.
 */
package com.brarobex.widgets;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarobex.R;

public class Counter_ViewBinding<T extends Counter> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing or wrongly typed view stops binding, with the
   * description string naming the field in that error.
   */
  public Counter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.prayerBeads = finder.findRequiredViewAsType(source, R.id.prayer_beads, "field 'prayerBeads'", PrayerBeads.class);
    target.beadsPicker = finder.findRequiredViewAsType(source, R.id.beadsPickerWidget, "field 'beadsPicker'", BeadsPickerWidget.class);
    target.counterTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_counter_title, "field 'counterTitleTextView'", TextView.class);
    target.counterTitleEditText = finder.findRequiredViewAsType(source, R.id.et_counter_title, "field 'counterTitleEditText'", EditText.class);
    target.cancelImageView = finder.findRequiredViewAsType(source, R.id.iv_btn_cancel, "field 'cancelImageView'", ImageView.class);
    target.ivHideEtTitle = finder.findRequiredViewAsType(source, R.id.ivHideEtTitle, "field 'ivHideEtTitle'", ImageView.class);
    target.llCounterTitleContainer = finder.findRequiredViewAsType(source, R.id.llCounterTitleContainer, "field 'llCounterTitleContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and checked so a repeated unbind throws IllegalStateException instead
    // of acting on null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.prayerBeads = null;
    target.beadsPicker = null;
    target.counterTitleTextView = null;
    target.counterTitleEditText = null;
    target.cancelImageView = null;
    target.ivHideEtTitle = null;
    target.llCounterTitleContainer = null;

    // Clearing the target makes this binding usable only once.
    this.target = null;
  }
}
