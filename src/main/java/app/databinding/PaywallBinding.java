/*
 * Binds the paywall layout's root ConstraintLayout and seven required children to typed final
 * fields. bind searches below the root for each id in turn and throws, naming the first one
 * absent. Otherwise it builds the instance, whose getRoot and rootContainer both return the root
 * passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bubblesTop;

  /**
   * buttonBuy is a FrameLayout and buttonBuyText a separate AppCompatTextView found by its own id;
   * bind does not check that one contains the other.
   */
  @NonNull
  public final FrameLayout buttonBuy;

  @NonNull
  public final AppCompatTextView buttonBuyText;

  @NonNull
  public final AppCompatImageButton buttonClose;

  @NonNull
  public final LinearLayout featuresList;

  @NonNull
  public final AppCompatTextView paywallTitle;

  @NonNull
  public final AppCompatImageView premiumLabel;

  /**
   * Same object as rootView; public, while rootView stays private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Only bind calls this. Parameters of the same type, such as the two AppCompatImageView and two
   * AppCompatTextView views, would compile if swapped, so the argument order in bind must match.
   */
  private PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bubblesTop,
      @NonNull FrameLayout buttonBuy, @NonNull AppCompatTextView buttonBuyText,
      @NonNull AppCompatImageButton buttonClose, @NonNull LinearLayout featuresList,
      @NonNull AppCompatTextView paywallTitle, @NonNull AppCompatImageView premiumLabel,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.bubblesTop = bubblesTop;
    this.buttonBuy = buttonBuy;
    this.buttonBuyText = buttonBuyText;
    this.buttonClose = buttonClose;
    this.featuresList = featuresList;
    this.paywallTitle = paywallTitle;
    this.premiumLabel = premiumLabel;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the missing view. If both bubbles_top and
    // button_close are absent, only bubbles_top is reported because it is checked first.
    missingId: {
      id = R.id.bubbles_top;
      AppCompatImageView bubblesTop = ViewBindings.findChildViewById(rootView, id);
      if (bubblesTop == null) {
        break missingId;
      }

      id = R.id.button_buy;
      FrameLayout buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.button_buy_text;
      AppCompatTextView buttonBuyText = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyText == null) {
        break missingId;
      }

      id = R.id.button_close;
      AppCompatImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.features_list;
      LinearLayout featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.paywall_title;
      AppCompatTextView paywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallTitle == null) {
        break missingId;
      }

      id = R.id.premium_label;
      AppCompatImageView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      // Cast instead of lookup because the child search skips the root. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all seven lookups succeed.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new PaywallBinding((ConstraintLayout) rootView, bubblesTop, buttonBuy, buttonBuyText,
          buttonClose, featuresList, paywallTitle, premiumLabel, rootContainer);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
