/*
 * Binds a favourite city card that holds a front face, a back face and a delete button, reusing
 * the front and back bindings for the two faces. bind finds each face's root by id and hands it to
 * that face's own bind, so a missing view inside a face fails there, naming that inner id; inflate
 * inflates card_favorite_city and feeds the result to bind.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.brarobex.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to a favourite city card (card_favorite_city): its front, its back and the delete button.
 */
public final class CardFavoriteCityBinding implements ViewBinding {
   private final FrameLayout rootView;
   /**
    * The same object as rootView: bind casts the one incoming view for both fields.
    */
   public final FrameLayout rootContainer;
   public final CardFavoriteFrontBinding cardFront;
   public final CardFavoriteBackBinding cardBack;
   public final AppCompatImageView buttonDelete;

   private CardFavoriteCityBinding(FrameLayout rootView, FrameLayout rootContainer, CardFavoriteFrontBinding cardFront, CardFavoriteBackBinding cardBack, AppCompatImageView buttonDelete) {
      this.rootView = rootView;
      this.rootContainer = rootContainer;
      this.cardFront = cardFront;
      this.cardBack = cardBack;
      this.buttonDelete = buttonDelete;
   }

   /**
    * Checks run front, back, then the delete button, and each face binding is built before the
    * next lookup, so a layout missing both a front child and button_delete reports the front
    * child.
    */
   public static CardFavoriteCityBinding bind(View view) {
      FrameLayout rootContainer = (FrameLayout) view;
      View cardFrontView = ViewBindings.findChildViewById(view, R.id.card_front);
      if (cardFrontView == null) throw missing(view, R.id.card_front);
      CardFavoriteFrontBinding cardFront = CardFavoriteFrontBinding.bind(cardFrontView);
      View cardBackView = ViewBindings.findChildViewById(view, R.id.card_back);
      if (cardBackView == null) throw missing(view, R.id.card_back);
      CardFavoriteBackBinding cardBack = CardFavoriteBackBinding.bind(cardBackView);
      AppCompatImageView buttonDelete = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.button_delete);
      if (buttonDelete == null) throw missing(view, R.id.button_delete);
      return new CardFavoriteCityBinding((FrameLayout) view, rootContainer, cardFront, cardBack, buttonDelete);
   }

   private static NullPointerException missing(View view, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Adds the view to parent by hand after inflating unattached, so bind always gets the card's
    * root rather than the parent; a null parent with attachToParent true throws at addView.
    */
   public static CardFavoriteCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.card_favorite_city, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static CardFavoriteCityBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
