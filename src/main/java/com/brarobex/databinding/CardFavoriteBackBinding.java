/*
 * Holds typed references to the views on the back of a favourite city card: the city name, six
 * time labels and a calculation method label. A caller gets an instance from inflate, which
 * inflates card_favorite_back and passes the result to bind, or by calling bind directly on an
 * existing view. bind resolves every id before the private constructor runs, so a returned binding
 * never holds a null view.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.brarobex.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the back of a favourite city card (card_favorite_back): the day's six times.
 */
public final class CardFavoriteBackBinding implements ViewBinding {
   /**
    * The layout root, returned by getRoot; bind casts the view it receives, so a root that is not
    * a FrameLayout fails with ClassCastException.
    */
   private final FrameLayout rootView;
   public final TextView cityNameBack;
   public final TextView fajrTime;
   public final TextView sunriseTime;
   public final TextView zuhrTime;
   public final TextView asrTime;
   public final TextView maghribTime;
   public final TextView ishaTime;
   public final TextView calculationMethod;

   private CardFavoriteBackBinding(FrameLayout rootView, TextView cityNameBack, TextView fajrTime, TextView sunriseTime, TextView zuhrTime, TextView asrTime, TextView maghribTime, TextView ishaTime, TextView calculationMethod) {
      this.rootView = rootView;
      this.cityNameBack = cityNameBack;
      this.fajrTime = fajrTime;
      this.sunriseTime = sunriseTime;
      this.zuhrTime = zuhrTime;
      this.asrTime = asrTime;
      this.maghribTime = maghribTime;
      this.ishaTime = ishaTime;
      this.calculationMethod = calculationMethod;
   }

   /**
    * Looks up the ids one at a time in field order and throws at the first one missing, so later
    * ids are never checked; for example, without asr_time the message ends in id/asr_time and
    * maghrib_time is never looked up. A view found under an id but of another type fails at its
    * cast instead.
    */
   public static CardFavoriteBackBinding bind(View view) {
      TextView cityNameBack = (TextView) ViewBindings.findChildViewById(view, R.id.city_name_back);
      if (cityNameBack == null) throw missing(view, R.id.city_name_back);
      TextView fajrTime = (TextView) ViewBindings.findChildViewById(view, R.id.fajr_time);
      if (fajrTime == null) throw missing(view, R.id.fajr_time);
      TextView sunriseTime = (TextView) ViewBindings.findChildViewById(view, R.id.sunrise_time);
      if (sunriseTime == null) throw missing(view, R.id.sunrise_time);
      TextView zuhrTime = (TextView) ViewBindings.findChildViewById(view, R.id.zuhr_time);
      if (zuhrTime == null) throw missing(view, R.id.zuhr_time);
      TextView asrTime = (TextView) ViewBindings.findChildViewById(view, R.id.asr_time);
      if (asrTime == null) throw missing(view, R.id.asr_time);
      TextView maghribTime = (TextView) ViewBindings.findChildViewById(view, R.id.maghrib_time);
      if (maghribTime == null) throw missing(view, R.id.maghrib_time);
      TextView ishaTime = (TextView) ViewBindings.findChildViewById(view, R.id.isha_time);
      if (ishaTime == null) throw missing(view, R.id.isha_time);
      TextView calculationMethod = (TextView) ViewBindings.findChildViewById(view, R.id.calculation_method);
      if (calculationMethod == null) throw missing(view, R.id.calculation_method);
      return new CardFavoriteBackBinding((FrameLayout) view, cityNameBack, fajrTime, sunriseTime, zuhrTime, asrTime, maghribTime, ishaTime, calculationMethod);
   }

   /**
    * Builds the exception rather than throwing it, so bind can write throw at each check; the
    * message appends the id's full resource name from getResourceName.
    */
   private static NullPointerException missing(View view, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Inflates with attachToRoot false and then adds the view itself, so parent still supplies
    * layout params while bind always receives the layout's own root; attachToParent true with a
    * null parent throws NullPointerException at addView.
    */
   public static CardFavoriteBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.card_favorite_back, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static CardFavoriteBackBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
