/*
 * Binds one page of prayer-day rows: five NamazView rows for fajr, zuhr, asr, maghrib and isha,
 * plus a Sunrise row and a Midnight row, each a custom view class from the timeshade package. bind
 * resolves all seven ids under a LinearLayout root and builds the binding only when every lookup
 * and cast succeeds; inflate inflates prayer_day_fragment and calls bind.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.R;
import com.brarobex.view.widgets.timeshade.Midnight;
import com.brarobex.view.widgets.timeshade.NamazView;
import com.brarobex.view.widgets.timeshade.Sunrise;

/**
 * Typed references to a day page's rows (prayer_day_fragment): the five prayers, sunrise and midnight.
 */
public final class PrayerDayFragmentBinding implements ViewBinding {
   /**
    * Unlike the card bindings, the root here is a LinearLayout, so getRoot returns LinearLayout
    * and bind's final cast requires one.
    */
   private final LinearLayout rootView;
   /**
    * The five prayer rows share the NamazView type, while sunrise and midnight have their own
    * classes; a layout that declares a NamazView under the sunrise id fails bind's cast.
    */
   public final NamazView fajr;
   public final Sunrise sunrise;
   public final NamazView zuhr;
   public final NamazView asr;
   public final NamazView maghrib;
   public final NamazView isha;
   public final Midnight midnight;

   private PrayerDayFragmentBinding(LinearLayout rootView, NamazView fajr, Sunrise sunrise, NamazView zuhr, NamazView asr, NamazView maghrib, NamazView isha, Midnight midnight) {
      this.rootView = rootView;
      this.fajr = fajr;
      this.sunrise = sunrise;
      this.zuhr = zuhr;
      this.asr = asr;
      this.maghrib = maghrib;
      this.isha = isha;
      this.midnight = midnight;
   }

   /**
    * Checks run fajr, sunrise, zuhr, asr, maghrib, isha, midnight and stop at the first miss; for
    * example, a layout lacking maghrib passes four lookups and throws with a message ending in
    * id/maghrib, leaving isha and midnight unchecked.
    */
   public static PrayerDayFragmentBinding bind(View view) {
      NamazView fajr = (NamazView) ViewBindings.findChildViewById(view, R.id.fajr);
      if (fajr == null) throw missing(view, R.id.fajr);
      Sunrise sunrise = (Sunrise) ViewBindings.findChildViewById(view, R.id.sunrise);
      if (sunrise == null) throw missing(view, R.id.sunrise);
      NamazView zuhr = (NamazView) ViewBindings.findChildViewById(view, R.id.zuhr);
      if (zuhr == null) throw missing(view, R.id.zuhr);
      NamazView asr = (NamazView) ViewBindings.findChildViewById(view, R.id.asr);
      if (asr == null) throw missing(view, R.id.asr);
      NamazView maghrib = (NamazView) ViewBindings.findChildViewById(view, R.id.maghrib);
      if (maghrib == null) throw missing(view, R.id.maghrib);
      NamazView isha = (NamazView) ViewBindings.findChildViewById(view, R.id.isha);
      if (isha == null) throw missing(view, R.id.isha);
      Midnight midnight = (Midnight) ViewBindings.findChildViewById(view, R.id.midnight);
      if (midnight == null) throw missing(view, R.id.midnight);
      return new PrayerDayFragmentBinding((LinearLayout) view, fajr, sunrise, zuhr, asr, maghrib, isha, midnight);
   }

   private static NullPointerException missing(View view, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Inflates unattached and adds the view to parent by hand, so the binding always wraps the
    * layout root; attachToParent true with a null parent throws at addView.
    */
   public static PrayerDayFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.prayer_day_fragment, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static PrayerDayFragmentBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
