/*
 * Holds typed references to the back face of the paywall card, whose root is a ConstraintLayout.
 * There is no inflate method, so a binding is made only by calling bind on a view that already
 * exists, as PaywallDialogBinding does for its included back content. bind finds eight children by
 * id in order and fails at the first one that is missing; the container field is the root itself,
 * not a looked-up child.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final and immutable: each instance wraps one already-inflated back-content tree.
 */
public final class PaywallContentBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bubblesTop;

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

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * layout.
   */
  @NonNull
  public final ConstraintLayout container;

  private PaywallContentBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bubblesTop, @NonNull FrameLayout buttonBuy,
      @NonNull AppCompatTextView buttonBuyText, @NonNull AppCompatImageButton buttonClose,
      @NonNull LinearLayout featuresList, @NonNull AppCompatTextView paywallTitle,
      @NonNull AppCompatImageView premiumLabel, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.bubblesTop = bubblesTop;
    this.buttonBuy = buttonBuy;
    this.buttonBuyText = buttonBuyText;
    this.buttonClose = buttonClose;
    this.featuresList = featuresList;
    this.paywallTitle = paywallTitle;
    this.premiumLabel = premiumLabel;
    this.progress = progress;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the root's subtree for each id; a child of the right id but a different class fails
   * with ClassCastException, not the missing-view error.
   */
  @NonNull
  public static PaywallContentBackBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently tried id, which is the one reported if the block is left
    // through a break.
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

      // Last required lookup; if several ids are missing, the error names the first in this order,
      // so bubbles_top is checked before progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Needs no lookup and cannot fail, but the cast throws if bind is given a root that is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Reached only when every lookup returned a view, which is what lets the constructor mark
      // all fields non-null.
      return new PaywallContentBackBinding((ConstraintLayout) rootView, bubblesTop, buttonBuy,
          buttonBuyText, buttonClose, featuresList, paywallTitle, premiumLabel, progress, container);
    }
    // Converts the failing id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
