/*
 * ButterKnife-style binding that looks up Counter's views by id in a source view and assigns them
 * to Counter's fields. A missing view or one of the wrong type makes the lookup throw. It also
 * attaches a debounced click on the title text that calls onCounterTitleClick. unbind nulls every
 * field and detaches that listener, and a second unbind throws.
 */
package com.brarobex.view.widgets.counter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarobex.R;

public class Counter_ViewBinding implements Unbinder {
  private Counter target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View counterTitleView;

  /**
   * Uses the Counter itself as the view to search, so Counter must be a View containing these ids.
   */
  public Counter_ViewBinding(Counter target) {
    this(target, target);
  }

  public Counter_ViewBinding(final Counter target, View source) {
    this.target = target;

    target.prayerBeads = Utils.findRequiredViewAsType(source, R.id.prayer_beads, "field 'prayerBeads'", PrayerBeads.class);
    target.beadsPicker = Utils.findRequiredViewAsType(source, R.id.beadsPickerWidget, "field 'beadsPicker'", BeadsPickerWidget.class);
    target.beadSwipeIcon = Utils.findRequiredViewAsType(source, R.id.beadSwipeIcon, "field 'beadSwipeIcon'", ImageView.class);
    // Looked up once as a plain View so the same instance gets both the cast field and the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_counter_title, "field 'counterTitleTextView' and method 'onCounterTitleClick'");
    target.counterTitleTextView = Utils.castView(view, R.id.tv_counter_title, "field 'counterTitleTextView'", TextView.class);
    counterTitleView = view;
    // ButterKnife's debouncing listener ignores further clicks posted before the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCounterTitleClick();
      }
    });
    target.counterTitleEditText = Utils.findRequiredViewAsType(source, R.id.et_counter_title, "field 'counterTitleEditText'", EditText.class);
    target.cancelImageView = Utils.findRequiredViewAsType(source, R.id.fabCancel, "field 'cancelImageView'", FloatingActionButton.class);
    target.ivHideEtTitle = Utils.findRequiredViewAsType(source, R.id.ivHideEtTitle, "field 'ivHideEtTitle'", ImageView.class);
    target.llCounterTitleContainer = Utils.findRequiredViewAsType(source, R.id.llCounterTitleContainer, "field 'llCounterTitleContainer'", LinearLayout.class);
    target.rlBeadsPickerContainer = Utils.findRequiredViewAsType(source, R.id.rlBeadsPickerWithText, "field 'rlBeadsPickerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Counter target = this.target;
    // target is nulled right after this check, which makes a repeated unbind fail here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prayerBeads = null;
    target.beadsPicker = null;
    target.beadSwipeIcon = null;
    target.counterTitleTextView = null;
    target.counterTitleEditText = null;
    target.cancelImageView = null;
    target.ivHideEtTitle = null;
    target.llCounterTitleContainer = null;
    target.rlBeadsPickerContainer = null;

    counterTitleView.setOnClickListener(null);
    counterTitleView = null;
  }
}
