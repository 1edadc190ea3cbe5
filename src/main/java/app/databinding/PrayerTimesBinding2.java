/*
 * Holds typed references to a prayer-times row whose root is a LinearLayout: five NamazView
 * children, one Midnight and one Sunrise. With only bind and no inflate, it wraps a view that
 * already exists. bind finds each child by id in a fixed order, stops at the first missing one,
 * and reports its resource name; the container field is just the root cast to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brarobex.R;
import com.brarobex.view.widgets.timeshade.Midnight;
import com.brarobex.view.widgets.timeshade.NamazView;
import com.brarobex.view.widgets.timeshade.Sunrise;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built; the view fields hold the same objects as the layout tree that was bound.
 */
public final class PrayerTimesBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NamazView asr;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NamazView fajr;

  @NonNull
  public final NamazView isha;

  @NonNull
  public final NamazView maghrib;

  @NonNull
  public final Midnight midnight;

  @NonNull
  public final Sunrise sunrise;

  @NonNull
  public final NamazView zuhr;

  private PrayerTimesBinding2(@NonNull LinearLayout rootView, @NonNull NamazView asr,
      @NonNull LinearLayout container, @NonNull NamazView fajr, @NonNull NamazView isha,
      @NonNull NamazView maghrib, @NonNull Midnight midnight, @NonNull Sunrise sunrise,
      @NonNull NamazView zuhr) {
    this.rootView = rootView;
    this.asr = asr;
    this.container = container;
    this.fajr = fajr;
    this.isha = isha;
    this.maghrib = maghrib;
    this.midnight = midnight;
    this.sunrise = sunrise;
    this.zuhr = zuhr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static PrayerTimesBinding2 bind(@NonNull View rootView) {
    int id;
    // The label marks the block whose breaks lead to the error below, with id still set to the
    // last id tried.
    missingId: {
      id = R.id.asr;
      NamazView asr = ViewBindings.findChildViewById(rootView, id);
      if (asr == null) {
        break missingId;
      }

      // Set between the asr and fajr lookups; it cannot fail except through the cast, so it never
      // changes which id is reported.
      LinearLayout container = (LinearLayout) rootView;

      // If asr is missing, the error names asr even when fajr is missing too, because lookups stop
      // at the first failure.
      id = R.id.fajr;
      NamazView fajr = ViewBindings.findChildViewById(rootView, id);
      if (fajr == null) {
        break missingId;
      }

      id = R.id.isha;
      NamazView isha = ViewBindings.findChildViewById(rootView, id);
      if (isha == null) {
        break missingId;
      }

      id = R.id.maghrib;
      NamazView maghrib = ViewBindings.findChildViewById(rootView, id);
      if (maghrib == null) {
        break missingId;
      }

      // Midnight and Sunrise are distinct types, so a NamazView placed under these ids fails the
      // cast instead of binding.
      id = R.id.midnight;
      Midnight midnight = ViewBindings.findChildViewById(rootView, id);
      if (midnight == null) {
        break missingId;
      }

      id = R.id.sunrise;
      Sunrise sunrise = ViewBindings.findChildViewById(rootView, id);
      if (sunrise == null) {
        break missingId;
      }

      id = R.id.zuhr;
      NamazView zuhr = ViewBindings.findChildViewById(rootView, id);
      if (zuhr == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new PrayerTimesBinding2((LinearLayout) rootView, asr, container, fajr, isha, maghrib,
          midnight, sunrise, zuhr);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
