/*
 * View binding for the dialog_widget_preference layout: a FrameLayout root with two four-button
 * radio groups, two switches, two text views and a seek bar. inflate builds the tree unattached,
 * optionally adds it to the parent and hands it to bind. bind checks fifteen ids in a fixed order
 * and fails on the first absent one with a NullPointerException carrying its resource name. Only
 * when all are found is an instance built around them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarobex.R;

public final class WidgetPreferenceDialogBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root; getRoot returns it unchanged.
   */
  private final FrameLayout rootView;

  /**
   * Typed as RadioButton, so any RadioButton subclass in the layout is accepted.
   */
  public final RadioButton activeBlueButton;

  public final RadioButton activeGreenButton;

  public final RadioGroup activeItemColorGroup;

  public final RadioButton activeOrangeButton;

  public final RadioButton activeWhiteButton;

  public final RadioButton notActiveBlueButton;

  public final RadioButton notActiveGreenButton;

  public final RadioGroup notActiveItemColorGroup;

  public final RadioButton notActiveOrangeButton;

  public final RadioButton notActiveWhiteButton;

  public final SwitchCompat switchShowHijriInWidget;

  public final SwitchCompat switchTomorrowTimes;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Bound to the transparency_level id; its range and progress come from the layout and its
   * callers, since this class never sets them.
   */
  public final SeekBar transparencySeekBar;

  private WidgetPreferenceDialogBinding(FrameLayout rootView, RadioButton activeBlueButton,
      RadioButton activeGreenButton, RadioGroup activeItemColorGroup,
      RadioButton activeOrangeButton, RadioButton activeWhiteButton,
      RadioButton notActiveBlueButton, RadioButton notActiveGreenButton,
      RadioGroup notActiveItemColorGroup, RadioButton notActiveOrangeButton,
      RadioButton notActiveWhiteButton, SwitchCompat switchShowHijriInWidget,
      SwitchCompat switchTomorrowTimes, TextView titleText, TextView subtitleText,
      SeekBar transparencySeekBar) {
    this.rootView = rootView;
    this.activeBlueButton = activeBlueButton;
    this.activeGreenButton = activeGreenButton;
    this.activeItemColorGroup = activeItemColorGroup;
    this.activeOrangeButton = activeOrangeButton;
    this.activeWhiteButton = activeWhiteButton;
    this.notActiveBlueButton = notActiveBlueButton;
    this.notActiveGreenButton = notActiveGreenButton;
    this.notActiveItemColorGroup = notActiveItemColorGroup;
    this.notActiveOrangeButton = notActiveOrangeButton;
    this.notActiveWhiteButton = notActiveWhiteButton;
    this.switchShowHijriInWidget = switchShowHijriInWidget;
    this.switchTomorrowTimes = switchTomorrowTimes;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.transparencySeekBar = transparencySeekBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetPreferenceDialogBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static WidgetPreferenceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false in both cases so inflate returns the layout root; when attachToParent
    // is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_widget_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetPreferenceDialogBinding bind(View rootView) {
    int id;
    // Each step stores id before the lookup, so a break leaves id pointing at the missing view.
    // For example, a layout without switch_show_hijri_in_widget fails after ten successful lookups
    // with that name in the message.
    missingId: {
      id = R.id.active_blue;
      // The generic result is cast to the declared type here; a view of another type raises
      // ClassCastException, not the missing-view error.
      RadioButton activeBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBlueButton == null) {
        break missingId;
      }
      id = R.id.active_green;
      RadioButton activeGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (activeGreenButton == null) {
        break missingId;
      }
      id = R.id.active_item_color;
      RadioGroup activeItemColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (activeItemColorGroup == null) {
        break missingId;
      }
      id = R.id.active_orange;
      RadioButton activeOrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeOrangeButton == null) {
        break missingId;
      }
      id = R.id.active_white;
      RadioButton activeWhiteButton = ViewBindings.findChildViewById(rootView, id);
      if (activeWhiteButton == null) {
        break missingId;
      }
      id = R.id.not_active_blue;
      RadioButton notActiveBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveBlueButton == null) {
        break missingId;
      }
      id = R.id.not_active_green;
      RadioButton notActiveGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveGreenButton == null) {
        break missingId;
      }
      id = R.id.not_active_item_color;
      RadioGroup notActiveItemColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (notActiveItemColorGroup == null) {
        break missingId;
      }
      id = R.id.not_active_orange;
      RadioButton notActiveOrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveOrangeButton == null) {
        break missingId;
      }
      id = R.id.not_active_white;
      RadioButton notActiveWhiteButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveWhiteButton == null) {
        break missingId;
      }
      id = R.id.switch_show_hijri_in_widget;
      SwitchCompat switchShowHijriInWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchShowHijriInWidget == null) {
        break missingId;
      }
      id = R.id.switch_tomorrow_times;
      SwitchCompat switchTomorrowTimes = ViewBindings.findChildViewById(rootView, id);
      if (switchTomorrowTimes == null) {
        break missingId;
      }
      id = R.id.textView2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.textView3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // Last lookup; a missing seek bar fails only after the fourteen others were found.
      id = R.id.transparency_level;
      SeekBar transparencySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (transparencySeekBar == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the bound root is some other view type.
      return new WidgetPreferenceDialogBinding((FrameLayout) rootView, activeBlueButton,
          activeGreenButton, activeItemColorGroup, activeOrangeButton, activeWhiteButton,
          notActiveBlueButton, notActiveGreenButton, notActiveItemColorGroup, notActiveOrangeButton,
          notActiveWhiteButton, switchShowHijriInWidget, switchTomorrowTimes, titleText,
          subtitleText, transparencySeekBar);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view yields this same exception type, with only the name differing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
