/*
 * Binds the front of a favourite city card: a background image and text views for the city name,
 * nextNamazName, nextBraroBex, an am/pm label and time left. bind resolves all six ids under the
 * given view and only then calls the private constructor, so every public field of a returned
 * binding is non-null; inflate inflates card_favorite_front and delegates to bind.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.brarobex.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the front of a favourite city card (card_favorite_front).
 */
public final class CardFavoriteFrontBinding implements ViewBinding {
   /**
    * Root of this face; CardFavoriteCityBinding.bind passes the view it finds under card_front
    * here, so that view must be a FrameLayout or the cast in bind fails.
    */
   private final FrameLayout rootView;
   public final ImageView background;
   public final TextView cityName;
   public final TextView nextNamazName;
   public final TextView nextBraroBex;
   public final TextView amPm;
   public final TextView timeLeft;

   private CardFavoriteFrontBinding(FrameLayout rootView, ImageView background, TextView cityName, TextView nextNamazName, TextView nextBraroBex, TextView amPm, TextView timeLeft) {
      this.rootView = rootView;
      this.background = background;
      this.cityName = cityName;
      this.nextNamazName = nextNamazName;
      this.nextBraroBex = nextBraroBex;
      this.amPm = amPm;
      this.timeLeft = timeLeft;
   }

   /**
    * Stops at the first absent id, checked in the order background, city_name, next_namaz_name,
    * next_braro_bex, am_pm, time_left; a view found under an id but of another type fails at its
    * cast with ClassCastException instead of the missing-view message.
    */
   public static CardFavoriteFrontBinding bind(View view) {
      ImageView background = (ImageView) ViewBindings.findChildViewById(view, R.id.background);
      if (background == null) throw missing(view, R.id.background);
      TextView cityName = (TextView) ViewBindings.findChildViewById(view, R.id.city_name);
      if (cityName == null) throw missing(view, R.id.city_name);
      TextView nextNamazName = (TextView) ViewBindings.findChildViewById(view, R.id.next_namaz_name);
      if (nextNamazName == null) throw missing(view, R.id.next_namaz_name);
      TextView nextBraroBex = (TextView) ViewBindings.findChildViewById(view, R.id.next_braro_bex);
      if (nextBraroBex == null) throw missing(view, R.id.next_braro_bex);
      TextView amPm = (TextView) ViewBindings.findChildViewById(view, R.id.am_pm);
      if (amPm == null) throw missing(view, R.id.am_pm);
      TextView timeLeft = (TextView) ViewBindings.findChildViewById(view, R.id.time_left);
      if (timeLeft == null) throw missing(view, R.id.time_left);
      return new CardFavoriteFrontBinding((FrameLayout) view, background, cityName, nextNamazName, nextBraroBex, amPm, timeLeft);
   }

   private static NullPointerException missing(View view, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Inflates unattached and adds the view to parent by hand, so the returned binding wraps the
    * layout root, not the parent.
    */
   public static CardFavoriteFrontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.card_favorite_front, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static CardFavoriteFrontBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
