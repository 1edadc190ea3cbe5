/*
 * Gives typed access to the front face of a prayer card, a ConstraintLayout holding the city name,
 * the next_namaz_name and next_namaz_time texts, time left, an am/pm text, a background image and
 * three guidelines. bind checks each id below the root in order and throws a NullPointerException
 * naming the first one that is absent. FavoriteCardBinding uses it for its card_front child.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.brarobex.R;

public final class PrayerCardBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView amPm;

  public final ImageView background;

  public final AppCompatTextView cityName;

  /**
   * The guidelines are layout anchors but are still required, so bind fails if any of the three is
   * absent.
   */
  public final Guideline guideline20;

  public final Guideline guideline80;

  public final Guideline guideline90;

  public final AppCompatTextView nextNamazName;

  /**
   * Holds the view with id next_namaz_time.
   */
  public final AppCompatTextView nextBraroBex;

  /**
   * Same object as rootView.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView timeLeft;

  private PrayerCardBinding(ConstraintLayout rootView, AppCompatTextView amPm,
      ImageView background, AppCompatTextView cityName,
      Guideline guideline20, Guideline guideline80, Guideline guideline90,
      AppCompatTextView nextNamazName, AppCompatTextView nextBraroBex,
      ConstraintLayout rootLayout, AppCompatTextView timeLeft) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.background = background;
    this.cityName = cityName;
    this.guideline20 = guideline20;
    this.guideline80 = guideline80;
    this.guideline90 = guideline90;
    this.nextNamazName = nextNamazName;
    this.nextBraroBex = nextBraroBex;
    this.rootLayout = rootLayout;
    this.timeLeft = timeLeft;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all nine looked-up ids; on success
   * every field is non-null.
   */
  public static PrayerCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.am_pm;
      AppCompatTextView amPm = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.background;
      // Typed as ImageView, so an AppCompatImageView under this id also passes the cast.
      ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.city_name;
      AppCompatTextView cityName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.guideline_20;
      Guideline guideline20 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.guideline_80;
      Guideline guideline80 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline80 == null) {
        break missingId;
      }

      id = R.id.guideline_90;
      Guideline guideline90 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline90 == null) {
        break missingId;
      }

      id = R.id.next_namaz_name;
      AppCompatTextView nextNamazName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextNamazName == null) {
        break missingId;
      }

      id = R.id.next_namaz_time;
      AppCompatTextView nextBraroBex = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextBraroBex == null) {
        break missingId;
      }

      // Cast rather than looked up because the root's own id is not searched; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.time_left;
      AppCompatTextView timeLeft = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      // time_left is checked last, so when several ids are missing the error names the earliest in
      // this order, for example am_pm before time_left.
      if (timeLeft == null) {
        break missingId;
      }

      return new PrayerCardBinding((ConstraintLayout) rootView, amPm, background, cityName,
          guideline20, guideline80, guideline90, nextNamazName, nextBraroBex, rootLayout,
          timeLeft);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
