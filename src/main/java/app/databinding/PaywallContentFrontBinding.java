/*
 * Binds the views of the paywall's front content. PaywallBotDialogBinding reaches that content
 * through the included view with ID paywall_content_front. The class offers no inflate method,
 * only a bind that takes an already inflated view. bind looks up eleven children by ID, stops at
 * the first one missing, and casts the root last. The resulting binding exposes the root twice,
 * through getRoot and through container.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarobex.R;

public final class PaywallContentFrontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppCompatImageView bubblesBottom;

  @NonNull
  public final AppCompatImageView bubblesTop;

  @NonNull
  public final AppCompatImageButton buttonActivateCode;

  /**
   * buttonBuy is typed as a FrameLayout, so Button-specific methods are not available on it.
   * buttonBuyText is a separate view with its own ID.
   */
  @NonNull
  public final FrameLayout buttonBuy;

  @NonNull
  public final AppCompatTextView buttonBuyText;

  @NonNull
  public final AppCompatImageButton buttonInfo;

  @NonNull
  public final EditText enterCode;

  @NonNull
  public final AppCompatTextView paywallSubtitle;

  @NonNull
  public final AppCompatTextView paywallTitle;

  @NonNull
  public final AppCompatImageView premiumLabel;

  /**
   * Same object as rootView, assigned from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private PaywallContentFrontBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appLogo, @NonNull AppCompatImageView bubblesBottom,
      @NonNull AppCompatImageView bubblesTop, @NonNull AppCompatImageButton buttonActivateCode,
      @NonNull FrameLayout buttonBuy, @NonNull AppCompatTextView buttonBuyText,
      @NonNull AppCompatImageButton buttonInfo, @NonNull EditText enterCode,
      @NonNull AppCompatTextView paywallSubtitle, @NonNull AppCompatTextView paywallTitle,
      @NonNull AppCompatImageView premiumLabel, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.bubblesBottom = bubblesBottom;
    this.bubblesTop = bubblesTop;
    this.buttonActivateCode = buttonActivateCode;
    this.buttonBuy = buttonBuy;
    this.buttonBuyText = buttonBuyText;
    this.buttonInfo = buttonInfo;
    this.enterCode = enterCode;
    this.paywallSubtitle = paywallSubtitle;
    this.paywallTitle = paywallTitle;
    this.premiumLabel = premiumLabel;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  /**
   * rootView is the root of the included content, which here is the view PaywallBotDialogBinding
   * found by paywall_content_front. It must be a ConstraintLayout.
   */
  @NonNull
  public static PaywallContentFrontBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. Only success returns
    // from inside it.
    missingId: {
      id = R.id.app_logo;
      // The lookup order decides which ID is reported when several are absent, and app_logo is
      // checked first.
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

      id = R.id.button_activate_code;
      AppCompatImageButton buttonActivateCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateCode == null) {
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

      id = R.id.button_info;
      AppCompatImageButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.enter_code;
      EditText enterCode = ViewBindings.findChildViewById(rootView, id);
      if (enterCode == null) {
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

      // The root is cast only after all eleven lookups succeed, so a root of the wrong type is
      // reported only when every child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Passes the root twice, once as rootView and once as container.
      return new PaywallContentFrontBinding((ConstraintLayout) rootView, appLogo, bubblesBottom,
          bubblesTop, buttonActivateCode, buttonBuy, buttonBuyText, buttonInfo, enterCode,
          paywallSubtitle, paywallTitle, premiumLabel, container);
    }
    // getResourceName gives the full resource name of the ID for the message. An ID that these
    // resources do not know raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Error path shared by all eleven lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
