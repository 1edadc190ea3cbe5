/*
 * Holds a direct reference to every view in the dialog_custom_method layout that has an ID, so
 * callers reach the dialog's widgets through fields instead of repeated lookups. A caller either
 * inflates the layout through one of the inflate overloads or passes an already inflated view to
 * bind. Both routes end in bind, which looks up each child by ID, stops at the first one that is
 * missing, and otherwise hands all of them to the private constructor. The root ConstraintLayout
 * is exposed twice, through getRoot and through the container field. Every field is final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarobex.R;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class DialogCustomMethodBinding implements ViewBinding {
  /**
   * Root of the layout. The same object is also stored in container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with ID barrier4, despite the shorter field name. It is the first lookup
   * bind makes, before the root is cast.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Not looked up by ID. bind casts the root view itself, so container and rootView refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText dateEnd;

  @NonNull
  public final TextInputEditText dateStart;

  @NonNull
  public final AppCompatTextView defaultMethodSummary;

  /**
   * divider7 and divider8 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final TextView fajrDegree;

  /**
   * fajrFieldA to fajrFieldC, together with the other fajr fields, are mirrored by an isha group
   * further down that has the same field names and types. The one exception is that
   * fajrMinDescription is an AppCompatTextView while ishaMinDescription is a plain TextView.
   */
  @NonNull
  public final Button fajrFieldA;

  @NonNull
  public final Button fajrFieldB;

  @NonNull
  public final Button fajrFieldC;

  /**
   * fajrInputTypeAngle and fajrInputTypeMinutes are separate fields. The binding does nothing to
   * link them, so whether one unchecks the other depends on the layout or on caller code.
   */
  @NonNull
  public final RadioButton fajrInputTypeAngle;

  @NonNull
  public final FrameLayout fajrInputTypeContainer;

  @NonNull
  public final RadioButton fajrInputTypeMinutes;

  @NonNull
  public final AppCompatTextView fajrMinDescription;

  @NonNull
  public final TextView fajrPoint;

  /**
   * Guideline and Barrier are ConstraintLayout helpers that are not drawn. They are still bound
   * because they carry IDs, and bind fails if any of them is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextInputLayout inputLayoutEnd;

  @NonNull
  public final TextInputLayout inputLayoutStart;

  @NonNull
  public final TextView ishaDegree;

  @NonNull
  public final Button ishaFieldA;

  @NonNull
  public final Button ishaFieldB;

  @NonNull
  public final Button ishaFieldC;

  @NonNull
  public final RadioButton ishaInputTypeAngle;

  @NonNull
  public final FrameLayout ishaInputTypeContainer;

  @NonNull
  public final RadioButton ishaInputTypeMinutes;

  /**
   * Typed as a plain TextView, unlike its AppCompatTextView counterpart fajrMinDescription.
   */
  @NonNull
  public final TextView ishaMinDescription;

  @NonNull
  public final TextView ishaPoint;

  @NonNull
  public final AppCompatSpinner methodSpinner;

  @NonNull
  public final MaterialCheckBox scheduleCheckbox;

  /**
   * textView and textView9 keep the layout's IDs unchanged as field names.
   */
  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView9;

  private DialogCustomMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText dateEnd, @NonNull TextInputEditText dateStart,
      @NonNull AppCompatTextView defaultMethodSummary, @NonNull View divider7,
      @NonNull View divider8, @NonNull TextView fajrDegree, @NonNull Button fajrFieldA,
      @NonNull Button fajrFieldB, @NonNull Button fajrFieldC, @NonNull RadioButton fajrInputTypeAngle,
      @NonNull FrameLayout fajrInputTypeContainer, @NonNull RadioButton fajrInputTypeMinutes,
      @NonNull AppCompatTextView fajrMinDescription, @NonNull TextView fajrPoint,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull TextInputLayout inputLayoutEnd,
      @NonNull TextInputLayout inputLayoutStart, @NonNull TextView ishaDegree,
      @NonNull Button ishaFieldA, @NonNull Button ishaFieldB, @NonNull Button ishaFieldC,
      @NonNull RadioButton ishaInputTypeAngle, @NonNull FrameLayout ishaInputTypeContainer,
      @NonNull RadioButton ishaInputTypeMinutes, @NonNull TextView ishaMinDescription,
      @NonNull TextView ishaPoint, @NonNull AppCompatSpinner methodSpinner,
      @NonNull MaterialCheckBox scheduleCheckbox, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView9) {
    // Plain assignments with no checks or side effects, so their order has no effect.
    this.rootView = rootView;
    this.barrier = barrier;
    this.container = container;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.defaultMethodSummary = defaultMethodSummary;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.fajrDegree = fajrDegree;
    this.fajrFieldA = fajrFieldA;
    this.fajrFieldB = fajrFieldB;
    this.fajrFieldC = fajrFieldC;
    this.fajrInputTypeAngle = fajrInputTypeAngle;
    this.fajrInputTypeContainer = fajrInputTypeContainer;
    this.fajrInputTypeMinutes = fajrInputTypeMinutes;
    this.fajrMinDescription = fajrMinDescription;
    this.fajrPoint = fajrPoint;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.inputLayoutEnd = inputLayoutEnd;
    this.inputLayoutStart = inputLayoutStart;
    this.ishaDegree = ishaDegree;
    this.ishaFieldA = ishaFieldA;
    this.ishaFieldB = ishaFieldB;
    this.ishaFieldC = ishaFieldC;
    this.ishaInputTypeAngle = ishaInputTypeAngle;
    this.ishaInputTypeContainer = ishaInputTypeContainer;
    this.ishaInputTypeMinutes = ishaInputTypeMinutes;
    this.ishaMinDescription = ishaMinDescription;
    this.ishaPoint = ishaPoint;
    this.methodSpinner = methodSpinner;
    this.scheduleCheckbox = scheduleCheckbox;
    this.textView = textView;
    this.textView9 = textView9;
  }

  /**
   * Returns the ConstraintLayout that bind received, after bind cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's
   * layout_ attributes from XML are dropped. The caller attaches the returned root itself.
   */
  @NonNull
  public static DialogCustomMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so that inflate returns the
    // layout's own root rather than parent. parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_custom_method, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the inflated layout lacks any required ID, bind throws from here and nothing is returned.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants include every ID listed below. Each view
   * is searched for beneath it.
   */
  @NonNull
  public static DialogCustomMethodBinding bind(@NonNull View rootView) {
    // id holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump. Any failed lookup breaks out to the error code after
    // the block, and only a full success reaches the return inside it.
    missingId: {
      id = R.id.barrier4;
      // The lookup order decides which ID is reported when several views are missing. barrier4 is
      // checked first, so it is named ahead of all the others.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root itself serves as container. If the root is some other type, this cast throws
      // ClassCastException instead of the missing-ID exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date_end;
      // findChildViewById returns null instead of throwing when no view has the ID. Its result is
      // generic, so the local's declared type fixes the cast, and a view of another type with this
      // ID fails with ClassCastException at this assignment.
      TextInputEditText dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextInputEditText dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.default_method_summary;
      AppCompatTextView defaultMethodSummary = ViewBindings.findChildViewById(rootView, id);
      if (defaultMethodSummary == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.fajr_degree;
      TextView fajrDegree = ViewBindings.findChildViewById(rootView, id);
      if (fajrDegree == null) {
        break missingId;
      }

      id = R.id.fajr_field_a;
      // Every lookup follows the same three steps: record the ID in id, search for it, and break
      // on null.
      Button fajrFieldA = ViewBindings.findChildViewById(rootView, id);
      if (fajrFieldA == null) {
        break missingId;
      }

      id = R.id.fajr_field_b;
      Button fajrFieldB = ViewBindings.findChildViewById(rootView, id);
      if (fajrFieldB == null) {
        break missingId;
      }

      id = R.id.fajr_field_c;
      Button fajrFieldC = ViewBindings.findChildViewById(rootView, id);
      if (fajrFieldC == null) {
        break missingId;
      }

      id = R.id.fajr_input_type_angle;
      RadioButton fajrInputTypeAngle = ViewBindings.findChildViewById(rootView, id);
      if (fajrInputTypeAngle == null) {
        break missingId;
      }

      id = R.id.fajr_input_type_container;
      FrameLayout fajrInputTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fajrInputTypeContainer == null) {
        break missingId;
      }

      id = R.id.fajr_input_type_minutes;
      RadioButton fajrInputTypeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (fajrInputTypeMinutes == null) {
        break missingId;
      }

      id = R.id.fajr_min_description;
      AppCompatTextView fajrMinDescription = ViewBindings.findChildViewById(rootView, id);
      if (fajrMinDescription == null) {
        break missingId;
      }

      id = R.id.fajr_point;
      TextView fajrPoint = ViewBindings.findChildViewById(rootView, id);
      if (fajrPoint == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.input_layout_end;
      TextInputLayout inputLayoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEnd == null) {
        break missingId;
      }

      id = R.id.input_layout_start;
      TextInputLayout inputLayoutStart = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutStart == null) {
        break missingId;
      }

      id = R.id.isha_degree;
      TextView ishaDegree = ViewBindings.findChildViewById(rootView, id);
      if (ishaDegree == null) {
        break missingId;
      }

      id = R.id.isha_field_a;
      Button ishaFieldA = ViewBindings.findChildViewById(rootView, id);
      if (ishaFieldA == null) {
        break missingId;
      }

      id = R.id.isha_field_b;
      Button ishaFieldB = ViewBindings.findChildViewById(rootView, id);
      if (ishaFieldB == null) {
        break missingId;
      }

      id = R.id.isha_field_c;
      Button ishaFieldC = ViewBindings.findChildViewById(rootView, id);
      if (ishaFieldC == null) {
        break missingId;
      }

      id = R.id.isha_input_type_angle;
      RadioButton ishaInputTypeAngle = ViewBindings.findChildViewById(rootView, id);
      if (ishaInputTypeAngle == null) {
        break missingId;
      }

      id = R.id.isha_input_type_container;
      FrameLayout ishaInputTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ishaInputTypeContainer == null) {
        break missingId;
      }

      id = R.id.isha_input_type_minutes;
      RadioButton ishaInputTypeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (ishaInputTypeMinutes == null) {
        break missingId;
      }

      id = R.id.isha_min_description;
      TextView ishaMinDescription = ViewBindings.findChildViewById(rootView, id);
      if (ishaMinDescription == null) {
        break missingId;
      }

      id = R.id.isha_point;
      TextView ishaPoint = ViewBindings.findChildViewById(rootView, id);
      if (ishaPoint == null) {
        break missingId;
      }

      id = R.id.method_spinner;
      AppCompatSpinner methodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (methodSpinner == null) {
        break missingId;
      }

      id = R.id.schedule_checkbox;
      MaterialCheckBox scheduleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCheckbox == null) {
        break missingId;
      }

      // The last two lookups. Passing both means every required view exists.
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. Both casts yield the same object
      // that was passed as container.
      return new DialogCustomMethodBinding((ConstraintLayout) rootView, barrier, container, dateEnd,
          dateStart, defaultMethodSummary, divider7, divider8, fajrDegree, fajrFieldA, fajrFieldB,
          fajrFieldC, fajrInputTypeAngle, fajrInputTypeContainer, fajrInputTypeMinutes,
          fajrMinDescription, fajrPoint, guideline, guideline2, guideline3, guideline4,
          inputLayoutEnd, inputLayoutStart, ishaDegree, ishaFieldA, ishaFieldB, ishaFieldC,
          ishaInputTypeAngle, ishaInputTypeContainer, ishaInputTypeMinutes, ishaMinDescription,
          ishaPoint, methodSpinner, scheduleCheckbox, textView, textView9);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with the resource name of the first
    // missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
