/*
 * Holds typed references to the front face of the paywall card, whose root is a ConstraintLayout.
 * Like the back binding it has only bind, so it wraps a view that already exists, such as the
 * front content included in the paywall dialog. bind looks up eleven children in a fixed order,
 * the container being the root itself, and stops at the first missing one; only a complete set
 * reaches the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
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
 * Instances are immutable; to refresh the references, bind the view again.
 */
public final class PaywallContentFrontBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppCompatImageView bubblesBottom;

  @NonNull
  public final AppCompatImageView bubblesTop;

  @NonNull
  public final FrameLayout buttonBuy;

  @NonNull
  public final AppCompatTextView buttonBuyText;

  @NonNull
  public final AppCompatImageButton buttonInfo;

  @NonNull
  public final AppCompatTextView paywallSubtitle;

  @NonNull
  public final AppCompatTextView paywallTitle;

  @NonNull
  public final AppCompatImageView premiumLabel;

  @NonNull
  public final ProgressBar progress;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView unsubscribeHint;

  /**
   * Private: the non-null guarantee on every parameter rests on the checks in bind.
   */
  private PaywallContentFrontBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appLogo, @NonNull AppCompatImageView bubblesBottom,
      @NonNull AppCompatImageView bubblesTop, @NonNull FrameLayout buttonBuy,
      @NonNull AppCompatTextView buttonBuyText, @NonNull AppCompatImageButton buttonInfo,
      @NonNull AppCompatTextView paywallSubtitle, @NonNull AppCompatTextView paywallTitle,
      @NonNull AppCompatImageView premiumLabel, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView unsubscribeHint) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.bubblesBottom = bubblesBottom;
    this.bubblesTop = bubblesTop;
    this.buttonBuy = buttonBuy;
    this.buttonBuyText = buttonBuyText;
    this.buttonInfo = buttonInfo;
    this.paywallSubtitle = paywallSubtitle;
    this.paywallTitle = paywallTitle;
    this.premiumLabel = premiumLabel;
    this.progress = progress;
    this.container = container;
    this.unsubscribeHint = unsubscribeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the subtree under rootView, so it can find views inside nested layouts,
   * not only direct children.
   */
  @NonNull
  public static PaywallContentFrontBinding2 bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block jumps to the error path with id still set to the view that
    // was not found.
    missingId: {
      // Order matters for the error message: if both app_logo and progress are missing, only
      // app_logo is reported, because the first break ends the search.
      id = R.id.app_logo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.bubbles_bottom;
      AppCompatImageView bubblesBottom = ViewBindings.findChildViewById(rootView, id);
      if (bubblesBottom == null) {
        break missingId;
      }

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

      // Unlike the back face, this face has an info button and no close button, plus a subtitle, a
      // second bubbles image, an app logo and an unsubscribe hint.
      id = R.id.button_info;
      AppCompatImageButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.paywall_subtitle;
      AppCompatTextView paywallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallSubtitle == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is taken as the container without a lookup; this step cannot break out, but its
      // cast throws if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Looked up after the container assignment, so a missing unsubscribe_hint is reported only
      // when every earlier view was found.
      id = R.id.unsubscribe_hint;
      AppCompatTextView unsubscribeHint = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeHint == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as container, so both fields point to one layout.
      return new PaywallContentFrontBinding2((ConstraintLayout) rootView, appLogo, bubblesBottom,
          bubblesTop, buttonBuy, buttonBuyText, buttonInfo, paywallSubtitle, paywallTitle,
          premiumLabel, progress, container, unsubscribeHint);
    }
    // Reached only through a break; the resource name of the last tried id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
