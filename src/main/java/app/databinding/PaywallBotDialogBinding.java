/*
 * Binds the paywall_bot_dialog layout: a back button, two card layouts, a terms text view and two
 * included layouts whose own bindings are built during the same call. bind finds each view by ID,
 * hands the back content to PaywallBinding.bind and the front content to
 * PaywallContentFrontBinding.bind, and throws on the first missing ID. The root ConstraintLayout
 * is reachable both from getRoot and from the container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarobex.R;

public final class PaywallBotDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonBack;

  @NonNull
  public final ConstraintLayout cardBack;

  @NonNull
  public final ConstraintLayout cardFront;

  /**
   * Holds the binding object for the included back content rather than a view, so that content's
   * child views are reached through it.
   */
  @NonNull
  public final PaywallBinding paywallContentBack;

  @NonNull
  public final PaywallContentFrontBinding paywallContentFront;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView termsAndPolicy;

  private PaywallBotDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonBack, @NonNull ConstraintLayout cardBack,
      @NonNull ConstraintLayout cardFront, @NonNull PaywallBinding paywallContentBack,
      @NonNull PaywallContentFrontBinding paywallContentFront, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView termsAndPolicy) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.cardBack = cardBack;
    this.cardFront = cardFront;
    this.paywallContentBack = paywallContentBack;
    this.paywallContentFront = paywallContentFront;
    this.container = container;
    this.termsAndPolicy = termsAndPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallBotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout's own root. parent only
    // supplies the layout params.
    View root = inflater.inflate(R.layout.paywall_bot_dialog, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBotDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      AppCompatImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // Field names drop the paywall_ prefix of these IDs, so cardBack is bound to
      // paywall_card_back.
      id = R.id.paywall_card_back;
      ConstraintLayout cardBack = ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }

      id = R.id.paywall_card_front;
      ConstraintLayout cardFront = ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }

      id = R.id.paywall_content_back;
      // Looked up as a plain View, then wrapped by the included layout's own bind.
      View paywallContentBack = ViewBindings.findChildViewById(rootView, id);
      if (paywallContentBack == null) {
        break missingId;
      }
      PaywallBinding contentBackBinding = PaywallBinding.bind(paywallContentBack);

      id = R.id.paywall_content_front;
      View paywallContentFront = ViewBindings.findChildViewById(rootView, id);
      if (paywallContentFront == null) {
        break missingId;
      }
      // If a view inside the front content is missing, PaywallContentFrontBinding.bind throws its
      // own exception, which names an ID from that layout instead of this one.
      PaywallContentFrontBinding contentFrontBinding = PaywallContentFrontBinding.bind(paywallContentFront);

      // The root doubles as container. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.terms_and_policy;
      AppCompatTextView termsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPolicy == null) {
        break missingId;
      }

      return new PaywallBotDialogBinding((ConstraintLayout) rootView, buttonBack, cardBack,
          cardFront, contentBackBinding, contentFrontBinding, container, termsAndPolicy);
    }
    // Reached only by a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
