/*
 * Wraps a favorite-card FrameLayout. bind finds the delete button and the two included card faces
 * under the root, binds each face with its own binding class and returns them together. A missing
 * id stops the search and throws a NullPointerException naming that resource.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarobex.R;

public final class FavoriteCardBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView buttonDelete;

  public final PrayerTimesBinding cardBack;

  public final FrameLayout rootContainer;

  public final PrayerCardBinding cardFront;

  private FavoriteCardBinding(FrameLayout rootView,
      AppCompatImageView buttonDelete, PrayerTimesBinding cardBack,
      FrameLayout rootContainer, PrayerCardBinding cardFront) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.cardBack = cardBack;
    this.rootContainer = rootContainer;
    this.cardFront = cardFront;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FavoriteCardBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // which skips the return.
    missingId: {
      id = R.id.button_delete;
      AppCompatImageView buttonDelete = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.card_back;
      View cardBack = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }
      // A missing view inside the back face throws from PrayerTimesBinding.bind with that inner
      // id, not from here.
      PrayerTimesBinding binding_cardBack = PrayerTimesBinding.bind(cardBack);

      // rootContainer and rootView are the same FrameLayout; a root of any other type throws
      // ClassCastException.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.card_front;
      View cardFront = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }
      PrayerCardBinding binding_cardFront = PrayerCardBinding.bind(cardFront);

      return new FavoriteCardBinding((FrameLayout) rootView, buttonDelete, binding_cardBack,
          rootContainer, binding_cardFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
