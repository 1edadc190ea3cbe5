/*
 * Holds typed references to the views of the debug dialog layout, whose root is a LinearLayout.
 * The inflate methods build the view tree from the layout resource and pass its root to bind. bind
 * looks up ten required children by id in a fixed order and stops at the first one it cannot find;
 * only when all are present does it call the private constructor. All fields are final and set
 * once, so each binding mirrors exactly one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.brarobex.R;
import com.brarobex.view.custom.SwitchSettingsCell;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView copyToken;

  @NonNull
  public final AppCompatTextView debugCheckZoneId;

  @NonNull
  public final AppCompatTextView debugCrashlytics;

  @NonNull
  public final SwitchSettingsCell debugLogging;

  @NonNull
  public final AppCompatTextView debugNoSensors;

  @NonNull
  public final AppCompatTextView debugNotifications;

  @NonNull
  public final SwitchCompat debugPaywall;

  @NonNull
  public final AppCompatTextView debugRamadanWidgetTheme;

  @NonNull
  public final AppCompatTextView debugRoom;

  @NonNull
  public final AppCompatTextView syncBotPremium;

  /**
   * Private so that a binding can only come from bind, which has already checked every argument
   * for null.
   */
  private DialogDebugBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView copyToken, @NonNull AppCompatTextView debugCheckZoneId,
      @NonNull AppCompatTextView debugCrashlytics, @NonNull SwitchSettingsCell debugLogging,
      @NonNull AppCompatTextView debugNoSensors, @NonNull AppCompatTextView debugNotifications,
      @NonNull SwitchCompat debugPaywall, @NonNull AppCompatTextView debugRamadanWidgetTheme,
      @NonNull AppCompatTextView debugRoom, @NonNull AppCompatTextView syncBotPremium) {
    this.rootView = rootView;
    this.copyToken = copyToken;
    this.debugCheckZoneId = debugCheckZoneId;
    this.debugCrashlytics = debugCrashlytics;
    this.debugLogging = debugLogging;
    this.debugNoSensors = debugNoSensors;
    this.debugNotifications = debugNotifications;
    this.debugPaywall = debugPaywall;
    this.debugRamadanWidgetTheme = debugRamadanWidgetTheme;
    this.debugRoom = debugRoom;
    this.syncBotPremium = syncBotPremium;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached tree: there is no parent, so the inflater has no parent from
   * which to derive the root's layout params.
   */
  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attaching is wanted; the parent is
    // still passed so the root gets layout params that match that parent.
    View root = inflater.inflate(R.layout.dialog_debug, parent, false);
    // Attaching happens here instead, so attachToParent set to true requires a non-null parent, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first id that was not found.
    missingId: {
      id = R.id.copy_token;
      AppCompatTextView copyToken = ViewBindings.findChildViewById(rootView, id);
      if (copyToken == null) {
        break missingId;
      }

      id = R.id.debug_check_zoneId;
      AppCompatTextView debugCheckZoneId = ViewBindings.findChildViewById(rootView, id);
      if (debugCheckZoneId == null) {
        break missingId;
      }

      id = R.id.debug_crashlytics;
      AppCompatTextView debugCrashlytics = ViewBindings.findChildViewById(rootView, id);
      if (debugCrashlytics == null) {
        break missingId;
      }

      id = R.id.debug_logging;
      SwitchSettingsCell debugLogging = ViewBindings.findChildViewById(rootView, id);
      if (debugLogging == null) {
        break missingId;
      }

      id = R.id.debug_no_sensors;
      AppCompatTextView debugNoSensors = ViewBindings.findChildViewById(rootView, id);
      if (debugNoSensors == null) {
        break missingId;
      }

      id = R.id.debug_notifications;
      AppCompatTextView debugNotifications = ViewBindings.findChildViewById(rootView, id);
      if (debugNotifications == null) {
        break missingId;
      }

      id = R.id.debug_paywall;
      SwitchCompat debugPaywall = ViewBindings.findChildViewById(rootView, id);
      if (debugPaywall == null) {
        break missingId;
      }

      id = R.id.debug_ramadan_widget_theme;
      AppCompatTextView debugRamadanWidgetTheme = ViewBindings.findChildViewById(rootView, id);
      if (debugRamadanWidgetTheme == null) {
        break missingId;
      }

      id = R.id.debug_room;
      AppCompatTextView debugRoom = ViewBindings.findChildViewById(rootView, id);
      if (debugRoom == null) {
        break missingId;
      }

      id = R.id.sync_bot_premium;
      AppCompatTextView syncBotPremium = ViewBindings.findChildViewById(rootView, id);
      if (syncBotPremium == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException rather than the missing-view error below.
      return new DialogDebugBinding((LinearLayout) rootView, copyToken, debugCheckZoneId,
          debugCrashlytics, debugLogging, debugNoSensors, debugNotifications, debugPaywall,
          debugRamadanWidgetTheme, debugRoom, syncBotPremium);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at once with the resource name in the message, not later when a null
    // field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
