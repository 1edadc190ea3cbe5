/*
 * View binding for the dialog_widget_preference_31 layout: a FrameLayout root holding two radio
 * groups of four color buttons each, a switch and two text views. inflate creates the layout
 * unattached, optionally adds it to the parent, then bind looks up every child by id. The first
 * missing id ends the lookup and raises a NullPointerException naming that id; otherwise the views
 * are wrapped in a new instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarobex.R;

public final class WidgetColorDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as FrameLayout because bind casts the root to that type.
   */
  private final FrameLayout rootView;

  public final AppCompatRadioButton activeBlueButton;

  public final AppCompatRadioButton activeGreenButton;

  public final RadioGroup activeItemColorGroup;

  public final AppCompatRadioButton activeOrangeButton;

  public final AppCompatRadioButton activeWhiteButton;

  public final AppCompatRadioButton notActiveBlueButton;

  public final AppCompatRadioButton notActiveGreenButton;

  public final RadioGroup notActiveItemColorGroup;

  public final AppCompatRadioButton notActiveOrangeButton;

  public final AppCompatRadioButton notActiveWhiteButton;

  public final SwitchCompat switchTomorrowTimes;

  public final TextView titleText;

  public final TextView subtitleText;

  private WidgetColorDialogBinding(FrameLayout rootView, AppCompatRadioButton activeBlueButton,
      AppCompatRadioButton activeGreenButton, RadioGroup activeItemColorGroup,
      AppCompatRadioButton activeOrangeButton, AppCompatRadioButton activeWhiteButton,
      AppCompatRadioButton notActiveBlueButton, AppCompatRadioButton notActiveGreenButton,
      RadioGroup notActiveItemColorGroup, AppCompatRadioButton notActiveOrangeButton,
      AppCompatRadioButton notActiveWhiteButton, SwitchCompat switchTomorrowTimes,
      TextView titleText, TextView subtitleText) {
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
    this.switchTomorrowTimes = switchTomorrowTimes;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetColorDialogBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes have no parent to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static WidgetColorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is always the
    // layout root rather than the parent, and addView below attaches it. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_widget_preference_31, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetColorDialogBinding bind(View rootView) {
    int id;
    // Labeled block: each lookup sets id first, so after a break the id still names the view that
    // was not found.
    missingId: {
      id = R.id.active_blue;
      // findChildViewById searches only under rootView; a view of the wrong type throws
      // ClassCastException at this assignment rather than returning null.
      AppCompatRadioButton activeBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBlueButton == null) {
        break missingId;
      }
      id = R.id.active_green;
      AppCompatRadioButton activeGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (activeGreenButton == null) {
        break missingId;
      }
      id = R.id.active_item_color;
      RadioGroup activeItemColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (activeItemColorGroup == null) {
        break missingId;
      }
      id = R.id.active_orange;
      AppCompatRadioButton activeOrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeOrangeButton == null) {
        break missingId;
      }
      id = R.id.active_white;
      AppCompatRadioButton activeWhiteButton = ViewBindings.findChildViewById(rootView, id);
      if (activeWhiteButton == null) {
        break missingId;
      }
      id = R.id.not_active_blue;
      AppCompatRadioButton notActiveBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveBlueButton == null) {
        break missingId;
      }
      id = R.id.not_active_green;
      AppCompatRadioButton notActiveGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveGreenButton == null) {
        break missingId;
      }
      id = R.id.not_active_item_color;
      RadioGroup notActiveItemColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (notActiveItemColorGroup == null) {
        break missingId;
      }
      id = R.id.not_active_orange;
      AppCompatRadioButton notActiveOrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveOrangeButton == null) {
        break missingId;
      }
      id = R.id.not_active_white;
      AppCompatRadioButton notActiveWhiteButton = ViewBindings.findChildViewById(rootView, id);
      if (notActiveWhiteButton == null) {
        break missingId;
      }
      id = R.id.switch_tomorrow_times;
      SwitchCompat switchTomorrowTimes = ViewBindings.findChildViewById(rootView, id);
      if (switchTomorrowTimes == null) {
        break missingId;
      }
      // titleText and subtitleText use the textView2 and textView3 ids, so renaming those ids in
      // the layout needs a matching change here.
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

      // The cast of rootView to FrameLayout throws if bind is given a root of another type.
      return new WidgetColorDialogBinding((FrameLayout) rootView, activeBlueButton,
          activeGreenButton, activeItemColorGroup, activeOrangeButton, activeWhiteButton,
          notActiveBlueButton, notActiveGreenButton, notActiveItemColorGroup, notActiveOrangeButton,
          notActiveWhiteButton, switchTomorrowTimes, titleText, subtitleText);
    }
    // Reached only through a break; getResourceName gives the full package:type/name form of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same type whichever of the thirteen
    // views is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
