/*
 * Binds the paywall dialog layout, whose root is a ConstraintLayout holding a back button, two
 * card layouts, two included content sections and a terms text. inflate builds the tree and passes
 * it to bind; bind finds each child by id, and for the two content sections it hands the found
 * view to PaywallContentBackBinding.bind and PaywallContentFrontBinding2.bind so their children
 * are checked as well. Any missing view, at either level, ends in a NullPointerException that
 * names its id, so a successful bind means the whole nested tree is present.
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

import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final and immutable: the nested bindings are created once in bind and kept for the life of this
 * object.
 */
public final class PaywallDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonBack;

  @NonNull
  public final ConstraintLayout paywallCardBack;

  @NonNull
  public final ConstraintLayout paywallCardFront;

  /**
   * A nested binding, not a view; its own getRoot gives the included back-content root.
   */
  @NonNull
  public final PaywallContentBackBinding paywallContentBack;

  @NonNull
  public final PaywallContentFrontBinding2 paywallContentFront;

  /**
   * Same object as rootView; it needs no lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView termsAndPolicy;

  private PaywallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonBack, @NonNull ConstraintLayout paywallCardBack,
      @NonNull ConstraintLayout paywallCardFront, @NonNull PaywallContentBackBinding paywallContentBack,
      @NonNull PaywallContentFrontBinding2 paywallContentFront,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView termsAndPolicy) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.paywallCardBack = paywallCardBack;
    this.paywallCardFront = paywallCardFront;
    this.paywallContentBack = paywallContentBack;
    this.paywallContentFront = paywallContentFront;
    this.container = container;
    this.termsAndPolicy = termsAndPolicy;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: without a parent the root gets no layout params, so the caller must supply
    // them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below by addView, so the inflater is never asked to attach.
    View root = inflater.inflate(R.layout.paywall_dialog, parent, false);
    // Passing true with a null parent makes addView throw, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      AppCompatImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.paywall_card_back;
      ConstraintLayout paywallCardBack = ViewBindings.findChildViewById(rootView, id);
      if (paywallCardBack == null) {
        break missingId;
      }

      id = R.id.paywall_card_front;
      ConstraintLayout paywallCardFront = ViewBindings.findChildViewById(rootView, id);
      if (paywallCardFront == null) {
        break missingId;
      }

      id = R.id.paywall_content_back;
      // Looked up as a plain View because only its existence is checked here; its concrete type is
      // checked by the nested bind.
      View paywallContentBack = ViewBindings.findChildViewById(rootView, id);
      if (paywallContentBack == null) {
        break missingId;
      }
      // A child missing inside the back content throws from the nested bind with that child's id,
      // before any later lookups here are tried.
      PaywallContentBackBinding binding_paywallContentBack = PaywallContentBackBinding.bind(paywallContentBack);

      id = R.id.paywall_content_front;
      View paywallContentFront = ViewBindings.findChildViewById(rootView, id);
      if (paywallContentFront == null) {
        break missingId;
      }
      // Front content is checked only after the back content fully binds, so if both are broken
      // the error names a back-content view.
      PaywallContentFrontBinding2 binding_paywallContentFront = PaywallContentFrontBinding2.bind(paywallContentFront);

      // The cast throws ClassCastException if the dialog root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.terms_and_policy;
      AppCompatTextView termsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPolicy == null) {
        break missingId;
      }

      // Reached only when both nested bindings succeeded and every direct lookup found a view.
      return new PaywallDialogBinding((ConstraintLayout) rootView, buttonBack, paywallCardBack,
          paywallCardFront, binding_paywallContentBack, binding_paywallContentFront, container,
          termsAndPolicy);
    }
    // Reports only ids looked up at this level; a nested failure has already thrown with its own
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
