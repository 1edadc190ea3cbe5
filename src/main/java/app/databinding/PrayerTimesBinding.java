/*
 * Gives typed access to the back face of a prayer card: a ConstraintLayout with name and time
 * texts for fajr, sunrise, zuhr, asr, maghrib and isha, plus calculation method and city name
 * texts and two guidelines. bind looks up all sixteen child ids below the root in alphabetical
 * order of id and builds the binding only when every one is present. FavoriteCardBinding binds its
 * card_back child with it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.brarobex.R;

public final class PrayerTimesBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Each prayer has its name text and its time text held in separate fields, and bind treats both
   * as required.
   */
  public final AppCompatTextView asrName;

  public final AppCompatTextView asrTime;

  public final AppCompatTextView calculationMethod;

  public final AppCompatTextView cityNameBack;

  public final AppCompatTextView fajrName;

  public final AppCompatTextView fajrTime;

  /**
   * Both guidelines are required, so removing either from the layout makes bind throw even though
   * they show nothing.
   */
  public final Guideline guideline16e;

  public final Guideline guideline16s;

  public final AppCompatTextView ishaName;

  public final AppCompatTextView ishaTime;

  public final AppCompatTextView maghribName;

  public final AppCompatTextView maghribTime;

  /**
   * Same object as rootView, exposed as a public field while rootView is reached through getRoot.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView sunriseName;

  public final AppCompatTextView sunriseTime;

  public final AppCompatTextView zuhrName;

  public final AppCompatTextView zuhrTime;

  private PrayerTimesBinding(ConstraintLayout rootView, AppCompatTextView asrName,
      AppCompatTextView asrTime, AppCompatTextView calculationMethod,
      AppCompatTextView cityNameBack, AppCompatTextView fajrName,
      AppCompatTextView fajrTime, Guideline guideline16e,
      Guideline guideline16s, AppCompatTextView ishaName,
      AppCompatTextView ishaTime, AppCompatTextView maghribName,
      AppCompatTextView maghribTime, ConstraintLayout rootLayout,
      AppCompatTextView sunriseName, AppCompatTextView sunriseTime,
      AppCompatTextView zuhrName, AppCompatTextView zuhrTime) {
    this.rootView = rootView;
    this.asrName = asrName;
    this.asrTime = asrTime;
    this.calculationMethod = calculationMethod;
    this.cityNameBack = cityNameBack;
    this.fajrName = fajrName;
    this.fajrTime = fajrTime;
    this.guideline16e = guideline16e;
    this.guideline16s = guideline16s;
    this.ishaName = ishaName;
    this.ishaTime = ishaTime;
    this.maghribName = maghribName;
    this.maghribTime = maghribTime;
    this.rootLayout = rootLayout;
    this.sunriseName = sunriseName;
    this.sunriseTime = sunriseTime;
    this.zuhrName = zuhrName;
    this.zuhrTime = zuhrTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups search below rootView, so the root's own id never satisfies any of them.
   */
  public static PrayerTimesBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup; when a check breaks out, it names the absent view, and
    // the views found before it are discarded.
    missingId: {
      id = R.id.asr_name;
      // A null result passes the cast and is caught by the check; a view of another class throws
      // ClassCastException instead of the missing-view error.
      AppCompatTextView asrName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (asrName == null) {
        break missingId;
      }

      id = R.id.asr_time;
      AppCompatTextView asrTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (asrTime == null) {
        break missingId;
      }

      // calculation_method and city_name_back are looked up along with the prayer texts and are
      // required in the same way.
      id = R.id.calculation_method;
      AppCompatTextView calculationMethod = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calculationMethod == null) {
        break missingId;
      }

      id = R.id.city_name_back;
      AppCompatTextView cityNameBack = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityNameBack == null) {
        break missingId;
      }

      id = R.id.fajr_name;
      AppCompatTextView fajrName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fajrName == null) {
        break missingId;
      }

      id = R.id.fajr_time;
      AppCompatTextView fajrTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fajrTime == null) {
        break missingId;
      }

      id = R.id.guideline_16e;
      Guideline guideline16e = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline16e == null) {
        break missingId;
      }

      id = R.id.guideline_16s;
      Guideline guideline16s = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline16s == null) {
        break missingId;
      }

      id = R.id.isha_name;
      AppCompatTextView ishaName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ishaName == null) {
        break missingId;
      }

      id = R.id.isha_time;
      AppCompatTextView ishaTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ishaTime == null) {
        break missingId;
      }

      id = R.id.maghrib_name;
      AppCompatTextView maghribName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maghribName == null) {
        break missingId;
      }

      id = R.id.maghrib_time;
      AppCompatTextView maghribTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maghribTime == null) {
        break missingId;
      }

      // Taken from rootView by cast between the maghrib and sunrise lookups; a root that is not a
      // ConstraintLayout fails here with ClassCastException after twelve successful lookups.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sunrise_name;
      AppCompatTextView sunriseName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sunriseName == null) {
        break missingId;
      }

      id = R.id.sunrise_time;
      AppCompatTextView sunriseTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sunriseTime == null) {
        break missingId;
      }

      id = R.id.zuhr_name;
      AppCompatTextView zuhrName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zuhrName == null) {
        break missingId;
      }

      id = R.id.zuhr_time;
      AppCompatTextView zuhrTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zuhrTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every public field of the result is
      // non-null.
      return new PrayerTimesBinding((ConstraintLayout) rootView, asrName, asrTime,
          calculationMethod, cityNameBack, fajrName, fajrTime, guideline16e, guideline16s, ishaName,
          ishaTime, maghribName, maghribTime, rootLayout, sunriseName, sunriseTime, zuhrName,
          zuhrTime);
    }
    // getResourceName turns the failing numeric id into its qualified resource name for the
    // message; for example, a missing zuhr_time after fifteen successful lookups is reported by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
